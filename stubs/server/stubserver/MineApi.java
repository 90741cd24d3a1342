package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend (not available) on its personal-area paths.
 * The personal area (state under "mine"): the archive by month (the courses, training classes and
 * exams the course, class and exam paths keep for the user), training and study history,
 * certificates with their images, points, collections, notes, password change, feedback and the
 * about screen's image.
 */
class MineApi {

    private static final String ARCHIVE = "interfaceapi/archivemgt/archive!";
    private static final String NOTE = "interfaceapi/noteintmgt/note!";
    private static final String CERT = "interfaceapi/appoin/appoin!";

    private final StubServer server;
    private final JsonObject db;

    private MineApi(StubServer server) {
        this.server = server;
        this.db = server.data.getAsJsonObject("mine");
    }

    static void register(StubServer server) {
        MineApi api = new MineApi(server);
        server.on(ARCHIVE + "getMonthList.action", api::months);
        server.on(ARCHIVE + "getTypeList.action", api::types);
        server.on(ARCHIVE + "getExamList.action", r -> reply("testList", StubServer.page(api.exams(r.userId, r.param("month")), r)));
        server.on(ARCHIVE + "getProjectList.action", r -> reply("projectList", StubServer.page(api.classes(r.userId, r.param("month")), r)));
        server.on("interfaceapi/courseintmgt/class!getMyClassList.action", r -> reply("courseList", StubServer.page(api.classes(r.userId, ""), r)));
        // the study history is the archive's course list of every month, as the course paths keep it
        server.on("interfaceapi/courseintmgt/activity!getMyCourseList.action", r -> server.call(ARCHIVE + "getCourseList.action", r));
        server.on("interfaceapi/testintmgt/test!getMyTestList.action", r -> reply("testList", StubServer.page(api.exams(r.userId, ""), r)));
        server.on(CERT + "getCert.action", api::certificates);
        server.on(CERT + "getCertdetail.action", r -> api.certificate(r, false));
        server.on(CERT + "getOtherCertdetail.action", r -> api.certificate(r, true));
        server.on("interfaceapi/integral/integral!getMyIntegral.action", api::points);
        server.on("interfaceapi/collectintmgt/collect!getCollectList.action", api::collections);
        server.on(NOTE + "getNoteList.action", api::notes);
        server.on(NOTE + "getNoteDetailById.action", api::note);
        server.on(NOTE + "deleteNote.action", api::deleteNote);
        server.on(NOTE + "saveOrUpdateNote.action", api::saveNote);
        server.on("interfaceapi/user/user!updPassword.action", api::password);
        server.on("interfaceapi/feedbackintmgt/feedback!save.action", api::feedback);
        server.files.put("newstyle/images/erweima.jpg", image(new Color(70, 188, 98)));
        for (JsonObject certificate : api.objects(api.db, "certificates")) {
            if (!certificate.has("certificateImgList")) continue;
            for (JsonElement url : certificate.getAsJsonArray("certificateImgList")) {
                server.files.put(url.getAsString(), image(new Color(74, 144, 226)));
            }
        }
    }

    // ---------------------------------------------------------------- archive

    /** The months with records, newest first, as "yyyyMM". */
    private JsonObject months(StubServer.Request request) {
        TreeSet<String> months = new TreeSet<>(Comparator.reverseOrder());
        for (JsonObject record : records(request.userId, null, "")) months.add(str(record, "month"));
        for (JsonObject attempt : attempts(request.userId, "")) months.add(month(attemptDate(attempt)));
        JsonArray rows = new JsonArray();
        for (String month : months) {
            JsonObject row = new JsonObject();
            row.addProperty("month", month);
            rows.add(row);
        }
        return reply("monthList", StubServer.page(rows, request));
    }

    /** The categories that hold records in the month. */
    private JsonObject types(StubServer.Request request) {
        String month = request.param("month");
        JsonArray rows = new JsonArray();
        if (!records(request.userId, "MOBILE", month).isEmpty()) rows.add(type("MOBILE"));
        if (!attempts(request.userId, month).isEmpty()) rows.add(type("EXAM"));
        if (!records(request.userId, "PROJECT", month).isEmpty()) rows.add(type("PROJECT"));
        return reply("fileType", rows);
    }

    private static JsonObject type(String type) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        return row;
    }

    /** The user's training classes in the month ("" for all), as the class list shows them to the user. */
    private JsonArray classes(int userId, String month) throws Exception {
        StubServer.Request all = new StubServer.Request(new HashMap<String, String>());
        all.params.put("rp", "1000");
        all.userId = userId;
        JsonArray list = server.call("interfaceapi/courseintmgt/class!getClassList.action", all).getAsJsonArray("courseList");
        JsonArray rows = new JsonArray();
        for (JsonObject record : records(userId, "PROJECT", month)) {
            JsonObject row = StubServer.find(list, "courseId", record.get("targetId"));
            if (row != null) rows.add(row);
        }
        return rows;
    }

    /**
     * The exams the user attempted in the month ("" for all); the status is the last attempt's:
     * NOTCOMMIT_TEST while it is open, else its grading (ASSESSING, P, F; none while ungraded).
     */
    private JsonArray exams(int userId, String month) {
        Map<Integer, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject attempt : attempts(userId, month)) last.put(attempt.get("examActivityId").getAsInt(), attempt);
        JsonArray rows = new JsonArray();
        JsonObject examine = server.data.getAsJsonObject("examine");
        for (Map.Entry<Integer, JsonObject> entry : last.entrySet()) {
            JsonObject exam = StubServer.find(examine.getAsJsonArray("exams"), "examActivityId", new JsonPrimitive(entry.getKey()));
            if (exam == null) continue;
            JsonObject attempt = entry.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("examActivityId", entry.getKey());
            row.addProperty("moduleId", exam.get("moduleId").getAsInt());
            row.addProperty("examActivityName", str(exam, "examActivityName"));
            row.add("examStartDate", exam.get("examStartDate"));
            row.add("examEndDate", exam.get("examEndDate"));
            row.add("examStatus", attempt.get("isSubmit").getAsInt() == 0 ? new JsonPrimitive("NOTCOMMIT_TEST")
                    : attempt.has("historyStatus") ? attempt.get("historyStatus") : JsonNull.INSTANCE);
            rows.add(row);
        }
        return rows;
    }

    /**
     * The user's archive records of a type (null: any) in the month ("" for all), latest first:
     * the courses attended (state of the course paths) and the training classes enrolled in, in
     * the month they start (state of the class paths).
     */
    private List<JsonObject> records(int userId, String type, String month) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject attendance : objects(server.data.getAsJsonObject("study"), "attendances")) {
            JsonObject record = new JsonObject();
            record.addProperty("type", "MOBILE");
            record.add("userId", attendance.get("userId"));
            record.add("targetId", attendance.get("courseId"));
            record.add("month", attendance.get("month"));
            list.add(record);
        }
        JsonObject train = server.data.getAsJsonObject("train");
        for (JsonObject enrolment : objects(train, "enrolments")) {
            JsonObject trainClass = StubServer.find(train.getAsJsonArray("classes"), "courseId", enrolment.get("courseId"));
            if (trainClass == null) continue;
            JsonObject record = new JsonObject();
            record.addProperty("type", "PROJECT");
            record.add("userId", enrolment.get("userId"));
            record.add("targetId", enrolment.get("courseId"));
            record.addProperty("month", month(str(trainClass, "startDate")));
            list.add(record);
        }
        list.removeIf(record -> record.get("userId").getAsInt() != userId
                || type != null && !type.equals(str(record, "type"))
                || !month.isEmpty() && !month.equals(str(record, "month")));
        list.sort((a, b) -> str(b, "month").compareTo(str(a, "month")));
        return list;
    }

    /** The user's exam attempts (state of the exam paths) started in the month ("" for all). */
    private List<JsonObject> attempts(int userId, String month) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject attempt : objects(server.data.getAsJsonObject("examine"), "attempts")) {
            if (attempt.get("userId").getAsInt() != userId) continue;
            if (!month.isEmpty() && !month.equals(month(attemptDate(attempt)))) continue;
            list.add(attempt);
        }
        return list;
    }

    private static String attemptDate(JsonObject attempt) {
        return StubServer.date(attempt.get("startTimestamp").getAsLong());
    }

    private static String month(String date) {
        return date.substring(0, 4) + date.substring(5, 7);
    }

    private JsonObject course(int courseId) {
        return StubServer.find(server.data.getAsJsonObject("study").getAsJsonArray("courses"), "courseId", new JsonPrimitive(courseId));
    }

    // ---------------------------------------------------------------- certificates

    private JsonObject certificates(StubServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject certificate : objects(db, "certificates")) {
            if (certificate.get("userId").getAsInt() != request.userId) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"certificateId", "certificateTypeId", "certificateName", "getTime", "certificateState"}) {
                row.add(key, certificate.get(key));
            }
            rows.add(row);
        }
        return reply("certifitateList", StubServer.page(rows, request));
    }

    /** One certificate in full; the other-certificate path also checks the type the app names. */
    private JsonObject certificate(StubServer.Request request, boolean other) {
        JsonObject certificate = StubServer.find(db.getAsJsonArray("certificates"), "certificateId", new JsonPrimitive(request.param("certificateId")));
        if (certificate == null || certificate.get("userId").getAsInt() != request.userId
                || other && certificate.get("certificateTypeId").getAsInt() != request.intParam("certificateTypeId", -1)) {
            return StubServer.fail(1, "证书不存在");
        }
        JsonObject reply = StubServer.ok();
        for (Map.Entry<String, JsonElement> field : certificate.entrySet()) {
            if (!field.getKey().equals("userId")) reply.add(field.getKey(), field.getValue());
        }
        return reply;
    }

    // ---------------------------------------------------------------- points, collections, notes

    private JsonObject points(StubServer.Request request) {
        List<JsonObject> mine = own(objects(db, "integrals"), request.userId);
        mine.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        int total = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject point : mine) {
            total += point.get("integral").getAsInt();
            rows.add(point);
        }
        JsonObject reply = reply("integralList", StubServer.page(rows, request));
        reply.addProperty("integralTotal", total);
        return reply;
    }

    /** Q: questions, C: courses, N: notes; the collected items matching searchContent, latest first. */
    private JsonObject collections(StubServer.Request request) {
        String kind = request.param("targetType");
        String search = request.param("searchContent").trim();
        List<JsonObject> mine = own(objects(db, "collections"), request.userId);
        mine.sort((a, b) -> str(b, "collectDate").compareTo(str(a, "collectDate")));
        JsonArray rows = new JsonArray();
        for (JsonObject collection : mine) {
            if (!kind.equals(str(collection, "targetType"))) continue;
            JsonObject item = null;
            String name = "";
            int id = collection.get("targetId").getAsInt();
            if (kind.equals("C")) {
                item = course(id);
                if (item != null) name = str(item, "courseName");
            } else if (kind.equals("Q")) {
                item = question(id);
                if (item != null) name = str(item, "title");
            } else if (kind.equals("N")) {
                item = noteRow(StubServer.find(db.getAsJsonArray("notes"), "noteId", new JsonPrimitive(id)));
                if (item != null) name = str(item, "title");
            }
            if (item != null && name.contains(search)) rows.add(item);
        }
        return reply(kind.equals("C") ? "courseList" : kind.equals("N") ? "noteList" : "questionList", StubServer.page(rows, request));
    }

    /** A question of the question paths (state under "ask") as its list row. */
    private JsonObject question(int id) {
        JsonObject question = StubServer.find(server.data.getAsJsonObject("ask").getAsJsonArray("questions"), "knowQuestionId", new JsonPrimitive(id));
        if (question == null) return null;
        JsonObject row = new JsonObject();
        for (String field : new String[]{"knowQuestionId", "title", "createDate", "status"}) row.add(field, question.get(field));
        row.add("nickName", PeopleApi.user(server, question.get("userId").getAsInt()).get("nickName"));
        row.addProperty("answerTotal", question.getAsJsonArray("answers").size());
        return row;
    }

    private JsonObject notes(StubServer.Request request) {
        String search = request.param("searchContent").trim();
        List<JsonObject> mine = own(objects(db, "notes"), request.userId);
        mine.sort((a, b) -> str(b, "updateDate").compareTo(str(a, "updateDate")));
        JsonArray rows = new JsonArray();
        for (JsonObject note : mine) {
            if (str(note, "title").contains(search) || str(note, "content").contains(search)) rows.add(noteRow(note));
        }
        return reply("noteList", StubServer.page(rows, request));
    }

    private JsonObject note(StubServer.Request request) {
        JsonObject note = ownNote(request);
        return note == null ? StubServer.fail(1, "笔记不存在") : reply("noteEntity", noteRow(note));
    }

    private JsonObject deleteNote(StubServer.Request request) {
        JsonObject note = ownNote(request);
        if (note == null) return StubServer.fail(1, "笔记不存在");
        db.getAsJsonArray("notes").remove(note);
        return StubServer.fail(0, "删除成功");
    }

    /** noteId 0 adds a note; another id changes the user's note. */
    private JsonObject saveNote(StubServer.Request request) {
        JsonObject note;
        if (request.intParam("noteId", 0) == 0) {
            note = new JsonObject();
            note.addProperty("userId", request.userId);
            note.addProperty("noteId", nextId());
            db.getAsJsonArray("notes").add(note);
        } else {
            note = ownNote(request);
            if (note == null) return StubServer.fail(1, "笔记不存在");
        }
        note.addProperty("title", request.param("title"));
        note.addProperty("content", request.param("content"));
        note.addProperty("targetId", request.intParam("targetId", 0));
        if (request.params.containsKey("noteType")) note.addProperty("noteType", request.param("noteType"));
        note.addProperty("updateDate", StubServer.now());
        JsonObject reply = StubServer.fail(0, "保存成功");
        reply.addProperty("noteId", note.get("noteId").getAsInt());
        return reply;
    }

    private JsonObject ownNote(StubServer.Request request) {
        JsonObject note = StubServer.find(db.getAsJsonArray("notes"), "noteId", new JsonPrimitive(request.intParam("noteId", -1)));
        return note != null && note.get("userId").getAsInt() == request.userId ? note : null;
    }

    /** A note as the app reads it: with the name of its course. */
    private JsonObject noteRow(JsonObject note) {
        if (note == null) return null;
        JsonObject row = note.deepCopy();
        row.remove("userId");
        JsonObject course = course(note.has("targetId") ? note.get("targetId").getAsInt() : 0);
        row.addProperty("courseName", course == null ? "" : str(course, "courseName"));
        return row;
    }

    // ---------------------------------------------------------------- account

    /** The old password must match; the new one is what the next login checks. */
    private JsonObject password(StubServer.Request request) {
        JsonObject user = StubServer.find(server.data.getAsJsonArray("users"), "userId", new JsonPrimitive(request.userId));
        String oldPassword = UserApi.decode(request.param("oldPassword"));
        String newPassword = UserApi.decode(request.param("newPassword"));
        if (oldPassword == null || !oldPassword.equals(str(user, "password"))) return StubServer.fail(1, "原密码错误");
        if (newPassword == null || newPassword.isEmpty()) return StubServer.fail(1, "新密码不能为空");
        user.addProperty("password", newPassword);
        return StubServer.fail(0, "密码修改成功");
    }

    private JsonObject feedback(StubServer.Request request) {
        if (request.param("content").trim().isEmpty()) return StubServer.fail(1, "反馈内容不能为空");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("userId", request.userId);
        for (String key : new String[]{"content", "system", "models", "version", "brand"}) {
            feedback.addProperty(key, request.param(key));
        }
        feedback.addProperty("date", StubServer.now());
        db.getAsJsonArray("feedback").add(feedback);
        return StubServer.fail(0, "感谢您的反馈");
    }

    // ---------------------------------------------------------------- helpers

    /** A plain placeholder picture of one colour. */
    private static byte[] image(Color color) {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 160, 160);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private int nextId() {
        int id = db.get("nextId").getAsInt();
        db.addProperty("nextId", id + 1);
        return id;
    }

    private List<JsonObject> objects(JsonObject owner, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : owner.getAsJsonArray(key)) list.add(element.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> own(List<JsonObject> rows, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) if (row.get("userId").getAsInt() == userId) list.add(row);
        return list;
    }

    private static JsonObject reply(String key, JsonElement value) {
        JsonObject reply = StubServer.ok();
        reply.add(key, value);
        return reply;
    }
}
