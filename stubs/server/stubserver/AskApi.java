package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stands in for the app's backend (not available) on its question paths.
 * Questions: the list of a kind (all, pending, solved, FAQ, mine, those I answered) or a search,
 * newest first; one question with its invitees and answers; asking a question with invitees.
 */
class AskApi {

    private static final String PATH = "interfaceapi/knowintmgt/know!";

    static void register(final StubServer server) {
        final JsonArray questions = server.data.getAsJsonObject("ask").getAsJsonArray("questions");

        server.on(PATH + "getQuestionList.action", request -> {
            String kind = request.param("searchType");
            String content = request.param("searchContent").trim();
            JsonArray found = new JsonArray();
            for (int i = questions.size() - 1; i >= 0; i--) {
                JsonObject q = questions.get(i).getAsJsonObject();
                Boolean in = inKind(q, kind, request.userId);
                if (in == null) return StubServer.fail(1, "未知的类型：" + kind);
                if (!in || !(str(q, "title").contains(content) || str(q, "content").contains(content))) continue;
                JsonObject row = new JsonObject();
                for (String field : new String[]{"knowQuestionId", "title", "createDate", "status"}) row.add(field, q.get(field));
                row.add("nickName", PeopleApi.user(server, q.get("userId").getAsInt()).get("nickName"));
                row.addProperty("answerTotal", q.getAsJsonArray("answers").size());
                found.add(row);
            }
            JsonObject reply = StubServer.ok();
            reply.add("questionList", StubServer.page(found, request));
            return reply;
        });

        server.on(PATH + "getQuestionDetail.action", request -> {
            JsonObject q = StubServer.find(questions, "knowQuestionId", new JsonPrimitive(request.intParam("knowQuestionId", 0)));
            if (q == null) return StubServer.fail(1, "问题不存在");
            JsonObject reply = StubServer.ok();
            for (String field : new String[]{"knowQuestionId", "title", "content", "userId", "createDate"}) reply.add(field, q.get(field));
            reply.add("nickName", PeopleApi.user(server, q.get("userId").getAsInt()).get("nickName"));
            JsonArray invitees = new JsonArray();
            for (JsonElement id : q.getAsJsonArray("invitees")) invitees.add(PeopleApi.user(server, id.getAsInt()));
            reply.add("inviteList", PeopleApi.rows(server, request.userId, invitees));
            JsonArray answers = new JsonArray();
            for (JsonElement element : q.getAsJsonArray("answers")) {
                JsonObject answer = element.getAsJsonObject().deepCopy();
                answer.add("nickName", PeopleApi.user(server, answer.get("userId").getAsInt()).get("nickName"));
                answers.add(answer);
            }
            reply.add("answerList", answers);
            return reply;
        });

        server.on(PATH + "saveQuestion.action", request -> {
            String title = request.param("title").trim();
            if (title.isEmpty()) return StubServer.fail(1, "问题标题不能为空");
            JsonArray invitees = new JsonArray();
            for (String id : request.param("inviteUserIds").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject u = PeopleApi.user(server, Integer.parseInt(id.trim()));
                if (u == null) return StubServer.fail(1, "被邀请人不存在");
                invitees.add(u.get("userId"));
            }
            int id = 0;
            for (JsonElement q : questions) id = Math.max(id, q.getAsJsonObject().get("knowQuestionId").getAsInt());
            JsonObject q = new JsonObject();
            q.addProperty("knowQuestionId", id + 1);
            q.addProperty("userId", request.userId);
            q.addProperty("title", title);
            q.addProperty("content", request.param("content").trim());
            q.addProperty("createDate", StubServer.now());
            q.addProperty("status", "PENDING");
            q.addProperty("faq", false);
            q.add("invitees", invitees);
            q.add("answers", new JsonArray());
            questions.add(q);
            JsonObject reply = StubServer.ok();
            reply.addProperty("knowQuestionId", id + 1);
            return reply;
        });
    }

    /** Whether the question is of the kind for the user; null for a kind the server does not know. */
    private static Boolean inKind(JsonObject q, String kind, int userId) {
        switch (kind) {
            case "ALL":
            case "ASK_TYPE_SEARCH":
                return true;
            case "PENDING":
            case "SOLVED":
                return kind.equals(str(q, "status"));
            case "FAQ":
                return q.get("faq").getAsBoolean();
            case "MYPROVIDE":
                return q.get("userId").getAsInt() == userId;
            case "MYANSWER":
                for (JsonElement answer : q.getAsJsonArray("answers")) {
                    if (answer.getAsJsonObject().get("userId").getAsInt() == userId) return true;
                }
                return false;
            default:
                return null;
        }
    }
}
