/*
 * Drives the exam screens end to end under Robolectric through an AppDriver whose stub server
 * holds the data. Each test starts the server, logs in as zhangsan and works the screens with
 * taps, typing, pulls and row clicks. It then checks both what the screen in front shows and the
 * JSON the server keeps under "examine". The answer screen's auto-save timer runs on a
 * TestScheduler that RxJava hands out as its new-thread scheduler, so a test moves it with
 * advanceTimeBy. The helpers at the end open details, histories and exams, answer by option text,
 * and read the server's arrays and the answer screen's log file.
 */
package com.velsatia.zgxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsatia.zgxy.examine.ExamineErrorListActivity;
import com.velsatia.zgxy.examine.ExamineErrorTestListActivity;
import com.velsatia.zgxy.examine.ExamineListActivity;
import com.velsatia.zgxy.examine.ExamineMyListActivity;
import com.velsatia.zgxy.examine.ExamineSurveyActivity;
import com.velsatia.zgxy.examine.ExamineTabActivity;
import com.velsatia.zgxy.examine.ExamineTestAnswerActivity;
import com.velsatia.zgxy.examine.ExamineTestDetailActivity;
import com.velsatia.zgxy.examine.ExamineTestErrorAnswerActivity;
import com.velsatia.zgxy.examine.ExamineTestHistoryActivity;
import com.velsatia.zgxy.examine.ExamineTestSearchActivity;
import com.velsatia.zgxy.main.SearchModuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Exams, their attempts and history, the wrong questions, the tabs and the surveys. */
@RunWith(RobolectricTestRunner.class)
public class ExamineTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver and server.
     */
    private final AppDriver app = new AppDriver();
    /** The answer screen's auto-save timer, moved by hand. */
    private final TestScheduler autoSave = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        app.start();
        // From here until reset, Schedulers.newThread() returns autoSave, so work scheduled on it
        // runs only when a test advances the scheduler's time.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> autoSave);
        // Every test starts with zhangsan logged in, and the screens it launches go on top of the
        // ones login leaves.
        app.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        app.stop();
        // Removes the new-thread hook, so later tests and classes get RxJava's own scheduler
        // again.
        RxJavaHooks.reset();
    }

    @Test
    public void listOpenExamsPageByPage() {
        app.launch(ExamineListActivity.class);
        assertEquals(10, app.list().getAdapter().getCount());
        assertTrue(app.shows("安全生产知识考试"));
        assertNotEquals("each exam its own dates", app.rowText(app.list(), 0, R.id.tv_examine_date),
                app.rowText(app.list(), 1, R.id.tv_examine_date));
        // pullUp scrolls to the last row and pulls up. The second page adds one exam (10 + 1 =
        // 11), and a third pull finds nothing more.
        app.pullUp();
        assertEquals(11, app.list().getAdapter().getCount());
        app.pullUp();
        assertEquals("past the last page the rows stay", 11, app.list().getAdapter().getCount());
        // The list goes back to its first row before the pull down, and the refresh then leaves
        // page one alone: 10 rows.
        scrollTo(0);
        app.pull(app.find(R.id.include_ptr_frame), true);
        assertEquals(10, app.list().getAdapter().getCount());
    }

    @Test
    public void searchExamsByKeyword() {
        app.launch(ExamineListActivity.class);
        app.tap(R.id.iv_topbar_right1);
        assertTrue(app.current() instanceof SearchModuleActivity);
        // Comparing the server's request count before and after a tap shows whether that tap sent
        // anything.
        int sent = app.server.requests.size();
        app.tap(R.id.tv_search_module);
        assertEquals("an empty keyword sends nothing", sent, app.server.requests.size());
        app.type(R.id.et_search_module, "消防");
        app.tap(R.id.tv_search_module);
        assertEquals(1, app.list().getAdapter().getCount());
        assertEquals("消防知识考试", app.rowText(app.list(), 0, R.id.tv_examine_name));
        // A second search replaces the rows: 6 match, not 1 + 6.
        app.type(R.id.et_search_module, "入职");
        app.tap(R.id.tv_search_module);
        assertEquals(6, app.list().getAdapter().getCount());
        app.clickRow(app.list(), 0);
        assertTrue(app.current() instanceof ExamineTestDetailActivity);
        assertEquals("新员工入职考试（一）", app.text(R.id.tv_examine_name));
    }

    @Test
    public void openListAfterPagingAndDetailThenResumeExam() {
        app.launch(ExamineListActivity.class);
        app.pullUp();
        // Row 10 is the single exam on page two.
        app.clickRow(app.list(), 10);
        assertTrue(app.current() instanceof ExamineTestDetailActivity);
        // Sets open on the sixth stored exam while the detail is in front. After back, row 5 shows
        // that exam, and tapping it now leads to the answer screen.
        db("exams").get(5).getAsJsonObject().addProperty("open", true);
        app.back();
        assertEquals("page 1 again, each exam once", 10, app.list().getAdapter().getCount());
        assertEquals("设备操作规程考试", app.rowText(app.list(), 5, R.id.tv_examine_name));
        app.clickRow(app.list(), 5);
        assertTrue(app.current() instanceof ExamineTestAnswerActivity);
        assertEquals("设备操作规程考试", app.text(R.id.tv_examine_title));
    }

    @Test
    public void listMyExams() {
        app.launch(ExamineMyListActivity.class);
        String[] names = {"消防知识考试", "服务规范问答考试", "质量管理体系考试", "设备操作规程考试", "职业健康考试", "年度综合考试"};
        // States pair with names by index. The fourth exam, 未提交, is the one
        // resumeUnsubmittedExamFromMyList opens as row 3.
        String[] states = {"未通过", "未考试", "未考试", "未提交", "通过", "未考试"};
        assertEquals(names.length, app.list().getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], app.rowText(app.list(), i, R.id.tv_examine_name));
            assertEquals(states[i], app.rowText(app.list(), i, R.id.tv_examine_state));
        }
    }

    @Test
    public void detailButtonsFollowStatus() {
        // module (999: none, the detail fails), action button (null: hidden), history button shown
        Object[][] cases = {{999, null, false}, {201, "立即报名", false}, {205, "审核未通过", false}, {204, "开始考试", false},
                {203, "再考一次", true}, {207, null, true}};
        // Each case opens a new detail on top of the previous one, and find searches the activity
        // in front, so each check reads the newest detail.
        for (Object[] c : cases) {
            detail((Integer) c[0]);
            TextView action = app.find(R.id.btn_examine_enroll_again);
            assertEquals(c[1] != null, action.getVisibility() == View.VISIBLE);
            if (c[1] != null) assertEquals(c[1], action.getText().toString());
            assertEquals(c[2], app.find(R.id.btn_examine_history).getVisibility() == View.VISIBLE);
        }
        // After the loop the detail in front is module 207, so the count and the history tap
        // belong to that exam.
        assertEquals("剩余0次", app.text(R.id.tv_examine_count));
        app.tap(R.id.btn_examine_history);
        assertTrue(app.current() instanceof ExamineTestHistoryActivity);
    }

    @Test
    public void enrolChangesButtonToServersStatus() {
        detail(201);
        app.tap(R.id.btn_examine_enroll_again);
        assertEquals("开始考试", app.text(R.id.btn_examine_enroll_again));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // For module 202 the server's answer leaves the button selected and showing 审核中.
        detail(202);
        app.tap(R.id.btn_examine_enroll_again);
        TextView action = app.find(R.id.btn_examine_enroll_again);
        assertEquals("审核中", action.getText().toString());
        assertTrue(action.isSelected());
        assertEquals("报名成功，请等待审核", ShadowToast.getTextOfLatestToast());
        int sent = app.server.requests.size();
        // Clicking the view directly and then only idling lets the request count show that the
        // click sent nothing.
        action.performClick();
        app.idle();
        assertEquals("waiting for approval: a tap enrols no second time", sent, app.server.requests.size());
    }

    @Test
    public void refusedStartShowsServersTip() {
        // The server refuses to start module 208's exam, and its tip becomes the toast.
        detail(208);
        app.tap(R.id.btn_examine_enroll_again);
        assertEquals("考试尚未开始", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof ExamineTestDetailActivity);
        assertTrue("the user may try again", app.find(R.id.btn_examine_enroll_again).isEnabled());
    }

    @Test
    public void resumeUnsubmittedExamFromMyList() {
        app.launch(ExamineMyListActivity.class);
        // Row 3 is the exam listed as 未提交. Opening it leaves the server's attempts at 3, so no new
        // attempt is made.
        app.clickRow(app.list(), 3);
        assertTrue(app.current() instanceof ExamineTestAnswerActivity);
        assertEquals("设备操作规程考试", app.text(R.id.tv_examine_title));
        assertTrue("the saved choice is shown", row("绿色区域").isActivated());
        assertEquals("one attempt, resumed", 3, db("attempts").size());
    }

    @Test
    public void takeExamAnsweringEachTypeWithCountdownAndAutoSave() {
        startExam(201);
        // Module 201's exam has five questions, and the button shows them as current/total.
        assertEquals("1/5", app.text(R.id.btn_examine_current_item));
        String clock = app.text(R.id.chronometer_examine_time);
        assertTrue(clock, clock.startsWith("00 : 59"));
        // The steps by question are: one single choice; a multiple choice where 手机 is tapped
        // twice, on and then off; two options on the third; 对 then 错 on the true/false, which
        // keeps only 错; and the fifth is left for the blanks.
        answer("防止头部受伤", ">", "安全帽", "防护手套", "手机", "手机", ">", "拨打119", "用湿毛巾捂住口鼻", ">", "对", "错", ">");
        assertEquals("5/5", app.text(R.id.btn_examine_current_item));
        assertFalse("single choice keeps one", row("对").isActivated());
        assertFalse("multiple choice toggles", row("手机").isActivated());
        blanks("119", "120");
        app.tap(R.id.btn_examine_last);
        assertEquals("4/5", app.text(R.id.btn_examine_current_item));
        assertEquals("四、判断题", app.text(R.id.tv_topbar_title));

        // Ten seconds of main-looper time move the countdown. The auto-save runs only once the
        // TestScheduler is advanced 5 seconds, and settle then lets its request and toast finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse("the countdown runs", clock.equals(app.text(R.id.chronometer_examine_time)));
        autoSave.advanceTimeBy(5, TimeUnit.SECONDS);
        app.settle();
        assertEquals("答案已自动保存", ShadowToast.getTextOfLatestToast());
        JsonObject answers = attempt(101).getAsJsonObject("answers");
        // Stored answers end in "~" followed by the option ids. 1002 keeps only 10021,10022
        // because 手机 was toggled off, and blanks are id@text pairs joined by "||", as in
        // 10051@119||10052@120.
        assertTrue(answers.get("1001").getAsString().endsWith("~10011"));
        assertTrue(answers.get("1002").getAsString().endsWith("~10021,10022"));
        assertTrue(answers.get("1004").getAsString().endsWith("~10042"));
        assertTrue(answers.get("1005").getAsString().endsWith("~10051@119||10052@120"));
        assertEquals(0, attempt(101).get("isSubmit").getAsInt());
    }

    @Test
    public void overviewShowsAnsweredQuestionsAndJumps() {
        startExam(201);
        // Answers questions 1 and 3 only, with the second ">" skipping question 2, so the overview
        // marks positions 0 and 2.
        answer("防止头部受伤", ">", ">", "拨打119");
        app.tap(R.id.btn_examine_current_item);
        assertTrue(app.current() instanceof ExamineTestSearchActivity);
        GridView grid = app.find(R.id.gv_test_search);
        boolean[] answered = {true, false, true, false, false};
        for (int i = 0; i < answered.length; i++) {
            assertEquals(answered[i], grid.getAdapter().getView(i, null, grid).isActivated());
        }
        // Grid position 1 is question 2, so the answer screen shows 2/5 and its pager is at index
        // 1.
        app.clickRow(grid, 1);
        assertTrue(app.current() instanceof ExamineTestAnswerActivity);
        assertEquals("2/5", app.text(R.id.btn_examine_current_item));
        assertEquals(1, ((ViewPager) app.find(R.id.vp_content_test)).getCurrentItem());
        assertEquals("leaving for the overview is no screen switch", "切屏次数: 0", app.text(R.id.tv_topbar_left1));
    }

    @Test
    public void submitWithDeviceLocationScoresAndOpensHistory() throws Exception {
        // The last known GPS fix is set before the exam starts, and the exam log later records its
        // latitude and longitude.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf((LocationManager) app.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        startExam(201);
        // multiple choice half right, true/false wrong, blanks with spaces around
        answer("防止头部受伤", ">", "安全帽", ">", "拨打119", "用湿毛巾捂住口鼻", ">", "对", ">");
        // The blanks have spaces around 119. Only 1002 and 1004 are kept as mistakes after
        // submitting, so the padded fill-in counts as right.
        blanks(" 119 ", "120");
        app.tap(R.id.tv_topbar_right1);
        assertTrue(app.shows("确定提交吗？"));
        // tv_topbar_right1 asks for confirmation and tv_pop_sure submits, after which the history
        // screen is in front.
        app.tap(R.id.tv_pop_sure);

        assertTrue(app.current() instanceof ExamineTestHistoryActivity);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6.0分", app.text(R.id.tv_final_score));
        assertEquals("a score equal to the passing score passes", "恭喜您，考试通过", app.text(R.id.tv_hint_score));
        assertEquals("通过", app.rowText(app.list(), 1, R.id.tv_test_status));
        JsonObject attempt = attempt(101);
        assertEquals(6, attempt.get("score").getAsInt());
        assertEquals("0", attempt.get("toggleScreen").getAsString());
        assertTrue(log(101).contains("定位成功 [lat:31.23, log:121.47]"));
        List<String> kept = new ArrayList<>();
        for (JsonElement m : db("mistakes")) {
            if (m.getAsJsonObject().get("examActivityId").getAsInt() == 101) kept.add(m.getAsJsonObject().get("questionId").getAsString());
        }
        // Collects only the mistakes of exam 101, in the server's order.
        assertEquals("[1002, 1004]", kept.toString());
    }

    @Test
    public void freeTextAttemptWaitsForGrading() {
        startExam(204);
        answer("主动问候", ">");
        EditText text = app.find(R.id.et_test_qaetid);
        // The four pieces are appended one at a time. The answer stored on submit is "礼貌 及时",
        // without the final double quote.
        for (String key : new String[] {"礼貌", " ", "及时", "\""}) text.append(key);
        app.idle();
        app.tap(R.id.tv_topbar_right1);
        app.tap(R.id.tv_pop_sure);

        assertTrue(app.current() instanceof ExamineTestHistoryActivity);
        assertEquals("--分", app.rowText(app.list(), 1, R.id.tv_test_final_score));
        assertEquals("评阅中", app.rowText(app.list(), 1, R.id.tv_test_status));
        JsonObject attempt = attempt(104);
        assertEquals("ASSESSING", attempt.get("historyStatus").getAsString());
        assertTrue(attempt.getAsJsonObject("answers").get("2002").getAsString().endsWith("~礼貌 及时"));
        assertEquals("no fix: the app's own text", "未知位置", attempt.get("location").getAsString());
        // Clicking a row that is still being graded only shows a toast. Back then returns to the
        // detail, whose button is selected and shows 评阅中.
        app.clickRow(app.list(), 1);
        assertEquals("本次作答正在评阅中", ShadowToast.getTextOfLatestToast());
        app.back();
        assertTrue(app.current() instanceof ExamineTestDetailActivity);
        assertEquals("评阅中", app.text(R.id.btn_examine_enroll_again));
        assertTrue(app.find(R.id.btn_examine_enroll_again).isSelected());
    }

    @Test
    public void uploadAndClearExamLog() throws Exception {
        startExam(201);
        // tv_topbar_right2 opens a list of log actions, and tapText clicks its rows 上传 and 清空.
        app.tap(R.id.tv_topbar_right2);
        tapText("上传");
        assertEquals("上传日志成功", ShadowToast.getTextOfLatestToast());
        JsonObject upload = db("logs").get(0).getAsJsonObject();
        assertEquals(101, upload.get("examActivityId").getAsInt());
        // The upload is tied to the attempt: its remark is the attempt's actTestHistoryId, and its
        // file is named 101.txt after the exam.
        assertEquals(attempt(101).get("actTestHistoryId").getAsString(), upload.get("remark").getAsString());
        assertTrue(upload.getAsJsonObject("files").get("101.txt").getAsString().contains("开始倒计时"));
        assertFalse("an uploaded log is removed", logFile(101).exists());

        app.tap(R.id.tv_topbar_right2);
        tapText("清空");
        assertEquals("已清空以前的日志", ShadowToast.getTextOfLatestToast());
        // Clearing removes the whole log directory, so the next upload finds nothing, sends
        // nothing, and logs stays at 1.
        assertFalse(logFile(101).getParentFile().exists());
        app.tap(R.id.tv_topbar_right2);
        tapText("上传");
        assertEquals("没有考试操作记录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db("logs").size());
    }

    @Test
    public void historyFinalScoreFollowsPolicy() {
        // Module 203's history for attempt 7003 shows a final score of 2 under the average policy.
        history(203, 7003);
        assertEquals("2.0分", app.text(R.id.tv_final_score));
        assertEquals("很遗憾，考试未通过", app.text(R.id.tv_hint_score));
        assertEquals("按平均分计", app.text(R.id.tv_score_type));
        app.back();
        // history left the detail beneath the history screen, so back returns to it and this tap
        // starts a new attempt.
        app.tap(R.id.btn_examine_enroll_again);
        // Every answer is right this time, which row 1 later shows as 10.0分.
        answer("防止头部受伤", ">", "安全帽", "防护手套", ">", "拨打119", "用湿毛巾捂住口鼻", ">", "错", ">");
        blanks("119", "120");
        app.tap(R.id.tv_topbar_right1);
        app.tap(R.id.tv_pop_sure);
        // average of 2 and 10
        assertEquals("6.0分", app.text(R.id.tv_final_score));
        assertEquals("恭喜您，考试通过", app.text(R.id.tv_hint_score));
        assertEquals(3, app.list().getAdapter().getCount());
        assertEquals("10.0分", app.rowText(app.list(), 1, R.id.tv_test_final_score));
    }

    @Test
    public void reviewPastAttemptReadOnly() {
        history(203, 7003);
        app.clickRow(app.list(), 1);
        assertTrue(app.current() instanceof ExamineTestAnswerActivity);
        // Reviewing a past attempt hides the submit button and leaves the options without click
        // listeners.
        assertEquals(View.GONE, app.find(R.id.tv_topbar_right1).getVisibility());
        assertTrue(app.shows("正确答案：A"));
        assertTrue("the user's choice", row("装饰").isActivated());
        assertFalse("read only", row("装饰").hasOnClickListeners());
        app.back();
        // Module 207's detail and history open on top of those for 203.
        history(207, 7007);
        app.clickRow(app.list(), 1);
        assertTrue(app.current() instanceof ExamineTestAnswerActivity);
        assertFalse("this exam shows no answers", app.shows("正确答案"));
    }

    @Test
    public void listExamsWithWrongAnswersAndDeleteOne() {
        app.launch(ExamineErrorTestListActivity.class);
        assertEquals(2, app.list().getAdapter().getCount());
        assertTrue(app.shows("消防知识考试"));
        assertEquals("错题4道", app.rowText(app.list(), 0, R.id.tv_examine_errortotal));
        assertEquals("共5题", app.rowText(app.list(), 0, R.id.tv_examine_testtotal));
        // Builds row 1's view from the adapter and clicks its delete icon directly. The popup's
        // tv_pop_sure then confirms the deletion.
        app.list().getAdapter().getView(1, null, app.list()).findViewById(R.id.iv_examine_delete).performClick();
        app.tap(R.id.tv_pop_sure);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.list().getAdapter().getCount());
        // The 4 mistakes left are row 0's, so every mistake of the other exam is gone.
        assertEquals(4, db("mistakes").size());
        app.clickRow(app.list(), 0);
        assertTrue(app.current() instanceof ExamineErrorListActivity);
    }

    @Test
    public void reviewWrongQuestionsAndDeleteOneAndSeveral() {
        app.launch(ExamineTestErrorAnswerActivity.class);
        // Opened with nothing in its intent, the screen stays up and shows nothing.
        assertTrue("no questions handed in: an empty screen", app.current() instanceof ExamineTestErrorAnswerActivity);
        app.launch(ExamineErrorTestListActivity.class);
        app.clickRow(app.list(), 0);
        RecyclerView questions = app.find(R.id.rcy_errortest);
        // Lets the RecyclerView lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4, questions.getAdapter().getItemCount());
        assertEquals("消防知识考试", app.text(R.id.tv_examine_name));
        app.tap(rowView(questions, 0, R.id.tv_question_name));
        assertTrue(app.current() instanceof ExamineTestErrorAnswerActivity);
        assertTrue(app.shows("正确答案：A"));
        assertFalse("read only", row("装饰").hasOnClickListeners());
        app.back();

        // A row's ll_question_del asks through a dialog, and btn_sure deletes the row. Back on the
        // list, the count reads 错题3道.
        app.tap(rowView(questions, 0, R.id.ll_question_del));
        assertEquals("删除后不可恢复，是否删除该条目？", app.text(R.id.tv_msg));
        app.tap(R.id.btn_sure);
        assertEquals(3, questions.getAdapter().getItemCount());
        app.back();
        assertEquals("the list follows", "错题3道", app.rowText(app.list(), 0, R.id.tv_examine_errortotal));
        app.clickRow(app.list(), 0);
        questions = app.find(R.id.rcy_errortest);
        // After tv_topbar_right1 turns to 取消, taps on ll_question_del mark rows, and
        // tv_errortest_selectall asks to delete the marked ones: here 2.
        app.tap(R.id.tv_topbar_right1);
        assertEquals("取消", app.text(R.id.tv_topbar_right1));
        app.tap(rowView(questions, 0, R.id.ll_question_del));
        app.tap(rowView(questions, 1, R.id.ll_question_del));
        app.tap(R.id.tv_errortest_selectall);
        assertEquals("删除后不可恢复，是否删除这2个条目？", app.text(R.id.tv_msg));
        app.tap(R.id.btn_sure);
        assertEquals(1, questions.getAdapter().getItemCount());
        // Of the 2 mistakes left on the server, 1 is this exam's last question (4 − 1 − 2) and the
        // other belongs to the second exam.
        assertEquals(2, db("mistakes").size());
        app.tap(rowView(questions, 0, R.id.ll_question_del));
        app.tap(R.id.tv_errortest_selectall);
        app.tap(R.id.btn_sure);
        // Deleting the last question closes the screen, and the list behind it shows only the
        // other exam.
        assertTrue("all deleted: the screen closes", app.current() instanceof ExamineErrorTestListActivity);
        assertEquals("职业健康考试", app.rowText(app.list(), 0, R.id.tv_examine_name));
        assertEquals(1, app.list().getAdapter().getCount());
    }

    @Test
    public void examAndWrongAnswerTabs() {
        app.launch(ExamineTabActivity.class);
        TabLayout tabs = app.find(R.id.tl_examine_tab);
        assertEquals("考试", tabs.getTabAt(0).getText());
        assertEquals("错题", tabs.getTabAt(1).getText());
        assertTrue("the exam tab lists the open exams", app.shows("安全生产知识考试"));
        ((ViewPager) app.find(R.id.vp_examine_tab)).setCurrentItem(1);
        // settle lets the second page load its list before it is read.
        app.settle();
        assertTrue(app.shows("错题4道"));
        // The ListView sits three parents up from the row's text view, a count that depends on the
        // row layout.
        ListView wrong = (ListView) app.findText("错题4道").getParent().getParent().getParent();
        app.clickRow(wrong, 0);
        assertTrue(app.current() instanceof ExamineErrorListActivity);
        app.back();
        ((ViewPager) app.find(R.id.vp_examine_tab)).setCurrentItem(0);
        app.settle();
        // Row 10 exists only once pullUp has loaded page two.
        app.pullUp();
        app.clickRow(app.list(), 10);
        assertTrue(app.current() instanceof ExamineTestDetailActivity);
        app.back();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < app.list().getAdapter().getCount(); i++) names.add(app.rowText(app.list(), i, R.id.tv_examine_name));
        // Comparing distinct names with the row count shows that returning from the detail added
        // no duplicate rows.
        assertEquals("each exam once after a detail", app.list().getAdapter().getCount(), names.size());
    }

    @Test
    public void listsThatComeBackEmptyOrFailEndTheirLoading() {
        while (db("surveys").size() > 0) db("surveys").remove(0);
        // With every survey removed and open set to false on each exam, both screens load empty
        // lists.
        for (JsonElement exam : db("exams")) exam.getAsJsonObject().addProperty("open", false);
        app.launch(ExamineSurveyActivity.class);
        assertFalse(app.shows("加载中"));
        app.launch(ExamineTabActivity.class);
        assertFalse(app.shows("加载中"));
        // With the server stopped, the survey list's load fails on the network.
        app.server.stop();
        app.launch(ExamineSurveyActivity.class);
        assertFalse("a failed load ends it too", app.shows("加载中"));
    }

    @Test
    public void answerAndSubmitSurveyThenOpenReadOnly() {
        app.launch(ExamineSurveyActivity.class);
        assertEquals(2, app.list().getAdapter().getCount());
        assertEquals("填写", app.rowText(app.list(), 0, R.id.tv_survey_status));
        assertEquals("已提交", app.rowText(app.list(), 1, R.id.tv_survey_status));
        app.clickRow(app.list(), 0);
        assertTrue(app.current() instanceof ExamineTestAnswerActivity);
        assertEquals("a survey has no exam log", View.GONE, app.find(R.id.tv_topbar_right2).getVisibility());
        answer("满意", ">");
        app.type(R.id.et_test_qaetid, "希望增加实操");
        app.tap(R.id.tv_topbar_right1);
        // Submitting a survey returns to the survey list, where row 0 now reads 已提交.
        app.tap(R.id.tv_pop_sure);

        assertTrue(app.current() instanceof ExamineSurveyActivity);
        assertEquals("已提交", app.rowText(app.list(), 0, R.id.tv_survey_status));
        // The new answers are entry 1 of surveyAnswers: the choice 4001 as an option id, and the
        // free text 4002 as its text.
        JsonObject saved = db("surveyAnswers").get(1).getAsJsonObject().getAsJsonObject("answers");
        assertTrue(saved.get("4001").getAsString().endsWith("~40011"));
        assertTrue(saved.get("4002").getAsString().endsWith("~希望增加实操"));

        // Row 1 is the survey submitted earlier. It opens read-only, with no submit button, its
        // saved choice and text shown, and the text field not focusable.
        app.clickRow(app.list(), 1);
        assertEquals(View.GONE, app.find(R.id.tv_topbar_right1).getVisibility());
        assertTrue(row("一般").isActivated());
        assertEquals("菜品可以更丰富", app.text(R.id.et_test_qaetid));
        assertFalse(app.find(R.id.et_test_qaetid).isFocusable());
    }

    // ---------------------------------------------------------------- helpers

    private void detail(int moduleId) {
        // Each call opens a new detail on top, and moduleId picks the exam; 999 is a module the
        // server does not have.
        app.launch(new Intent(app.app(), ExamineTestDetailActivity.class).putExtra("moduleId", moduleId));
    }

    private void history(int moduleId, int actTestAttId) {
        // The detail opens first so its title can be passed on, and it stays beneath the history
        // for back.
        detail(moduleId);
        app.launch(new Intent(app.app(), ExamineTestHistoryActivity.class).putExtra("moduleId", moduleId)
                .putExtra("actTestAttId", actTestAttId).putExtra("title", app.text(R.id.tv_examine_name)));
    }

    /** Opens the exam's detail, enrols when it asks to and starts the exam. */
    private void startExam(int moduleId) {
        detail(moduleId);
        // An exam the user has not enrolled in shows 立即报名: the first tap enrols and the second
        // starts the exam.
        if (app.shows("立即报名")) app.tap(R.id.btn_examine_enroll_again);
        app.tap(R.id.btn_examine_enroll_again);
        assertTrue(app.current() instanceof ExamineTestAnswerActivity);
    }

    /** Taps each option by its text; ">" moves to the next question. */
    private void answer(String... steps) {
        for (String step : steps) {
            if (">".equals(step)) {
                app.tap(R.id.btn_examine_next);
            } else {
                app.tap(row(step));
            }
        }
    }

    private void blanks(String... texts) {
        List<EditText> fields = app.all(R.id.et_answer_blank);
        // Fields are filled in the order all finds them, front window first, and more texts than
        // fields throws.
        for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
        app.idle();
    }

    /** The option row showing the text. */
    private View row(String text) {
        // The option row is the text view's parent, and it carries the activated state the tests
        // check.
        return (View) app.findText(text).getParent();
    }

    private void tapText(String text) {
        View view = app.findText(text);
        // The view's parent must be an AdapterView, as in the log-action list, and the item id
        // passed is 0.
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        list.performItemClick(view, list.getPositionForView(view), 0);
        app.settle();
    }

    private void scrollTo(int position) {
        // The 100 ms of looper time let the list lay itself out at the new selection.
        app.list().setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View rowView(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The idle lays the rows out first, because findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, and the next call would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private JsonArray db(String key) {
        // Gson returns the array held in server.data itself, not a copy, so edits made through it
        // change the server's data.
        return app.server.data.getAsJsonObject("examine").getAsJsonArray(key);
    }

    /** The newest attempt of zhangsan at the exam. */
    private JsonObject attempt(int examActivityId) {
        JsonObject last = null;
        // Keeps the last match in the array, so an attempt appended later wins; returns null when
        // the exam has none.
        for (JsonElement a : db("attempts")) {
            if (a.getAsJsonObject().get("examActivityId").getAsInt() == examActivityId) last = a.getAsJsonObject();
        }
        return last;
    }

    /** The answer screen's log file of an exam, in the directory the screen keeps. */
    private File logFile(int examActivityId) throws Exception {
        // The directory comes from ExamineTestAnswerActivity's static dir field, read by
        // reflection, and exam 101 gives the file 101.txt.
        Field dir = ExamineTestAnswerActivity.class.getDeclaredField("dir");
        dir.setAccessible(true);
        return new File((File) dir.get(null), examActivityId + ".txt");
    }

    private String log(int examActivityId) throws Exception {
        // Reads the whole file as UTF-8; a missing file throws and fails the test.
        return new String(Files.readAllBytes(logFile(examActivityId).toPath()), StandardCharsets.UTF_8);
    }
}
