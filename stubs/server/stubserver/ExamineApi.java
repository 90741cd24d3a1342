package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's backend (not available) on its exam and survey paths.
 * Exams and surveys (state under "examine"): the open and the own exam lists, the detail with the
 * button the user's state calls for, enrolment (approved at once or waiting for approval),
 * attempts (start or resume, auto-save, submit and scoring), the history with the final score by
 * the exam's policy, the wrong questions kept per exam, surveys and the upload of an exam's log.
 */
class ExamineApi {

    private static final String TEST = "interfaceapi/testintmgt/test!";
    private static final String SURVEY = "interfaceapi/testintmgt/questionnaire!";
    private static final String MISTAKE = "interfaceapi/mistakecollect/mistakecollect!";

    private final JsonObject db;

    private ExamineApi(JsonObject db) {
        this.db = db;
    }

    static void register(StubServer server) {
        ExamineApi api = new ExamineApi(server.data.getAsJsonObject("examine"));
        server.on(TEST + "getTestList.action", api::testList);
        server.on(TEST + "getMyTestList2.action", api::myTestList);
        server.on(TEST + "getTestDetailById.action", api::detail);
        server.on(TEST + "enrollTest.action", api::enroll);
        server.on(TEST + "startTest.action", api::start);
        server.on(TEST + "getQuestionList.action", api::questions);
        server.on(TEST + "pollingSave.action", request -> api.save(request, false));
        server.on(TEST + "save.action", request -> api.save(request, true));
        server.on(TEST + "getTestHistoryList.action", api::history);
        server.on(SURVEY + "getQuestionNaireList.action", api::surveyList);
        server.on(SURVEY + "getQuestionList.action", api::surveyQuestions);
        server.on(SURVEY + "save.action", api::surveySave);
        server.on(MISTAKE + "getExamErrorList2.action", api::mistakeList);
        server.on(MISTAKE + "deleteExam.action", api::deleteMistakeExam);
        server.on(MISTAKE + "getQuestionErrorList.action", api::mistakeQuestions);
        server.on(MISTAKE + "deleteQuestionError.action", api::deleteMistakes);
        server.on("interfaceapi/testerrormgt/test-submit-error!saveTestErrorMessage.action", api::uploadLog);
    }

    // ---------------------------------------------------------------- exam lists and detail

    private JsonObject testList(StubServer.Request request) {
        String search = request.param("searchContent").trim();
        // a list type of the protocol, not a keyword: READ is the exams open to the user
        if ("STUDY_LISTTYPE_READ".equals(search)) search = "";
        JsonArray rows = new JsonArray();
        for (JsonObject exam : objects("exams")) {
            if (bool(exam, "open") && str(exam, "examActivityName").contains(search)) rows.add(listRow(request.userId, exam));
        }
        return reply("testList", StubServer.page(rows, request));
    }

    private JsonObject myTestList(StubServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject exam : objects("exams")) {
            if (enrolment(request.userId, id(exam)) != null) rows.add(listRow(request.userId, exam));
        }
        return reply("testList", StubServer.page(rows, request));
    }

    private JsonObject listRow(int userId, JsonObject exam) {
        JsonObject row = new JsonObject();
        row.addProperty("examActivityId", id(exam));
        row.addProperty("moduleId", exam.get("moduleId").getAsInt());
        row.addProperty("examineTopic", str(exam, "examActivityName"));
        row.addProperty("examStartDate", str(exam, "examStartDate"));
        row.addProperty("examEndDate", str(exam, "examEndDate"));
        row.addProperty("examStatus", listStatus(userId, exam));
        row.addProperty("examMethod", 1);
        return row;
    }

    private JsonObject detail(StubServer.Request request) {
        JsonObject exam = exam("moduleId", request.intParam("moduleId", -1));
        if (exam == null) return StubServer.fail(1, "考试不存在");
        JsonObject enrolment = enrolment(request.userId, id(exam));
        JsonObject entity = new JsonObject();
        entity.addProperty("examActivityId", id(exam));
        entity.addProperty("examActivityName", str(exam, "examActivityName"));
        entity.addProperty("restAttemptCounts", left(exam, submitted(request.userId, exam).size()));
        entity.addProperty("answerTime", num(exam, "answerTime", 0));
        entity.addProperty("score", total(exam));
        entity.addProperty("passingScore", num(exam, "passingScore", 5));
        entity.addProperty("examStartDate", str(exam, "examStartDate"));
        entity.addProperty("examEndDate", str(exam, "examEndDate"));
        entity.addProperty("examObjective", str(exam, "examObjective"));
        entity.addProperty("examDesc", str(exam, "examDesc"));
        entity.addProperty("buttonStatus", buttonStatus(request.userId, exam));
        entity.addProperty("tip", "");
        entity.addProperty("actTestAttId", enrolment == null ? 0 : enrolment.get("actTestAttId").getAsInt());
        return reply("examActivityEntity", entity);
    }

    /** Not enrolled: SIGNUP; waiting or refused: APPROVING / REJECTED; then by the attempts. */
    private String buttonStatus(int userId, JsonObject exam) {
        JsonObject enrolment = enrolment(userId, id(exam));
        if (enrolment == null) return "SIGNUP";
        if (!"APPROVED".equals(str(enrolment, "status"))) return str(enrolment, "status");
        List<JsonObject> submitted = submitted(userId, exam);
        if (submitted.isEmpty()) return "STARTTEST";
        if ("ASSESSING".equals(str(submitted.get(submitted.size() - 1), "historyStatus"))) {
            return submitted.size() > 1 ? "ASSESSING_HISTORY" : "ASSESSING";
        }
        return left(exam, submitted.size()) > 0 ? "TESTAGIN" : "FINISHED";
    }

    /** An unsubmitted attempt: NOTCOMMIT_TEST; one being graded: ASSESSING; else P/F or NOTSTART. */
    private String listStatus(int userId, JsonObject exam) {
        List<JsonObject> graded = new ArrayList<>();
        for (JsonObject attempt : rows("attempts", userId, id(exam))) {
            if (num(attempt, "isSubmit", 0) == 0) return "NOTCOMMIT_TEST";
            if ("ASSESSING".equals(str(attempt, "historyStatus"))) return "ASSESSING";
            graded.add(attempt);
        }
        if (graded.isEmpty()) return "NOTSTART";
        return finalScore(exam, graded) >= num(exam, "passingScore", 5) ? "P" : "F";
    }

    private JsonObject enroll(StubServer.Request request) {
        JsonObject exam = exam("examActivityId", request.intParam("examActivityId", -1));
        if (exam == null) return StubServer.fail(1, "考试不存在");
        String tip = "您已报名";
        if (enrolment(request.userId, id(exam)) == null) {
            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("userId", request.userId);
            enrolment.addProperty("examActivityId", id(exam));
            enrolment.addProperty("actTestAttId", nextId());
            enrolment.addProperty("status", bool(exam, "approval") ? "APPROVING" : "APPROVED");
            db.getAsJsonArray("enrolments").add(enrolment);
            tip = bool(exam, "approval") ? "报名成功，请等待审核" : "报名成功";
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("buttonStatus", buttonStatus(request.userId, exam));
        entity.addProperty("tip", tip);
        return reply("examActivityEntity", entity);
    }

    // ---------------------------------------------------------------- attempts

    /** Resumes the unsubmitted attempt or opens a new one; refused with a tip otherwise. */
    private JsonObject start(StubServer.Request request) {
        JsonObject exam = exam("moduleId", request.intParam("moduleId", -1));
        if (exam == null) return StubServer.fail(1, "考试不存在");
        JsonObject enrolment = enrolment(request.userId, id(exam));
        JsonObject attempt = openAttempt(request.userId, exam);
        String now = StubServer.now();
        String tip = null;
        if (enrolment == null) {
            tip = "请先报名";
        } else if ("APPROVING".equals(str(enrolment, "status"))) {
            tip = "报名正在审核中";
        } else if ("REJECTED".equals(str(enrolment, "status"))) {
            tip = "报名审核未通过";
        } else if (now.compareTo(str(exam, "examStartDate")) < 0) {
            tip = "考试尚未开始";
        } else if (now.compareTo(str(exam, "examEndDate")) > 0) {
            tip = "考试已结束";
        } else if (attempt == null && left(exam, submitted(request.userId, exam).size()) <= 0) {
            tip = "您剩余的作答次数为：0";
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("allowTest", tip == null);
        entity.addProperty("tip", tip == null ? "" : tip);
        if (tip == null) {
            if (attempt == null) {
                attempt = new JsonObject();
                attempt.addProperty("actTestHistoryId", nextId());
                attempt.addProperty("userId", request.userId);
                attempt.addProperty("examActivityId", id(exam));
                attempt.addProperty("isSubmit", 0);
                attempt.addProperty("startTimestamp", System.currentTimeMillis());
                attempt.add("answers", new JsonObject());
                db.getAsJsonArray("attempts").add(attempt);
            }
            attempt.addProperty("identification", request.param("identification"));
            attempt.addProperty("ip", request.param("ip"));
            int answerTime = num(exam, "answerTime", 0);
            long used = (System.currentTimeMillis() - attempt.get("startTimestamp").getAsLong()) / 60000;
            entity.addProperty("examActivityId", id(exam));
            entity.addProperty("moduleId", exam.get("moduleId").getAsInt());
            entity.addProperty("testId", id(exam));
            entity.addProperty("actTestAttId", enrolment.get("actTestAttId").getAsInt());
            entity.addProperty("actTestHistoryId", attempt.get("actTestHistoryId").getAsInt());
            entity.addProperty("startTimestamp", attempt.get("startTimestamp").getAsLong());
            entity.addProperty("answerTime", answerTime);
            // minutes, as the answer screen counts them (×60)
            entity.addProperty("remainingTime", answerTime == 0 ? 0 : Math.max(1, answerTime - used));
            entity.addProperty("screenShots", num(exam, "screenShots", 1));
            entity.addProperty("mobileInfoLogId", attempt.get("actTestHistoryId").getAsInt());
            entity.addProperty("buttonStatus", buttonStatus(request.userId, exam));
        }
        return reply("examActivityEntity", entity);
    }

    /**
     * The paper with an attempt's answers: history id 0 is the current attempt (a blank paper
     * without one). The correct answers show only for a submitted attempt of an exam that shows them.
     */
    private JsonObject questions(StubServer.Request request) {
        JsonObject exam = exam("moduleId", request.intParam("moduleId", -1));
        if (exam == null) return StubServer.fail(1, "考试不存在");
        int historyId = request.intParam("actTestHistoryId", 0);
        JsonObject attempt = historyId == 0 ? openAttempt(request.userId, exam) : attempt(request.userId, historyId);
        if (historyId != 0 && attempt == null) return StubServer.fail(1, "作答记录不存在");
        boolean reveal = attempt != null && num(attempt, "isSubmit", 0) == 1 && bool(exam, "displayAnswer");
        JsonObject reply = reply("categoryList", paper(paperOf(exam), attempt == null ? new JsonObject()
                : attempt.getAsJsonObject("answers"), reveal, null));
        JsonObject history = new JsonObject();
        history.addProperty("displayAnswer", reveal);
        reply.add("testHistoryEntity", history);
        reply.addProperty("startTimestamp", attempt == null ? 0 : attempt.get("startTimestamp").getAsLong());
        return reply;
    }

    /** Stores the answers; a submit also scores the attempt and keeps its wrong questions. */
    private JsonObject save(StubServer.Request request, boolean submit) {
        JsonObject attempt = attempt(request.userId, request.intParam("actTestHistoryId", -1));
        if (attempt == null || num(attempt, "isSubmit", 0) == 1) return StubServer.fail(1, "本次考试已提交");
        JsonObject exam = exam("examActivityId", attempt.get("examActivityId").getAsInt());
        JsonObject answers = new JsonObject();
        for (JsonObject question : questionsOf(paperOf(exam))) {
            String value = request.params.get(question.get("questionId").getAsString());
            if (value != null) answers.addProperty(question.get("questionId").getAsString(), value);
        }
        attempt.add("answers", answers);
        JsonObject result = new JsonObject();
        result.addProperty("actTestHistoryId", attempt.get("actTestHistoryId").getAsInt());
        result.addProperty("startTimestamp", attempt.get("startTimestamp").getAsLong());
        if (!submit) return reply("examResultEntity", result);

        double score = 0;
        boolean manual = false;
        for (JsonObject question : questionsOf(paperOf(exam))) {
            String value = str(answers, question.get("questionId").getAsString());
            if ("Q".equals(str(question, "questionType"))) {
                manual = true;
            } else if (correct(question, value)) {
                score += question.get("questionScore").getAsDouble();
            } else {
                keepMistake(request.userId, id(exam), question.get("questionId").getAsInt(), value);
            }
        }
        String status = manual ? "ASSESSING" : score >= num(exam, "passingScore", 5) ? "P" : "F";
        attempt.addProperty("isSubmit", 1);
        attempt.addProperty("submitDate", StubServer.now());
        attempt.addProperty("score", score);
        attempt.addProperty("historyStatus", status);
        for (String key : Arrays.asList("toggleScreen", "screenShots", "location", "deviceInfo", "mobileInfoLogId")) {
            attempt.addProperty(key, request.param(key));
        }
        result.addProperty("actTestAttId", enrolment(request.userId, id(exam)).get("actTestAttId").getAsInt());
        result.addProperty("moduleId", exam.get("moduleId").getAsInt());
        result.addProperty("examStatus", status);
        result.addProperty("score", total(exam));
        result.addProperty("finalScore", score);
        result.addProperty("passingScore", num(exam, "passingScore", 5));
        return reply("examResultEntity", result);
    }

    private JsonObject history(StubServer.Request request) {
        JsonObject exam = exam("moduleId", request.intParam("moduleId", -1));
        if (exam == null) return StubServer.fail(1, "考试不存在");
        List<JsonObject> graded = new ArrayList<>();
        JsonArray rows = new JsonArray();
        for (JsonObject attempt : rows("attempts", request.userId, id(exam))) {
            boolean submitted = num(attempt, "isSubmit", 0) == 1;
            if (submitted && !"ASSESSING".equals(str(attempt, "historyStatus"))) graded.add(attempt);
            JsonObject row = new JsonObject();
            row.addProperty("actTestHistoryId", attempt.get("actTestHistoryId").getAsInt());
            row.addProperty("submitDate", submitted ? str(attempt, "submitDate") : StubServer.date(attempt.get("startTimestamp").getAsLong()));
            row.addProperty("historyFinalScore", submitted ? attempt.get("score").getAsDouble() : 0);
            row.addProperty("historyStatus", str(attempt, "historyStatus"));
            row.addProperty("isSubmit", submitted ? 1 : 0);
            rows.add(row);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) newestFirst.add(rows.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("finalScore", finalScore(exam, graded));
        result.addProperty("score", total(exam));
        result.addProperty("passingScore", num(exam, "passingScore", 5));
        result.addProperty("scorePolicy", str(exam, "scorePolicy").isEmpty() ? "M" : str(exam, "scorePolicy"));
        result.addProperty("allowEnter", num(exam, "allowEnter", 1));
        JsonObject reply = reply("examResultEntity", result);
        reply.add("historyList", StubServer.page(newestFirst, request));
        return reply;
    }

    /** M highest, F first, L last, A average of the graded attempts. */
    private static double finalScore(JsonObject exam, List<JsonObject> graded) {
        if (graded.isEmpty()) return 0;
        double sum = 0;
        double max = 0;
        for (JsonObject attempt : graded) {
            sum += attempt.get("score").getAsDouble();
            max = Math.max(max, attempt.get("score").getAsDouble());
        }
        switch (str(exam, "scorePolicy")) {
            case "F":
                return graded.get(0).get("score").getAsDouble();
            case "L":
                return graded.get(graded.size() - 1).get("score").getAsDouble();
            case "A":
                return Math.round(sum / graded.size() * 10) / 10.0;
            default:
                return max;
        }
    }

    /**
     * Choices: the checked set equals the correct set; fill-in: every blank, trimmed, equals its
     * answer. The value is "n~option ids~answer" as the app sends it.
     */
    private static boolean correct(JsonObject question, String value) {
        String answer = answerOf(value, str(question, "questionType"));
        Set<Integer> right = new HashSet<>();
        Set<Integer> checked = new HashSet<>();
        for (String id : answer.split(",")) {
            if (id.trim().matches("\\d+")) checked.add(Integer.parseInt(id.trim()));
        }
        Map<Integer, String> blanks = blanks(answer);
        for (JsonElement element : question.getAsJsonArray("chopOptionList")) {
            JsonObject option = element.getAsJsonObject();
            int id = option.get("chopId").getAsInt();
            if ("F".equals(str(question, "questionType"))) {
                String blank = blanks.get(id);
                if (blank == null || !blank.trim().equals(str(option, "chopCorrectAnswer"))) return false;
            } else if (bool(option, "chopCorrect")) {
                right.add(id);
            }
        }
        return "F".equals(str(question, "questionType")) || right.equals(checked);
    }

    /** The answer part of "n~option ids~answer", or of "n~text" for a free-text question. */
    private static String answerOf(String value, String type) {
        if (value == null || value.isEmpty()) return "";
        int parts = "Q".equals(type) ? 2 : 3;
        String[] split = value.split("~", parts);
        return split.length == parts ? split[parts - 1] : "";
    }

    /** "id@text||id@text" of a fill-in answer. */
    private static Map<Integer, String> blanks(String answer) {
        Map<Integer, String> blanks = new HashMap<>();
        for (String blank : answer.split("\\|\\|")) {
            String[] pair = blank.split("@", 2);
            if (pair.length == 2 && pair[0].trim().matches("\\d+")) blanks.put(Integer.parseInt(pair[0].trim()), pair[1]);
        }
        return blanks;
    }

    /**
     * A paper as the app reads it: each question with its type, the user's choices (chopChecked),
     * blanks (chopUserAnswer) and text, and the correct answers only when revealed.
     */
    private JsonArray paper(String paperId, JsonObject answers, boolean reveal, Collection<Integer> only) {
        JsonArray categories = new JsonArray();
        for (JsonElement element : db.getAsJsonObject("papers").getAsJsonArray(paperId)) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            String type = str(category, "categoryType");
            JsonArray questions = new JsonArray();
            for (JsonElement q : category.getAsJsonArray("questionList")) {
                JsonObject question = q.getAsJsonObject();
                if (only != null && !only.contains(question.get("questionId").getAsInt())) continue;
                String value = str(answers, question.get("questionId").getAsString());
                String answer = answerOf(value, type);
                Set<String> checked = new HashSet<>(Arrays.asList(answer.split(",")));
                Map<Integer, String> blanks = blanks(answer);
                question.addProperty("questionType", type);
                for (JsonElement o : question.getAsJsonArray("chopOptionList")) {
                    JsonObject option = o.getAsJsonObject();
                    int id = option.get("chopId").getAsInt();
                    option.addProperty("chopChecked", !"F".equals(type) && checked.contains(String.valueOf(id)));
                    option.addProperty("chopUserAnswer", blanks.containsKey(id) ? blanks.get(id) : "");
                    if (!reveal) {
                        option.remove("chopCorrect");
                        option.remove("chopCorrectAnswer");
                    }
                }
                if ("Q".equals(type)) question.addProperty("userAnswerText", "null".equals(answer) ? "" : answer);
                if (reveal) {
                    question.addProperty("questionCorrect", !"Q".equals(type) && correct(question, value));
                } else {
                    question.remove("questionAnswer");
                }
                questions.add(question);
            }
            category.add("questionList", questions);
            if (questions.size() > 0) categories.add(category);
        }
        return categories;
    }

    /** The questions of a paper, each with its category's type. */
    private List<JsonObject> questionsOf(String paperId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement category : db.getAsJsonObject("papers").getAsJsonArray(paperId)) {
            for (JsonElement q : category.getAsJsonObject().getAsJsonArray("questionList")) {
                JsonObject question = q.getAsJsonObject().deepCopy();
                question.addProperty("questionType", str(category.getAsJsonObject(), "categoryType"));
                list.add(question);
            }
        }
        return list;
    }

    private double total(JsonObject exam) {
        double total = 0;
        for (JsonObject question : questionsOf(paperOf(exam))) total += question.get("questionScore").getAsDouble();
        return total;
    }

    // ---------------------------------------------------------------- wrong questions

    private void keepMistake(int userId, int examId, int questionId, String value) {
        for (JsonObject mistake : rows("mistakes", userId, examId)) {
            if (mistake.get("questionId").getAsInt() == questionId) {
                mistake.addProperty("answer", value);
                return;
            }
        }
        JsonObject mistake = new JsonObject();
        mistake.addProperty("userId", userId);
        mistake.addProperty("examActivityId", examId);
        mistake.addProperty("questionId", questionId);
        mistake.addProperty("answer", value);
        db.getAsJsonArray("mistakes").add(mistake);
    }

    private JsonObject mistakeList(StubServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject exam : objects("exams")) {
            int errors = rows("mistakes", request.userId, id(exam)).size();
            if (errors == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("examActivityId", id(exam));
            row.addProperty("moduleId", exam.get("moduleId").getAsInt());
            row.addProperty("examActivityName", str(exam, "examActivityName"));
            row.addProperty("examCatalogName", "");
            row.addProperty("examStartDate", str(exam, "examStartDate"));
            row.addProperty("examEndDate", str(exam, "examEndDate"));
            row.addProperty("errorTotal", errors);
            row.addProperty("questionsTotal", questionsOf(paperOf(exam)).size());
            row.addProperty("examStatus", listStatus(request.userId, exam));
            row.addProperty("allowEnter", num(exam, "allowEnter", 1));
            rows.add(row);
        }
        return reply("examErrorList", StubServer.page(rows, request));
    }

    private JsonObject mistakeQuestions(StubServer.Request request) {
        JsonObject exam = exam("moduleId", request.intParam("moduleId", -1));
        if (exam == null) return StubServer.fail(1, "考试不存在");
        JsonObject answers = new JsonObject();
        List<Integer> ids = new ArrayList<>();
        for (JsonObject mistake : rows("mistakes", request.userId, id(exam))) {
            answers.addProperty(mistake.get("questionId").getAsString(), str(mistake, "answer"));
            ids.add(mistake.get("questionId").getAsInt());
        }
        JsonObject list = new JsonObject();
        list.add("categoryList", paper(paperOf(exam), answers, true, ids));
        list.add("testHistoryEntity", new JsonObject());
        return reply("questionList", list);
    }

    private JsonObject deleteMistakeExam(StubServer.Request request) {
        if (!removeMistakes(request.userId, request.intParam("examActivityId", -1), null)) {
            return StubServer.fail(1, "没有可删除的错题");
        }
        return StubServer.fail(0, "删除成功");
    }

    private JsonObject deleteMistakes(StubServer.Request request) {
        Set<String> ids = new HashSet<>(Arrays.asList(request.param("questionsId").split("~")));
        if (!removeMistakes(request.userId, request.intParam("examActivityId", -1), ids)) {
            return StubServer.fail(1, "没有可删除的错题");
        }
        return StubServer.ok();
    }

    /** Removes the user's wrong questions of an exam (all, or those with the given ids). */
    private boolean removeMistakes(int userId, int examId, Set<String> ids) {
        boolean removed = false;
        JsonArray mistakes = db.getAsJsonArray("mistakes");
        for (int i = mistakes.size() - 1; i >= 0; i--) {
            JsonObject mistake = mistakes.get(i).getAsJsonObject();
            if (mistake.get("userId").getAsInt() == userId && mistake.get("examActivityId").getAsInt() == examId
                    && (ids == null || ids.contains(mistake.get("questionId").getAsString()))) {
                mistakes.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    // ---------------------------------------------------------------- surveys and the log

    private JsonObject surveyList(StubServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject survey : objects("surveys")) {
            JsonObject answer = surveyAnswer(request.userId, survey.get("qnId").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("testId", survey.get("testId").getAsInt());
            row.addProperty("qnId", survey.get("qnId").getAsInt());
            row.addProperty("qnName", str(survey, "qnName"));
            row.addProperty("endDate", str(survey, "endDate"));
            row.addProperty("qnStatus", answer == null ? "NOTSTART" : "C");
            row.addProperty("actTestHistoryId", answer == null ? 0 : answer.get("actTestHistoryId").getAsInt());
            rows.add(row);
        }
        return reply("questionNaireList", StubServer.page(rows, request));
    }

    private JsonObject surveyQuestions(StubServer.Request request) {
        JsonObject survey = StubServer.find(db.getAsJsonArray("surveys"), "testId", new JsonPrimitive(request.intParam("testId", -1)));
        if (survey == null) return StubServer.fail(1, "问卷不存在");
        JsonObject answer = surveyAnswer(request.userId, survey.get("qnId").getAsInt());
        boolean saved = answer != null && request.intParam("actTestHistoryId", 0) == answer.get("actTestHistoryId").getAsInt();
        JsonObject reply = reply("categoryList", paper(str(survey, "paper"), saved ? answer.getAsJsonObject("answers") : new JsonObject(), false, null));
        reply.add("testHistoryEntity", new JsonObject());
        reply.addProperty("startTimestamp", System.currentTimeMillis());
        return reply;
    }

    private JsonObject surveySave(StubServer.Request request) {
        JsonObject survey = StubServer.find(db.getAsJsonArray("surveys"), "qnId", new JsonPrimitive(request.intParam("qnId", -1)));
        if (survey == null || survey.get("testId").getAsInt() != request.intParam("testId", -1)) return StubServer.fail(1, "问卷不存在");
        if (surveyAnswer(request.userId, survey.get("qnId").getAsInt()) != null) return StubServer.fail(1, "问卷已提交");
        JsonObject answers = new JsonObject();
        for (JsonObject question : questionsOf(str(survey, "paper"))) {
            String value = request.params.get(question.get("questionId").getAsString());
            if (value != null) answers.addProperty(question.get("questionId").getAsString(), value);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", request.userId);
        answer.addProperty("qnId", survey.get("qnId").getAsInt());
        answer.addProperty("actTestHistoryId", nextId());
        answer.add("answers", answers);
        db.getAsJsonArray("surveyAnswers").add(answer);
        JsonObject reply = StubServer.ok();
        reply.addProperty("actTestHistoryId", answer.get("actTestHistoryId").getAsInt());
        return reply;
    }

    private JsonObject surveyAnswer(int userId, int qnId) {
        for (JsonObject answer : objects("surveyAnswers")) {
            if (answer.get("userId").getAsInt() == userId && answer.get("qnId").getAsInt() == qnId) return answer;
        }
        return null;
    }

    /** Keeps the uploaded log files (multipart part "fileImg") with the exam id and remark. */
    private JsonObject uploadLog(StubServer.Request request) {
        if (request.files.isEmpty()) return StubServer.fail(1, "没有日志文件");
        JsonObject log = new JsonObject();
        log.addProperty("userId", request.userId);
        log.addProperty("examActivityId", request.intParam("id", -1));
        log.addProperty("remark", request.param("remark"));
        JsonObject files = new JsonObject();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            files.addProperty(file.getKey(), new String(file.getValue(), StandardCharsets.UTF_8));
        }
        log.add("files", files);
        db.getAsJsonArray("logs").add(log);
        return StubServer.fail(0, "上传成功");
    }

    // ---------------------------------------------------------------- state helpers

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : db.getAsJsonArray(key)) list.add(element.getAsJsonObject());
        return list;
    }

    /** The rows of an array that belong to one user and exam, in the order they were added. */
    private List<JsonObject> rows(String key, int userId, int examId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : objects(key)) {
            if (row.get("userId").getAsInt() == userId && row.get("examActivityId").getAsInt() == examId) list.add(row);
        }
        return list;
    }

    private JsonObject exam(String field, int value) {
        return StubServer.find(db.getAsJsonArray("exams"), field, new JsonPrimitive(value));
    }

    private JsonObject enrolment(int userId, int examId) {
        List<JsonObject> list = rows("enrolments", userId, examId);
        return list.isEmpty() ? null : list.get(0);
    }

    private JsonObject attempt(int userId, int historyId) {
        JsonObject attempt = StubServer.find(db.getAsJsonArray("attempts"), "actTestHistoryId", new JsonPrimitive(historyId));
        return attempt != null && attempt.get("userId").getAsInt() == userId ? attempt : null;
    }

    private JsonObject openAttempt(int userId, JsonObject exam) {
        for (JsonObject attempt : rows("attempts", userId, id(exam))) {
            if (num(attempt, "isSubmit", 0) == 0) return attempt;
        }
        return null;
    }

    private List<JsonObject> submitted(int userId, JsonObject exam) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject attempt : rows("attempts", userId, id(exam))) {
            if (num(attempt, "isSubmit", 0) == 1) list.add(attempt);
        }
        return list;
    }

    /** Attempts left; 99 stands for unlimited. */
    private static int left(JsonObject exam, int used) {
        int attempts = num(exam, "attempts", 99);
        return attempts == 99 ? 99 : Math.max(0, attempts - used);
    }

    private int nextId() {
        int id = db.get("nextId").getAsInt();
        db.addProperty("nextId", id + 1);
        return id;
    }

    private static int id(JsonObject exam) {
        return exam.get("examActivityId").getAsInt();
    }

    private static String paperOf(JsonObject exam) {
        return exam.has("paper") ? str(exam, "paper") : "p3";
    }

    private static JsonObject reply(String key, JsonElement value) {
        JsonObject reply = StubServer.ok();
        reply.add(key, value);
        return reply;
    }

    private static int num(JsonObject object, String key, int defValue) {
        return object.has(key) ? object.get(key).getAsInt() : defValue;
    }

    private static boolean bool(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }
}
