package stubserver;

import static stubserver.StubServer.str;
import static stubserver.StubServer.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend (not available) on its training-class paths.
 * Training classes (state under "train"): the class list (flag 2: the classes offered for
 * enrolment, 0: all), the introduction, enrolment per user (open classes enrol at once, others wait
 * for approval, closed ones refuse), the detail with its online course (a course of the study state,
 * read through the study paths: its resources, the member's attendance and progress), face-to-face
 * sessions (sign and evaluation state per user), online exams (exams of the examine state; a member
 * who opens the class is enrolled in them), offline exams with the user's results, the evaluation of a session,
 * the sign-in by QR code and the course / organisation / teacher scores. The detail's courseId is
 * the class's course (the comments' target), or the class itself when it has none.
 * A list row's enrollStatus is the user's enrolment, or ENROLLED for a class still open to enrol
 * (the app opens the detail only for ENROLLED rows, where the user can enrol).
 */
class TrainApi {

    private static final String PATH = "interfaceapi/courseintmgt/class!";
    private static final String TEST = "interfaceapi/testintmgt/test!";
    private static final String COURSE = "interfaceapi/courseintmgt/course!";

    private final StubServer server;
    private final JsonObject db;

    private TrainApi(StubServer server) {
        this.server = server;
        this.db = server.data.getAsJsonObject("train");
    }

    static void register(StubServer server) {
        TrainApi api = new TrainApi(server);
        server.data.getAsJsonObject("examine").getAsJsonArray("exams").addAll(api.db.getAsJsonArray("exams"));
        server.on(PATH + "getClassList.action", api::list);
        server.on(PATH + "getClassIntro.action", api::intro);
        server.on(PATH + "enrollClass.action", api::enroll);
        server.on(PATH + "searchEnrollment.action", api::joined);
        server.on(PATH + "getProjectDetailById.action", request -> api.detail(request, true));
        server.on(PATH + "getProjectDetail.action", request -> api.detail(request, false));
        server.on(PATH + "getClassDetailById.action", request -> api.detail(request, false));
        server.on(PATH + "getFTFClassDetailById.action", api::ftfDetail);
        server.on(PATH + "signClass.action", api::sign);
        server.on(PATH + "getClassExamineDetailById.action", api::examineDetail);
        server.on(PATH + "getEvaluationStencil.action", api::stencil);
        server.on(PATH + "evaluation.action", api::evaluate);
        server.on(PATH + "getFTFClassTrainScore.action", api::scores);
        server.on(PATH + "saveFTFClassTrainScore.action", api::saveScores);
    }

    // ---------------------------------------------------------------- list, intro, enrolment

    private JsonObject list(StubServer.Request request) {
        String search = request.param("searchContent").trim();
        boolean offered = request.intParam("flag", 0) == 2;
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            if (offered && bool(c, "compulsory") || !str(c, "courseName").contains(search)) continue;
            JsonObject row = new JsonObject();
            for (String field : new String[]{"courseId", "courseName", "courseImg", "courseIntroduction", "startDate", "endDate", "courseAddress"}) {
                row.add(field, c.get(field));
            }
            JsonObject course = c.has("course") ? courseRows(request.userId).get(num(c, "course")) : null;
            row.add("resTotal", course == null ? null : course.get("resTotal"));
            row.add("resComplete", course == null ? null : course.get("resComplete"));
            String status = status(request.userId, c);
            row.addProperty("enrollStatus", status.isEmpty() && !"closed".equals(str(c, "enrolment")) ? "ENROLLED" : status);
            rows.add(row);
        }
        JsonObject reply = StubServer.ok();
        reply.add("courseList", StubServer.page(rows, request));
        return reply;
    }

    private JsonObject intro(StubServer.Request request) {
        JsonObject c = course(request);
        if (c == null) return StubServer.fail(1, "培训班不存在");
        JsonObject reply = StubServer.ok();
        for (String field : new String[]{"courseImg", "courseName", "courseAddress", "courseAddressDetail", "startDate", "endDate", "courseDesc"}) {
            reply.add(field, c.get(field));
        }
        reply.addProperty("enrollStatus", status(request.userId, c));
        reply.addProperty("canEnrol", !"closed".equals(str(c, "enrolment")));
        return reply;
    }

    /** 0 with the new status; -2 with the status the user already has; 1 for a closed class. */
    private JsonObject enroll(StubServer.Request request) {
        JsonObject c = course(request);
        if (c == null) return StubServer.fail(1, "培训班不存在");
        String status = status(request.userId, c);
        JsonObject reply;
        if (!status.isEmpty()) {
            reply = StubServer.fail(-2, "您已报名");
        } else if ("closed".equals(str(c, "enrolment"))) {
            return StubServer.fail(1, "该培训班未开放报名");
        } else {
            status = "approval".equals(str(c, "enrolment")) ? "APPROVING" : "ENROLLED";
            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("userId", request.userId);
            enrolment.addProperty("courseId", id(c));
            enrolment.addProperty("status", status);
            db.getAsJsonArray("enrolments").add(enrolment);
            reply = StubServer.fail(0, "ENROLLED".equals(status) ? "报名成功" : "报名成功，请等待审核");
        }
        reply.addProperty("enrollStatus", status);
        return reply;
    }

    private JsonObject joined(StubServer.Request request) {
        JsonObject c = course(request);
        if (c == null) return StubServer.fail(1, "培训班不存在");
        JsonObject reply = StubServer.ok();
        reply.addProperty("enrolled", "ENROLLED".equals(status(request.userId, c)));
        return reply;
    }

    /** A member who opens the class is enrolled in its online exams (through the examine paths). */
    private void enrolInExams(int userId, JsonObject c) {
        for (JsonElement moduleId : array(c, "exams")) {
            call(TEST + "enrollTest.action", request(userId, "examActivityId", exam(moduleId.getAsInt()).get("examActivityId").getAsString()));
        }
    }

    // ---------------------------------------------------------------- detail

    private JsonObject detail(StubServer.Request request, boolean joined) {
        JsonObject c = course(request);
        if (c == null) return StubServer.fail(1, "培训班不存在");
        boolean member = "ENROLLED".equals(status(request.userId, c));
        if (joined && !member) return StubServer.fail(1, "您尚未报名该培训班");
        if (member) enrolInExams(request.userId, c);
        JsonObject reply = course(request.userId, c, member);
        reply.add("courseName", c.get("courseName"));
        reply.add("courseImg", c.get("courseImg"));
        JsonObject info = new JsonObject();
        info.add("trainName", c.get("courseName"));
        for (String field : new String[]{"trainCatalog", "creditHours", "startDate", "endDate", "trainTarget", "trainIntroduction"}) {
            info.add(field, c.get(field));
        }
        reply.add("detailEntity", info);
        JsonArray sessions = new JsonArray();
        for (JsonElement e : array(c, "sessions")) sessions.add(session(request.userId, e.getAsJsonObject()));
        reply.add("offlineCourseList", sessions);
        reply.add("onlineExamineList", exams(request.userId, c));
        JsonArray offline = new JsonArray();
        for (JsonElement e : array(c, "offlineExams")) offline.add(offlineExam(request.userId, e.getAsJsonObject()));
        reply.add("offlineExamineList", offline);
        return reply;
    }

    private JsonObject ftfDetail(StubServer.Request request) {
        JsonObject c = course(request);
        if (c == null) return StubServer.fail(1, "培训班不存在");
        JsonObject reply = course(request.userId, c, "ENROLLED".equals(status(request.userId, c)));
        JsonArray sessions = new JsonArray();
        for (JsonElement e : array(c, "sessions")) sessions.add(session(request.userId, e.getAsJsonObject()));
        reply.add("traningList", sessions);
        return reply;
    }

    /**
     * The reply with the class's course: its id, the member's attendance id and the resources with
     * the member's progress, as the study detail gives them (it opens the attendance); a visitor
     * gets the resources alone.
     */
    private JsonObject course(int userId, JsonObject c, boolean member) {
        JsonObject reply = StubServer.ok();
        reply.addProperty("courseId", c.has("course") ? num(c, "course") : id(c));
        reply.addProperty("actAttId", 0);
        reply.add("resourceList", new JsonArray());
        if (!c.has("course")) return reply;
        StubServer.Request request = request(userId, "courseId", c.get("course").getAsString());
        if (member) {
            JsonObject detail = call(COURSE + "getCourseDetail.action", request);
            reply.add("actAttId", detail.getAsJsonObject("courseEntity").get("actAttId"));
            reply.add("resourceList", detail.get("resourceList"));
            return reply;
        }
        JsonObject course = StubServer.find(server.data.getAsJsonObject("study").getAsJsonArray("courses"), "courseId", c.get("course"));
        for (JsonElement e : course.getAsJsonArray("resources")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.add("courseName", course.get("courseName"));
            reply.getAsJsonArray("resourceList").add(row);
        }
        return reply;
    }

    /** The study courses by id, with the user's progress (resTotal, resComplete). */
    private Map<Integer, JsonObject> courseRows(int userId) {
        Map<Integer, JsonObject> rows = new HashMap<>();
        for (JsonElement e : call(COURSE + "getCourseList.action", request(userId, "rp", "1000")).getAsJsonArray("courseList")) {
            rows.put(num(e.getAsJsonObject(), "courseId"), e.getAsJsonObject());
        }
        return rows;
    }

    /** A session with the user's sign (0 none, 1 signed in, 4 signed out) and evaluation state. */
    private JsonObject session(int userId, JsonObject s) {
        JsonObject row = s.deepCopy();
        row.remove("signCode");
        int sign = signOf(userId, s.get("traningId").getAsInt());
        boolean evaluated = evaluation(userId, s.get("traningId").getAsInt()) != null;
        row.addProperty("alreadySign", sign);
        row.addProperty("completedFlag", sign == 4 ? 1 : 0);
        // evaluated: opens read-only; signed: may evaluate; else not allowed yet
        row.addProperty("isScore", evaluated ? 1 : sign != 0 ? 0 : 2);
        row.addProperty("noAllowGrade", evaluated || sign != 0 ? "" : "签到后才能评价");
        return row;
    }

    /** The class's online exams as the exam list shows them, then its offline exams (method 2). */
    private JsonArray exams(int userId, JsonObject c) {
        Map<Integer, JsonObject> mine = new HashMap<>();
        JsonObject reply = call(TEST + "getMyTestList2.action", request(userId, "rp", "1000"));
        for (JsonElement e : reply.getAsJsonArray("testList")) mine.put(e.getAsJsonObject().get("moduleId").getAsInt(), e.getAsJsonObject());
        JsonArray rows = new JsonArray();
        for (JsonElement moduleId : array(c, "exams")) {
            JsonObject row = mine.get(moduleId.getAsInt());
            if (row == null) {
                JsonObject exam = exam(moduleId.getAsInt());
                row = new JsonObject();
                row.add("examActivityId", exam.get("examActivityId"));
                row.add("moduleId", exam.get("moduleId"));
                row.add("examineTopic", exam.get("examActivityName"));
                row.add("examStartDate", exam.get("examStartDate"));
                row.add("examEndDate", exam.get("examEndDate"));
                row.addProperty("examStatus", "NOTSTART");
                row.addProperty("examMethod", 1);
            }
            rows.add(row);
        }
        for (JsonElement e : array(c, "offlineExams")) {
            if (!bool(e.getAsJsonObject(), "exam")) continue;
            JsonObject row = offlineExam(userId, e.getAsJsonObject());
            row.addProperty("examMethod", 2);
            row.add("examStartDate", row.get("examineStartTime"));
            row.add("examEndDate", row.get("examineEndTime"));
            row.addProperty("examStatus", row.get("examineScore").getAsDouble() >= 0 ? "P" : "NOTSTART");
            rows.add(row);
        }
        return rows;
    }

    /** An offline exam with the user's score (-1 while there is none). */
    private JsonObject offlineExam(int userId, JsonObject exam) {
        JsonObject row = exam.deepCopy();
        row.remove("exam");
        JsonObject result = null;
        for (JsonElement e : db.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "userId") == userId && num(r, "examineId") == num(exam, "examineId")) result = r;
        }
        row.addProperty("examineScore", result == null ? -1 : result.get("examineScore").getAsDouble());
        row.addProperty("completedFlag", result == null ? 0 : 1);
        return row;
    }

    private JsonObject examineDetail(StubServer.Request request) {
        for (JsonElement c : db.getAsJsonArray("classes")) {
            for (JsonElement e : array(c.getAsJsonObject(), "offlineExams")) {
                if (num(e.getAsJsonObject(), "examineId") == request.intParam("courseId", -1)) {
                    JsonObject reply = StubServer.ok();
                    reply.add("offlineExamineEntity", offlineExam(request.userId, e.getAsJsonObject()));
                    return reply;
                }
            }
        }
        return StubServer.fail(1, "考核不存在");
    }

    // ---------------------------------------------------------------- sign-in, evaluation

    /** The QR code of a session: the first scan signs in (1), the next signs out (4). */
    private JsonObject sign(StubServer.Request request) {
        JsonObject c = course(request);
        if (c == null) return StubServer.fail(1, "培训班不存在");
        if (!"ENROLLED".equals(status(request.userId, c))) return StubServer.fail(1, "您尚未报名该培训班");
        JsonObject session = StubServer.find(array(c, "sessions"), "signCode", new JsonPrimitive(request.param("scannResult")));
        if (session == null) return StubServer.fail(1, "无效的签到码");
        int traningId = session.get("traningId").getAsInt();
        int sign = signOf(request.userId, traningId) == 0 ? 1 : 4;
        JsonObject record = new JsonObject();
        record.addProperty("userId", request.userId);
        record.addProperty("traningId", traningId);
        record.addProperty("alreadySign", sign);
        record.addProperty("signAddress", request.param("signAddress"));
        record.addProperty("signX", request.param("signX"));
        record.addProperty("signY", request.param("signY"));
        record.addProperty("signTime", StubServer.now());
        db.getAsJsonArray("signs").add(record);
        JsonObject reply = StubServer.fail(0, sign == 1 ? "签到成功" : "签退成功");
        reply.addProperty("alreadySign", sign);
        reply.addProperty("typeId", 1);
        reply.addProperty("signType", sign == 1 ? "扫码签到" : "扫码签退");
        reply.addProperty("isTeacher", false);
        return reply;
    }

    /** The template with the user's answers; courseId is the session. */
    private JsonObject stencil(StubServer.Request request) {
        JsonObject session = session(request);
        if (session == null) return StubServer.fail(1, "课程不存在");
        if (signOf(request.userId, session.get("traningId").getAsInt()) == 0) return StubServer.fail(1, "签到后才能评价");
        JsonObject evaluation = evaluation(request.userId, session.get("traningId").getAsInt());
        JsonObject data = db.getAsJsonObject("template").deepCopy();
        data.addProperty("evaluated", evaluation != null);
        for (JsonElement group : data.getAsJsonArray("list")) {
            for (JsonElement q : group.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                question.addProperty("answer", evaluation == null ? "" : str(evaluation.getAsJsonObject("answers"), question.get("id").getAsString()));
            }
        }
        JsonObject reply = StubServer.ok();
        reply.add("data", data);
        return reply;
    }

    /** Every question answered, scores within 0..maxScore; stored once. */
    private JsonObject evaluate(StubServer.Request request) {
        JsonObject session = session(request);
        if (session == null) return StubServer.fail(1, "课程不存在");
        int traningId = session.get("traningId").getAsInt();
        if (signOf(request.userId, traningId) == 0) return StubServer.fail(1, "签到后才能评价");
        if (evaluation(request.userId, traningId) != null) return StubServer.fail(1, "已评价，不能重复提交");
        JsonObject answers = new JsonObject();
        for (JsonElement group : db.getAsJsonObject("template").getAsJsonArray("list")) {
            for (JsonElement q : group.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                String id = question.get("id").getAsString();
                String answer = request.param("answer_" + id).trim();
                if (answer.isEmpty()) return StubServer.fail(1, "请填写完整内容再提交");
                if (num(question, "mod") == 1) {
                    double score;
                    try {
                        score = Double.parseDouble(answer);
                    } catch (NumberFormatException e) {
                        score = -1;
                    }
                    if (score < 0 || score > question.get("maxScore").getAsDouble()) return StubServer.fail(1, "分数超出范围");
                }
                answers.addProperty(id, answer);
            }
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("userId", request.userId);
        evaluation.addProperty("traningId", traningId);
        evaluation.add("answers", answers);
        db.getAsJsonArray("evaluations").add(evaluation);
        return StubServer.ok();
    }

    // ---------------------------------------------------------------- scores

    private JsonObject scores(StubServer.Request request) {
        JsonObject c = course(request);
        if (c == null) return StubServer.fail(1, "培训班不存在");
        JsonObject score = score(request.userId, id(c));
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"teacherScore", "orgScore", "courseScore"}) {
            detail.addProperty(field, score == null ? 0 : num(score, field));
        }
        JsonObject reply = StubServer.ok();
        reply.add("trainScoreMap", array(c, "teachers"));
        reply.addProperty("isScore", score == null ? 0 : 1);
        reply.add("scoreDetail", detail);
        return reply;
    }

    private JsonObject saveScores(StubServer.Request request) {
        JsonObject c = course(request);
        if (c == null) return StubServer.fail(1, "培训班不存在");
        if (score(request.userId, id(c)) != null) return StubServer.fail(1, "您已评分");
        JsonObject score = new JsonObject();
        score.addProperty("userId", request.userId);
        score.addProperty("courseId", id(c));
        for (String field : new String[]{"teacherScore", "orgScore", "courseScore"}) {
            int value = request.intParam(field, 0);
            if (value < 1 || value > 100) return StubServer.fail(1, "评分须在1-100之间");
            score.addProperty(field, value);
        }
        db.getAsJsonArray("scores").add(score);
        return StubServer.ok();
    }

    // ---------------------------------------------------------------- state

    private JsonObject course(StubServer.Request request) {
        return StubServer.find(db.getAsJsonArray("classes"), "courseId", new JsonPrimitive(request.intParam("courseId", -1)));
    }

    /** The session named by courseId, in a class the user has joined, or null. */
    private JsonObject session(StubServer.Request request) {
        for (JsonElement e : db.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject s = StubServer.find(array(c, "sessions"), "traningId", new JsonPrimitive(request.intParam("courseId", -1)));
            if (s != null && "ENROLLED".equals(status(request.userId, c))) return s;
        }
        return null;
    }

    private JsonObject enrolment(int userId, int courseId) {
        for (JsonElement e : db.getAsJsonArray("enrolments")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "userId") == userId && num(r, "courseId") == courseId) return r;
        }
        return null;
    }

    /** ENROLLED, APPROVING, REJECTED, or "" for none. */
    private String status(int userId, JsonObject c) {
        JsonObject enrolment = enrolment(userId, id(c));
        return enrolment == null ? "" : str(enrolment, "status");
    }

    private int signOf(int userId, int traningId) {
        int sign = 0;
        for (JsonElement e : db.getAsJsonArray("signs")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "userId") == userId && num(r, "traningId") == traningId) sign = num(r, "alreadySign");
        }
        return sign;
    }

    private JsonObject evaluation(int userId, int traningId) {
        for (JsonElement e : db.getAsJsonArray("evaluations")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "userId") == userId && num(r, "traningId") == traningId) return r;
        }
        return null;
    }

    private JsonObject score(int userId, int courseId) {
        for (JsonElement e : db.getAsJsonArray("scores")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "userId") == userId && num(r, "courseId") == courseId) return r;
        }
        return null;
    }

    private JsonObject exam(int moduleId) {
        return StubServer.find(server.data.getAsJsonObject("examine").getAsJsonArray("exams"), "moduleId", new JsonPrimitive(moduleId));
    }

    /** Another module's path asked for the user, as the app would ask it. */
    private JsonObject call(String path, StubServer.Request request) {
        try {
            return server.call(path, request);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubServer.Request request(int userId, String name, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(name, value);
        StubServer.Request request = new StubServer.Request(params);
        request.userId = userId;
        return request;
    }

    private static int id(JsonObject c) {
        return c.get("courseId").getAsInt();
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean bool(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }
}
