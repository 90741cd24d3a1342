package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Stands in for the app's backend (not available) on its people paths.
 * People: profiles (nickname, sex, signature, avatar, department and post; the praise count is
 * who praised the person), profile changes and picture uploads, the attention relation between
 * users (following toggles it) and the kinds computed from it, people by department, post,
 * expert field and talent, the recommended talents, and who praised the user.
 */
class PeopleApi {

    private static final String USER = "interfaceapi/userintmgt/user!";
    private static final String ATTENTION = "interfaceapi/attention/attention!";

    static void register(final StubServer server) {
        final JsonObject people = server.data.getAsJsonObject("people");

        server.on(USER + "getUserDetail.action", request -> {
            JsonObject u = user(server, request.intParam("friendId", 0));
            if (u == null) return StubServer.fail(1, "用户不存在");
            JsonObject reply = StubServer.ok();
            for (String field : new String[]{"userId", "userName", "nickName", "userImg", "bgImg", "sex", "sign"}) {
                reply.add(field, u.get(field));
            }
            reply.addProperty("departName", typeName(people, "departs", str(u, "departId")));
            reply.addProperty("postName", typeName(people, "posts", str(u, "postId")));
            reply.addProperty("zanTotal", praisers(server, id(u)).size());
            reply.addProperty("attention", follows(people, request.userId, id(u)));
            return reply;
        });

        server.on(USER + "updateNickName.action", request -> {
            String nickName = request.param("nickName").trim();
            if (nickName.isEmpty()) return StubServer.fail(1, "昵称不能为空");
            user(server, request.userId).addProperty("nickName", nickName);
            return StubServer.ok();
        });

        server.on(USER + "updateSign.action", request -> {
            user(server, request.userId).addProperty("sign", request.param("sign").trim());
            return StubServer.ok();
        });

        for (final String[] picture : new String[][]{{"updateHeadImg", "userImg", "head"}, {"updateBackgroundImg", "bgImg", "bg"}}) {
            server.on(USER + picture[0] + ".action", request -> {
                if (request.files.isEmpty()) return StubServer.fail(1, "请选择图片");
                Map.Entry<String, byte[]> file = request.files.entrySet().iterator().next();
                String name = file.getKey();
                String path = "resources/upload/" + picture[2] + "_" + request.userId + "_" + server.files.size()
                        + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                server.files.put(path, file.getValue());
                user(server, request.userId).addProperty(picture[1], path);
                JsonObject reply = StubServer.ok();
                reply.addProperty("imgUrl", path);
                return reply;
            });
        }

        server.on(USER + "getZanUserList.action", request ->
                list(StubServer.page(rows(server, request.userId, praisers(server, request.userId)), request)));

        server.on(ATTENTION + "getRelationList.action", request -> {
            String kind = request.param("searchType");
            String content = request.param("searchContent").trim();
            JsonObject me = user(server, request.userId);
            JsonArray found = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("users")) {
                JsonObject u = element.getAsJsonObject();
                if (id(u) == request.userId) continue;
                Boolean in = inKind(people, me, u, kind);
                if (in == null) return StubServer.fail(1, "未知的类型：" + kind);
                if (in && (str(u, "nickName").contains(content) || str(u, "userName").contains(content))) found.add(u);
            }
            return list(StubServer.page(rows(server, request.userId, found), request));
        });

        server.on(ATTENTION + "attentionOrCancelUser.action", request -> {
            int target = request.intParam("targetUserId", 0);
            if (user(server, target) == null || target == request.userId) return StubServer.fail(1, "用户不存在");
            JsonArray attentions = people.getAsJsonArray("attentions");
            JsonObject pair = new JsonObject();
            pair.addProperty("userId", request.userId);
            pair.addProperty("targetUserId", target);
            boolean now = !attentions.remove(pair);
            if (now) attentions.add(pair);
            JsonObject reply = StubServer.fail(0, now ? "关注成功" : "已取消关注");
            reply.addProperty("attention", now);
            return reply;
        });

        server.on(ATTENTION + "searchUserListByType.action", request -> {
            String kind = request.param("searchType");
            String field = fieldOf(kind);
            if (field == null) return StubServer.fail(1, "未知的类型：" + kind);
            JsonObject me = user(server, request.userId);
            // no id: my own department or post, every expert or talent
            String wanted = request.param("searchId");
            if (wanted.isEmpty() && (kind.equals("DEPART") || kind.equals("POSIT"))) wanted = str(me, field);
            JsonArray found = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("users")) {
                JsonObject u = element.getAsJsonObject();
                String value = str(u, field);
                if (id(u) != request.userId && !value.isEmpty() && (wanted.isEmpty() || value.equals(wanted))) found.add(u);
            }
            return list(StubServer.page(rows(server, request.userId, found), request));
        });

        server.on(ATTENTION + "getRecommendTalentList.action", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement id : people.getAsJsonArray("recommendTalents")) {
                if (id.getAsInt() != request.userId) found.add(user(server, id.getAsInt()));
            }
            return list(rows(server, request.userId, found));
        });

        server.on(ATTENTION + "getSearchTypeList.action", request -> {
            String[] lists = {"DEPART", "departs", "POSIT", "posts", "EXPERT", "experts", "TALENT", "talents"};
            for (int i = 0; i < lists.length; i += 2) {
                if (lists[i].equals(request.param("searchType"))) {
                    JsonObject reply = StubServer.ok();
                    reply.add("typeList", people.getAsJsonArray(lists[i + 1]));
                    return reply;
                }
            }
            return StubServer.fail(1, "未知的类型：" + request.param("searchType"));
        });
    }

    /** Whether u is of the attention kind as seen by me; null for a kind the server does not know. */
    private static Boolean inKind(JsonObject people, JsonObject me, JsonObject u, String kind) {
        boolean iFollow = follows(people, id(me), id(u));
        boolean followsMe = follows(people, id(u), id(me));
        switch (kind) {
            case "ALL":
                return true;
            case "ATTENTION":
                return iFollow;
            case "CARE":
                return followsMe;
            case "FRIEND":
                return iFollow && followsMe;
            case "STRANGE":
                return !iFollow;
            case "DEPART":
            case "POSIT":
                return str(u, fieldOf(kind)).equals(str(me, fieldOf(kind)));
            case "EXPERT":
            case "TALENT":
                return !str(u, fieldOf(kind)).isEmpty();
            default:
                return null;
        }
    }

    /** The user field a search kind looks at. */
    private static String fieldOf(String kind) {
        switch (kind) {
            case "DEPART":
                return "departId";
            case "POSIT":
                return "postId";
            case "EXPERT":
                return "expertId";
            case "TALENT":
                return "talentId";
            default:
                return null;
        }
    }

    static JsonObject user(StubServer server, int userId) {
        return StubServer.find(server.data.getAsJsonArray("users"), "userId", new JsonPrimitive(userId));
    }

    static boolean follows(JsonObject people, int userId, int targetUserId) {
        for (JsonElement element : people.getAsJsonArray("attentions")) {
            JsonObject pair = element.getAsJsonObject();
            if (pair.get("userId").getAsInt() == userId && pair.get("targetUserId").getAsInt() == targetUserId) return true;
        }
        return false;
    }

    /** The users who praised the user, in the order they did (the praise a profile and the login count). */
    static JsonArray praisers(StubServer server, int userId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.data.getAsJsonObject("people").getAsJsonArray("praises")) {
            JsonObject praise = element.getAsJsonObject();
            if (praise.get("targetUserId").getAsInt() == userId) found.add(user(server, praise.get("userId").getAsInt()));
        }
        return found;
    }

    /** Users as people rows seen by me: who, department and post, whether I follow them. */
    static JsonArray rows(StubServer server, int me, JsonArray users) {
        JsonObject people = server.data.getAsJsonObject("people");
        JsonArray rows = new JsonArray();
        for (JsonElement element : users) {
            JsonObject u = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("userId", u.get("userId"));
            row.add("nickName", u.get("nickName"));
            row.add("userImg", u.get("userImg"));
            row.addProperty("departPosition", (typeName(people, "departs", str(u, "departId")) + " "
                    + typeName(people, "posts", str(u, "postId"))).trim());
            row.addProperty("attention", follows(people, me, id(u)));
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject reply = StubServer.ok();
        reply.add("relationList", rows);
        return reply;
    }

    private static String typeName(JsonObject people, String list, String typeId) {
        JsonObject type = StubServer.find(people.getAsJsonArray(list), "typeId", new JsonPrimitive(typeId));
        return type == null ? "" : type.get("typeName").getAsString();
    }

    private static int id(JsonObject user) {
        return user.get("userId").getAsInt();
    }
}
