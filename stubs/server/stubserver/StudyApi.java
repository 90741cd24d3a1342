package stubserver;

import static stubserver.StubServer.str;
import static stubserver.StubServer.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the app's backend (not available) on its course and study paths.
 * Courses and study progress (state under "study"): the courses with their resources, pre- and
 * post-tests (modules the exam paths serve) and completion conditions; a user's attendance of a
 * course (with its archive month), opened when the user first opens the course; per resource the
 * user's progress (play position, completed) and the history records of its studies. A video
 * counts as completed once its saved position is less than 30 s from its end, any other resource
 * once a study period of it is saved; the post-test opens when every resource is completed.
 */
class StudyApi {

    private static final String COURSE = "interfaceapi/courseintmgt/course!";
    private static final String RESOURCE = "interfaceapi/courseintmgt/resource!";

    private final StubServer server;
    private final JsonObject db;

    private StudyApi(StubServer server) {
        this.server = server;
        this.db = server.data.getAsJsonObject("study");
    }

    static void register(StubServer server) {
        StudyApi api = new StudyApi(server);
        server.on("interfaceapi/archivemgt/archive!getCourseList.action", api::archiveList);
        server.on(COURSE + "getCourseList.action", api::searchList);
        server.on(COURSE + "getCourseDetail.action", api::detail);
        server.on(RESOURCE + "saveResourceAttendance.action", api::attendance);
        server.on(RESOURCE + "savePlayPosition.action", api::position);
        server.on(RESOURCE + "saveStudyPeriod.action", api::period);
    }

    // ---------------------------------------------------------------- course lists and detail

    /** The user's courses, of one archive month or ("") all, the latest month first. */
    private JsonObject archiveList(StubServer.Request request) {
        String month = request.param("month");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : objects(db.getAsJsonArray("attendances"))) {
            if (num(a, "userId") == request.userId && (month.isEmpty() || month.equals(str(a, "month")))) mine.add(a);
        }
        mine.sort((a, b) -> str(b, "month").compareTo(str(a, "month")));
        JsonArray rows = new JsonArray();
        for (JsonObject a : mine) rows.add(courseRow(request.userId, course(num(a, "courseId"))));
        return reply("courseList", StubServer.page(rows, request));
    }

    /** All courses whose name holds the search text. */
    private JsonObject searchList(StubServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : objects(db.getAsJsonArray("courses"))) {
            if (str(c, "courseName").contains(request.param("searchContent").trim())) rows.add(courseRow(request.userId, c));
        }
        return reply("courseList", StubServer.page(rows, request));
    }

    private JsonObject detail(StubServer.Request request) {
        JsonObject course = course(request.intParam("courseId", 0));
        if (course == null) return StubServer.fail(1, "课程不存在");
        if (attendance(request.userId, num(course, "courseId")) == null) {
            JsonObject a = new JsonObject();
            a.addProperty("userId", request.userId);
            a.addProperty("courseId", num(course, "courseId"));
            a.addProperty("actAttId", nextId());
            a.addProperty("month", new SimpleDateFormat("yyyyMM").format(new Date()));
            db.getAsJsonArray("attendances").add(a);
        }
        JsonObject reply = StubServer.ok();
        reply.add("courseEntity", courseRow(request.userId, course));
        JsonArray resources = new JsonArray();
        for (JsonObject res : objects(course.getAsJsonArray("resources"))) {
            JsonObject row = res.deepCopy();
            row.remove("duration");
            row.addProperty("courseName", str(course, "courseName"));
            row.addProperty("courseActAttId", num(attendance(request.userId, num(course, "courseId")), "actAttId"));
            JsonObject p = progress(request.userId, num(res, "moduleId"), false);
            row.addProperty("playPosition", p == null ? 0 : num(p, "playPosition"));
            row.addProperty("completedFlag", p == null ? 0 : num(p, "completedFlag"));
            resources.add(row);
        }
        reply.add("resourceList", resources);
        boolean allDone = completed(request.userId, course) == course.getAsJsonArray("resources").size();
        reply.add("preTest", test(num(course, "preTest"), true));
        reply.add("postTest", test(num(course, "postTest"), allDone));
        return reply;
    }

    /** A course as the lists and the detail send it: its fields, the user's attendance and progress. */
    private JsonObject courseRow(int userId, JsonObject course) {
        JsonObject row = new JsonObject();
        for (String field : course.keySet()) {
            if (!field.equals("resources") && !field.equals("preTest") && !field.equals("postTest")) row.add(field, course.get(field));
        }
        JsonObject a = attendance(userId, num(course, "courseId"));
        row.addProperty("actAttId", a == null ? 0 : num(a, "actAttId"));
        row.addProperty("isAllowLearn", 1);
        row.addProperty("resTotal", String.valueOf(course.getAsJsonArray("resources").size()));
        row.addProperty("resComplete", String.valueOf(completed(userId, course)));
        return row;
    }

    /** A pre- or post-test: the exam module and its name; module 0 when the course has none. */
    private JsonObject test(int moduleId, boolean allowEnter) {
        JsonObject test = new JsonObject();
        test.addProperty("moduleId", moduleId);
        JsonObject exam = moduleId == 0 ? null
                : StubServer.find(server.data.getAsJsonObject("examine").getAsJsonArray("exams"), "moduleId", new JsonPrimitive(moduleId));
        test.addProperty("moduleName", exam == null ? "" : str(exam, "examActivityName"));
        test.addProperty("allowEnter", allowEnter ? 1 : 0);
        return test;
    }

    // ---------------------------------------------------------------- study records

    /** Opens a history record of the resource for the user; returns it with the stored progress. */
    private JsonObject attendance(StubServer.Request request) {
        JsonObject[] found = resource(request.intParam("moduleId", 0));
        if (found == null || num(found[1], "resId") != request.intParam("resId", 0)
                || num(found[0], "courseId") != request.intParam("courseId", 0)) return StubServer.fail(1, "资源不存在");
        JsonObject a = attendance(request.userId, num(found[0], "courseId"));
        if (a == null || num(a, "actAttId") != request.intParam("actAttId", 0)) return StubServer.fail(1, "未参加该课程");
        if (num(found[1], "allowEnter") == 0) return StubServer.fail(1, "暂无权限学习该资源");
        JsonObject p = progress(request.userId, num(found[1], "moduleId"), true);
        JsonObject history = new JsonObject();
        history.addProperty("actResAttHistoryId", nextId());
        history.addProperty("userId", request.userId);
        history.addProperty("moduleId", num(found[1], "moduleId"));
        history.addProperty("startTimestamp", System.currentTimeMillis());
        history.addProperty("playPosition", num(p, "playPosition"));
        history.addProperty("studyPeriod", 0);
        db.getAsJsonArray("histories").add(history);
        JsonObject reply = StubServer.ok();
        reply.add("actResAttHistoryId", history.get("actResAttHistoryId"));
        reply.add("startTimestamp", history.get("startTimestamp"));
        reply.addProperty("playPosition", num(p, "playPosition"));
        reply.addProperty("completedFlag", num(p, "completedFlag"));
        return reply;
    }

    private JsonObject position(StubServer.Request request) {
        JsonObject history = history(request, "actResAttHistoryId", request.intParam("actResAttHistoryId", 0));
        if (history == null) return StubServer.fail(1, "学习记录不存在");
        int position = request.intParam("playPosition", 0);
        history.addProperty("playPosition", position);
        JsonObject p = progress(request.userId, num(history, "moduleId"), true);
        p.addProperty("playPosition", position);
        JsonObject res = resource(num(history, "moduleId"))[1];
        if ("VIDEO".equals(str(res, "resType")) && Math.abs(num(res, "duration") - position) < 30) p.addProperty("completedFlag", 1);
        return StubServer.ok();
    }

    /** The time since the record's start, in seconds. */
    private JsonObject period(StubServer.Request request) {
        JsonObject history = history(request, "startTimestamp", request.param("startTimestamp"));
        if (history == null) return StubServer.fail(1, "学习记录不存在");
        long seconds = (System.currentTimeMillis() - history.get("startTimestamp").getAsLong()) / 1000;
        history.addProperty("studyPeriod", seconds);
        JsonObject res = resource(num(history, "moduleId"))[1];
        if (!"VIDEO".equals(str(res, "resType"))) progress(request.userId, num(res, "moduleId"), true).addProperty("completedFlag", 1);
        return StubServer.ok();
    }

    /** The user's history record of the request's module whose field has the value. */
    private JsonObject history(StubServer.Request request, String field, Object value) {
        for (JsonObject h : objects(db.getAsJsonArray("histories"))) {
            if (num(h, "userId") == request.userId && num(h, "moduleId") == request.intParam("moduleId", 0)
                    && h.get(field).getAsString().equals(String.valueOf(value))) return h;
        }
        return null;
    }

    // ---------------------------------------------------------------- state helpers

    private JsonObject course(int courseId) {
        return StubServer.find(db.getAsJsonArray("courses"), "courseId", new JsonPrimitive(courseId));
    }

    /** The course and the resource of a module, or null. */
    private JsonObject[] resource(int moduleId) {
        for (JsonObject c : objects(db.getAsJsonArray("courses"))) {
            JsonObject res = StubServer.find(c.getAsJsonArray("resources"), "moduleId", new JsonPrimitive(moduleId));
            if (res != null) return new JsonObject[]{c, res};
        }
        return null;
    }

    private JsonObject attendance(int userId, int courseId) {
        for (JsonObject a : objects(db.getAsJsonArray("attendances"))) {
            if (num(a, "userId") == userId && num(a, "courseId") == courseId) return a;
        }
        return null;
    }

    private JsonObject progress(int userId, int moduleId, boolean create) {
        for (JsonObject p : objects(db.getAsJsonArray("progress"))) {
            if (num(p, "userId") == userId && num(p, "moduleId") == moduleId) return p;
        }
        if (!create) return null;
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("moduleId", moduleId);
        p.addProperty("playPosition", 0);
        p.addProperty("completedFlag", 0);
        db.getAsJsonArray("progress").add(p);
        return p;
    }

    private int completed(int userId, JsonObject course) {
        int done = 0;
        for (JsonObject res : objects(course.getAsJsonArray("resources"))) {
            JsonObject p = progress(userId, num(res, "moduleId"), false);
            if (p != null && num(p, "completedFlag") == 1) done++;
        }
        return done;
    }

    private int nextId() {
        int id = num(db, "nextId");
        db.addProperty("nextId", id + 1);
        return id;
    }

    private static JsonObject reply(String field, JsonArray rows) {
        JsonObject reply = StubServer.ok();
        reply.add(field, rows);
        return reply;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }
}
