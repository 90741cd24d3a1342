package stubserver;

import static stubserver.StubServer.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend (not available) on its mentoring paths.
 * Mentoring: a user's relations (as master or learner), the agreement and its signing, the plan
 * with its entries (each side's start, end and score) and the end of the relation. Identity is the
 * user's side: 0 learner, 1 master. Agreement and end states: 0 none, 1 master, 2 learner, 3 both.
 * Unset dates go out as "--".
 */
class TeacherApi {

    private static final String PATH = "interfaceapi/teachmst/teachmst!";
    private static final String[] STATUS = {"进行中", "师傅已结束", "徒弟已结束", "已结束"};

    static void register(final StubServer server) {
        final JsonArray relations = server.data.getAsJsonObject("mentoring").getAsJsonArray("relations");
        // the relation whose plan each user opened last: the overall rating refers to it
        final Map<Integer, JsonObject> opened = new HashMap<>();

        server.on(PATH + "getTeachmstRelation.action", request -> {
            JsonArray mine = new JsonArray();
            for (JsonElement element : relations) {
                JsonObject r = element.getAsJsonObject();
                int identity = identity(r, request.userId);
                if (identity < 0) continue;
                JsonObject row = new JsonObject();
                for (String field : new String[]{"teachmstId", "masterId", "masterName", "learnerId", "learnerName",
                        "trainname", "standardperiod", "signProtocol", "startDate"}) {
                    row.add(field, r.get(field));
                }
                row.addProperty("endDate", date(r, "endDate"));
                row.addProperty("identity", identity);
                row.addProperty("confireEnd", num(r, "teachPlanState"));
                row.addProperty("completeStatus", num(r, "signProtocol") < 3 ? "待签协议" : STATUS[num(r, "teachPlanState")]);
                mine.add(row);
            }
            JsonObject reply = StubServer.ok();
            reply.add("teachmstList", StubServer.page(mine, request));
            return reply;
        });

        server.on(PATH + "getProtocol.action", request -> {
            JsonObject r = relation(relations, request);
            if (r == null) return StubServer.fail(1, "带教关系不存在");
            JsonObject reply = StubServer.ok();
            reply.add("protocolContent", r.get("protocolContent"));
            reply.addProperty("signProtocol", num(r, "signProtocol"));
            return reply;
        });

        server.on(PATH + "signProtocol.action", request -> {
            JsonObject r = relation(relations, request);
            if (r == null) return StubServer.fail(1, "带教关系不存在");
            int state = advance(r, "signProtocol", identity(r, request.userId));
            JsonObject reply = StubServer.fail(0, state == 3 ? "协议已生效" : "签署成功，等待对方签署");
            reply.addProperty("signProtocol", state);
            return reply;
        });

        server.on(PATH + "getTeachmstDetail.action", request -> {
            JsonObject r = relation(relations, request);
            if (r == null) return StubServer.fail(1, "带教关系不存在");
            opened.put(request.userId, r);
            JsonObject plan = new JsonObject();
            plan.addProperty("teachPlanState", num(r, "teachPlanState"));
            plan.addProperty("isScore", num(r, "planIsScore"));
            plan.addProperty("score", r.has("planScore") ? r.get("planScore").getAsDouble() : 0);
            plan.addProperty("mScore", 0);
            plan.addProperty("misScore", 0);
            plan.addProperty("planStates", 0);
            plan.addProperty("planDetailHisId", 0);
            for (String field : new String[]{"masterStartDate", "masterEndDate", "learnerStartDate", "learnerEndDate"}) {
                plan.addProperty(field, "--");
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : r.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("teachPlanItemId", item.get("teachPlanItemId"));
                row.add("item", item.get("item"));
                row.addProperty("goal", "");
                row.addProperty("content", "");
                row.add("planDetailId", item.get("planDetailId"));
                JsonArray his = new JsonArray();
                for (JsonElement entry : item.getAsJsonArray("his")) his.add(entry(item, entry.getAsJsonObject()));
                row.add("planDetailHis", his);
                items.add(row);
            }
            JsonObject reply = StubServer.ok();
            reply.add("planDetail", plan);
            reply.add("teachPlanItemList", items);
            return reply;
        });

        for (final String step : new String[]{"Begin", "End"}) {
            server.on(PATH + "confirmContent" + step + ".action", request -> {
                JsonObject[] found = find(relations, request);
                if (found == null) return StubServer.fail(1, "带教内容不存在");
                String side = identity(found[0], request.userId) == 1 ? "master" : "learner";
                if (step.equals("End") && !found[2].has(side + "StartDate")) return StubServer.fail(1, "带教尚未开始");
                String field = side + (step.equals("Begin") ? "StartDate" : "EndDate");
                if (!found[2].has(field)) found[2].addProperty(field, StubServer.now());
                JsonObject reply = StubServer.ok();
                reply.add("detail", entry(found[1], found[2]));
                return reply;
            });
        }

        server.on(PATH + "saveContentScore.action", request -> {
            double score;
            try {
                score = Double.parseDouble(request.param("score"));
            } catch (NumberFormatException e) {
                score = -1;
            }
            if (!(score >= 0 && score <= 100)) return StubServer.fail(1, "分数须在0-100之间");
            JsonObject reply = StubServer.fail(0, "评分成功");
            if (request.intParam("planDetailHisId", 0) == 0) {
                // no entry: the learner's overall rating of the plan opened last, once both ended
                JsonObject r = opened.get(request.userId);
                if (r == null || identity(r, request.userId) != 0 || num(r, "teachPlanState") != 3) {
                    return StubServer.fail(1, "带教尚未结束");
                }
                r.addProperty("planScore", score);
                r.addProperty("planIsScore", 1);
                JsonObject detail = new JsonObject();
                detail.addProperty("score", score);
                detail.addProperty("mScore", 0);
                reply.add("detail", detail);
                return reply;
            }
            JsonObject[] found = find(relations, request);
            if (found == null) return StubServer.fail(1, "带教内容不存在");
            JsonObject his = found[2];
            if (!his.has("masterEndDate") || !his.has("learnerEndDate")) return StubServer.fail(1, "带教尚未结束");
            if (identity(found[0], request.userId) == 1) {
                his.addProperty("score", score);
                his.addProperty("isScore", 1);
            } else {
                his.addProperty("mScore", score);
                his.addProperty("misScore", 1);
            }
            reply.add("detail", entry(found[1], his));
            return reply;
        });

        server.on(PATH + "confirmEnd.action", request -> {
            JsonObject r = relation(relations, request);
            if (r == null) return StubServer.fail(1, "带教关系不存在");
            int state = advance(r, "teachPlanState", identity(r, request.userId));
            if (state == 3 && !r.has("endDate")) r.addProperty("endDate", StubServer.now());
            JsonObject reply = StubServer.ok();
            reply.addProperty("teachPlanState", state);
            return reply;
        });
    }

    /** 1 if the user is the relation's master, 0 if its learner, -1 if neither. */
    private static int identity(JsonObject r, int userId) {
        return num(r, "masterId") == userId ? 1 : num(r, "learnerId") == userId ? 0 : -1;
    }

    /** Marks the side as done on a 0-3 state (1 master, 2 learner, 3 both) and returns the state. */
    private static int advance(JsonObject r, String field, int identity) {
        int state = num(r, field) | (identity == 1 ? 1 : 2);
        r.addProperty(field, state);
        return state;
    }

    /** The user's relation named by "teachmstId", or null. */
    private static JsonObject relation(JsonArray relations, StubServer.Request request) {
        for (JsonElement element : relations) {
            JsonObject r = element.getAsJsonObject();
            if (num(r, "teachmstId") == request.intParam("teachmstId", 0) && identity(r, request.userId) >= 0) return r;
        }
        return null;
    }

    /** The user's relation, plan item and entry named by planDetailId and planDetailHisId, or null. */
    private static JsonObject[] find(JsonArray relations, StubServer.Request request) {
        for (JsonElement element : relations) {
            JsonObject r = element.getAsJsonObject();
            if (identity(r, request.userId) < 0) continue;
            for (JsonElement i : r.getAsJsonArray("items")) {
                if (num(i.getAsJsonObject(), "planDetailId") != request.intParam("planDetailId", 0)) continue;
                for (JsonElement h : i.getAsJsonObject().getAsJsonArray("his")) {
                    if (num(h.getAsJsonObject(), "planDetailHisId") == request.intParam("planDetailHisId", 0)) {
                        return new JsonObject[]{r, i.getAsJsonObject(), h.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /** One plan entry as the app reads it, every field present. */
    private static JsonObject entry(JsonObject item, JsonObject his) {
        JsonObject row = new JsonObject();
        row.add("planDetailId", item.get("planDetailId"));
        row.add("planDetailHisId", his.get("planDetailHisId"));
        row.add("content", his.get("content"));
        row.add("goal", his.get("goal"));
        for (String field : new String[]{"masterStartDate", "masterEndDate", "learnerStartDate", "learnerEndDate"}) {
            row.addProperty(field, date(his, field));
        }
        row.addProperty("score", his.has("score") ? his.get("score").getAsDouble() : 0);
        row.addProperty("isScore", num(his, "isScore"));
        row.addProperty("mScore", his.has("mScore") ? his.get("mScore").getAsDouble() : 0);
        row.addProperty("misScore", num(his, "misScore"));
        row.addProperty("planStates", 0);
        return row;
    }

    private static String date(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "--";
    }
}
