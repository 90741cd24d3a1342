package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;

/**
 * Stands in for the app's backend (not available) on its comment paths.
 * Comments (state under "comments"): per target (id and type C course, T topic, I announcement,
 * D dynamic) the comments, newest first, each with its replies in order and the authors' names.
 * A reply names the comment it belongs to (rootId) and the user it answers (parentUserId).
 */
class CommentApi {

    private static final String PATH = "interfaceapi/commentmgt/comment!";
    private static final int MAX_LENGTH = 250;

    static void register(final StubServer server) {
        final JsonObject db = server.data.getAsJsonObject("comments");

        server.on(PATH + "getCommentReplyList.action", request -> {
            JsonArray rows = new JsonArray();
            JsonArray list = db.getAsJsonArray("list");
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject comment = list.get(i).getAsJsonObject();
                if (!onTarget(comment, request)) continue;
                JsonObject row = new JsonObject();
                row.add("commentId", comment.get("commentId"));
                row.add("userEntity", user(server, comment.get("userId").getAsInt()));
                row.add("content", comment.get("content"));
                row.add("createDate", comment.get("createDate"));
                row.addProperty("alreadyZan", 0);
                JsonArray replies = new JsonArray();
                for (JsonElement e : comment.getAsJsonArray("replies")) {
                    JsonObject reply = e.getAsJsonObject();
                    JsonObject author = user(server, reply.get("userId").getAsInt());
                    JsonObject r = new JsonObject();
                    r.add("replyId", reply.get("replyId"));
                    r.add("userEntity", author);
                    r.add("replyNickName", author.get("nickName"));
                    r.add("replyContent", reply.get("content"));
                    r.addProperty("isAuthor", reply.get("userId").getAsInt() == request.userId ? 1 : 0);
                    r.add("createDate", reply.get("createDate"));
                    r.add("beReplyUserId", reply.get("beReplyUserId"));
                    r.add("beReplyNickName", user(server, reply.get("beReplyUserId").getAsInt()).get("nickName"));
                    replies.add(r);
                }
                row.addProperty("replyTotal", replies.size());
                row.add("replyList", replies);
                rows.add(row);
            }
            JsonObject reply = StubServer.ok();
            reply.add("commentList", StubServer.page(rows, request));
            return reply;
        });

        server.on(PATH + "saveCommentReply.action", request -> {
            String content = request.param("content").trim();
            if (!Arrays.asList("C", "T", "I", "D").contains(request.param("targetType"))) return StubServer.fail(1, "评论对象不存在");
            if (content.isEmpty() || content.length() > MAX_LENGTH) return StubServer.fail(1, "评论内容须在1-250字之间");
            int id = db.get("nextId").getAsInt();
            db.addProperty("nextId", id + 1);
            String now = StubServer.now();
            JsonObject row = new JsonObject();
            row.addProperty("userId", request.userId);
            row.addProperty("content", content);
            row.addProperty("createDate", now);
            int rootId = request.intParam("rootId", 0);
            if (rootId == 0) {
                row.addProperty("commentId", id);
                row.addProperty("targetId", request.intParam("targetId", -1));
                row.addProperty("targetType", request.param("targetType"));
                row.add("replies", new JsonArray());
                db.getAsJsonArray("list").add(row);
            } else {
                JsonObject root = StubServer.find(db.getAsJsonArray("list"), "commentId", new JsonPrimitive(rootId));
                int beReplied = request.intParam("parentUserId", -1);
                if (root == null || !onTarget(root, request)) return StubServer.fail(1, "评论不存在");
                if (StubServer.find(server.data.getAsJsonArray("users"), "userId", new JsonPrimitive(beReplied)) == null) {
                    return StubServer.fail(1, "被回复的用户不存在");
                }
                row.addProperty("replyId", id);
                row.addProperty("beReplyUserId", beReplied);
                root.getAsJsonArray("replies").add(row);
            }
            JsonObject reply = StubServer.ok();
            reply.addProperty("commentId", id);
            reply.addProperty("commentTime", now);
            return reply;
        });
    }

    private static boolean onTarget(JsonObject comment, StubServer.Request request) {
        return comment.get("targetId").getAsInt() == request.intParam("targetId", -1)
                && comment.get("targetType").getAsString().equals(request.param("targetType"));
    }

    /** The user as comments show them: id, names and image. */
    private static JsonObject user(StubServer server, int userId) {
        JsonObject user = StubServer.find(server.data.getAsJsonArray("users"), "userId", new JsonPrimitive(userId));
        JsonObject shown = new JsonObject();
        for (String field : new String[]{"userId", "userAccount", "userName", "nickName", "userImg"}) shown.add(field, user.get(field));
        return shown;
    }
}
