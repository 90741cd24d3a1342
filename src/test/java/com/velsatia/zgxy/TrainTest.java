/*
 * Robolectric tests that drive the training-class screens through an AppDriver on a tall screen,
 * with the seeded user logged in before each test and the driver stopped after it. Each test
 * launches an activity, often with an int extra, then taps, types, pulls or posts EventBus events.
 * It then checks view text, visibility, icons and toasts, and also the JSON held in the driver's
 * server, whose data the tests also edit mid-test to stand for changes made elsewhere. Helpers at
 * the end find a fragment of the current activity, lay out and fetch RecyclerView rows, and look
 * up enrolment, evaluation, comment and attempt records, mostly filtered by userId 1.
 */
package com.velsatia.zgxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsatia.zgxy.main.PublicCommentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.examine.ExamineTestAnswerActivity;
import com.velsatia.zgxy.examine.ExamineTestDetailActivity;
import com.velsatia.zgxy.main.SearchModuleActivity;
import com.velsatia.zgxy.model.api.TrainClassSignApiResponse;
import com.velsatia.zgxy.train.FTFtrainClassDetailActivity;
import com.velsatia.zgxy.train.FTFtrainClassResFragment;
import com.velsatia.zgxy.train.TrainClassDetailActivity;
import com.velsatia.zgxy.train.TrainClassIntroActivity;
import com.velsatia.zgxy.train.TrainClassListActivity;
import com.velsatia.zgxy.train.TrainClassListFragment;
import com.velsatia.zgxy.train.TrainClassResFragment;
import com.velsatia.zgxy.player.VideoPlayerActivity;
import com.velsatia.zgxy.study.StudyResWebActivity;
import com.velsatia.zgxy.utils.eventbus.CurrentPositionMsgEvent;
import com.velsatia.zgxy.train.TrainScheduleFragment;
import com.velsatia.zgxy.train.frag.FTFtrainFragment;
import com.velsatia.zgxy.train.frag.TrainClassExamineDetailActivity;
import com.velsatia.zgxy.train.frag.TrainDetailFragment;
import com.velsatia.zgxy.train.frag.TrainOfflineExamineFragment;
import com.velsatia.zgxy.train.frag.TrainOnlineExamineFragment;
import com.velsatia.zgxy.utils.eventbus.MainSearchMsgEvent;
import org.greenrobot.eventbus.EventBus;
import com.velsatia.zgxy.train.TrainEvaluationActivity;
import com.velsatia.zgxy.train.TrainOfflineCourseActivity;
import com.velsatia.zgxy.train.TrainTeacheActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Training classes as zhangsan (seed: class 101 enrolled, sessions 901 signed out and evaluated,
 * 902 signed in, 903 not signed; 102 needs approval, 103 closed, 104 open, 105 refused,
 * 106 waiting for approval, 107-112 open, 120 compulsory and enrolled).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TrainTest {

    /**
     * One driver per test instance. JUnit builds a new instance for every test, so no driver state
     * carries from one test to the next.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Start comes before login so each test begins on a running driver with the seeded account
        // signed in, which the userId 1 lookups below depend on.
        app.start();
        app.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, since JUnit always calls @After methods.
        app.stop();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void listOpenClassesPageByPage() {
        app.launch(TrainClassListActivity.class);
        assertTrue(app.shows("开放报名培训班"));
        // The first page holds 10 rows. Rows follow the seed order, so row 0 is class 101, row 1
        // is 102, row 2 is 103 and row 4 is 105.
        assertEquals(10, app.list().getAdapter().getCount());
        assertEquals("安全生产培训班", rowText(0, R.id.study_tv_title));
        assertEquals("2026-09-01 至 2026-09-05", rowText(0, R.id.study_tv_date));
        assertEquals("0/5", rowText(0, R.id.study_tv_progress));
        // Pulling up loads the next page. Classes 101 to 112 make 12 rows, and class 120 never
        // appears.
        app.pullUp();
        assertEquals("the compulsory class is not offered", 12, app.list().getAdapter().getCount());
        // A second pull adds nothing and duplicates nothing once the list is exhausted.
        app.pullUp();
        assertEquals(12, app.list().getAdapter().getCount());
        // Row 2 is class 103, which is closed. Tapping it only raises a toast.
        app.clickRow(app.list(), 2);
        assertEquals("对不起，该培训班未开放报名，暂不能参加", ShadowToast.getTextOfLatestToast());
        // Row 4 is class 105, which was refused. The tap must leave the list on screen.
        app.clickRow(app.list(), 4);
        assertTrue("refused", app.current() instanceof TrainClassListActivity);
        app.clickRow(app.list(), 0);
        assertTrue(app.current() instanceof TrainClassDetailActivity);
        assertTrue(app.shows("已报名"));
    }

    @Test
    public void searchClassesByKeyword() {
        app.launch(TrainClassListActivity.class);
        app.tap(R.id.iv_topbar_right1);
        assertTrue(app.current() instanceof SearchModuleActivity);
        // Request count before the empty search, so that any request the empty keyword sends would
        // show as a difference.
        int sent = app.server.requests.size();
        app.tap(R.id.tv_search_module);
        assertEquals("an empty keyword sends nothing", sent, app.server.requests.size());
        app.type(R.id.et_search_module, "入职");
        app.tap(R.id.tv_search_module);
        assertEquals(1, app.list().getAdapter().getCount());
        assertTrue("the rows show", app.shows("新员工入职安全培训班"));
        // A new keyword replaces the rows rather than adding to them. The count goes from 1 to 3.
        app.type(R.id.et_search_module, "管理");
        app.tap(R.id.tv_search_module);
        assertEquals(3, app.list().getAdapter().getCount());
        assertEquals("质量管理培训班", rowText(0, R.id.study_tv_title));
        // Back to the one-row result so that row 0 is the class opened next.
        app.type(R.id.et_search_module, "入职");
        app.tap(R.id.tv_search_module);
        app.clickRow(app.list(), 0);
        assertTrue(app.current() instanceof TrainClassDetailActivity);
        assertTrue(app.shows("新员工入职安全培训班"));
    }

    @Test
    public void searchEventBeforeAKeyword() {
        // Search type 3 is passed as an extra. The test then places a list fragment with an empty
        // keyword into the container itself. commitNow attaches it synchronously, before the event
        // is posted.
        app.launch(new Intent(app.app(), SearchModuleActivity.class).putExtra("INTENT_SEARCH_TYPE", 3));
        ((SearchModuleActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_search_module, TrainClassListFragment.newInstance("")).commitNow();
        // Lets the empty-keyword load finish so the event's results are not overwritten by it.
        app.idle();
        // A keyword arriving by EventBus must give the same single row as the typed search.
        EventBus.getDefault().post(new MainSearchMsgEvent("入职"));
        app.idle();
        assertEquals(1, app.list().getAdapter().getCount());
    }

    @Test
    public void introAndEnrolment() {
        // Class 102 needs approval, so enrolling is expected to stop short of joining.
        open(TrainClassIntroActivity.class, "id", 102);
        assertTrue(app.shows("岗位技能提升培训班"));
        assertTrue(app.shows("2026-10-01 至 2026-10-03"));
        assertEquals("立即报名", app.text(R.id.tv_enroll_train));
        // Enrolling here changes the button label and makes it unclickable. The store records
        // status APPROVING rather than ENROLLED.
        app.tap(R.id.tv_enroll_train);
        assertEquals("审核中", app.text(R.id.tv_enroll_train));
        assertFalse(app.find(R.id.tv_enroll_train).isClickable());
        assertEquals("APPROVING", enrolment(102).get("status").getAsString());

        open(TrainClassIntroActivity.class, "id", 105);
        assertEquals("已拒绝", app.text(R.id.tv_enroll_train));
        // A closed class hides the enrol button entirely.
        open(TrainClassIntroActivity.class, "id", 103);
        assertEquals(View.GONE, app.find(R.id.tv_enroll_train).getVisibility());

        open(TrainClassIntroActivity.class, "id", 104);
        // Class 104 is open. One tap enrols it directly and moves on to the detail screen.
        app.tap(R.id.tv_enroll_train);
        assertEquals("ENROLLED", enrolment(104).get("status").getAsString());
        assertTrue(app.current() instanceof TrainClassDetailActivity);
        assertTrue(app.shows("已报名"));
        app.back();
        open(TrainClassIntroActivity.class, "id", 101);
        // Class 101 is already enrolled, so the button just opens the detail screen.
        app.tap(R.id.tv_enroll_train);
        assertTrue("an enrolled class opens its detail", app.current() instanceof TrainClassDetailActivity);
    }

    @Test
    public void classDetailJoinedAndNot() {
        open(TrainClassDetailActivity.class, "id", 101);
        assertTrue(app.shows("已报名"));
        assertTrue(app.shows("安全生产培训班"));
        // A joined class shows all five tabs.
        for (String tab : new String[]{"详情", "资源", "面授", "在线考试", "线下考核"}) assertTrue(tab, app.shows(tab));
        assertEquals(View.VISIBLE, app.find(R.id.commentButton).getVisibility());

        open(TrainClassDetailActivity.class, "id", 104);
        assertTrue(app.shows("报名"));
        assertFalse(app.shows("已报名"));
        // The comment button is hidden for a class the user has not joined.
        assertEquals(View.GONE, app.find(R.id.commentButton).getVisibility());
        // On an unjoined detail, the top-bar action asks for confirmation first, and enrolment is
        // sent only on confirm.
        app.tap(R.id.tv_topbar_right1);
        assertTrue(app.shows("确认报名本次培训班?"));
        app.tap(R.id.mentor_tv_confirm);
        assertEquals("ENROLLED", enrolment(104).get("status").getAsString());
        assertTrue(app.shows("已报名"));
        // The comment button appears after enrolling without reopening the screen.
        assertEquals(View.VISIBLE, app.find(R.id.commentButton).getVisibility());
    }

    @Test
    public void listFollowsEnrolmentOnTheDetail() {
        app.launch(TrainClassListActivity.class);
        // Row 1 is class 102, which needs approval.
        app.clickRow(app.list(), 1);
        assertTrue(app.shows("报名"));
        app.tap(R.id.tv_topbar_right1);
        app.tap(R.id.mentor_tv_confirm);
        assertEquals("报名成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("APPROVING", enrolment(102).get("status").getAsString());
        app.back();
        // After going back, the same row answers as a class not open for enrolment, so the new
        // APPROVING status has reached the list.
        app.clickRow(app.list(), 1);
        assertEquals("对不起，该培训班未开放报名，暂不能参加", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof TrainClassListActivity);
    }

    @Test
    public void classInformationTab() {
        open(TrainClassDetailActivity.class, "id", 101);
        // The information tab draws its fields inside a RecyclerView row, which is why row 0 is
        // read.
        View tab = fragment(TrainDetailFragment.class);
        assertEquals("安全类", rowText(tab, 0, R.id.tv_catalog_train_content));
        assertEquals("16学时", rowText(tab, 0, R.id.tv_catalog_credithours_content));
        assertEquals("2026-09-01 09:00:00 至 2026-09-05 17:00:00", rowText(tab, 0, R.id.tv_time_train_content));
        assertEquals("掌握安全生产规范", rowText(tab, 0, R.id.tv_target_train_content));
    }

    @Test
    public void classResourcesOpenInTheStudyViewers() {
        open(TrainClassDetailActivity.class, "id", 102);
        // Class 102 is not joined. A tap on its resource must send no request.
        int sent = app.server.requests.size();
        app.tap(row(fragment(TrainClassResFragment.class), 1));
        assertEquals("not joined: resources do not open", sent, app.server.requests.size());

        open(TrainClassDetailActivity.class, "id", 101);
        // Row 0 is the course header. Resource index i sits at row i + 1, so row 1 is 1101
        // (video), row 2 is 1102 (article) and row 3 is resource index 2.
        View tab = fragment(TrainClassResFragment.class);
        assertEquals("安全生产基础", rowText(tab, 0, R.id.study_tv_title));
        assertEquals("安全操作规程", rowText(tab, 2, R.id.study_tv_title));
        app.tap(row(tab, 2));
        assertTrue(app.current() instanceof StudyResWebActivity);
        app.back();
        // Leaving the article viewer stores completedFlag 1 for resource 1102.
        assertEquals("the article counts as studied", 1, app.progress(1102).get("completedFlag").getAsInt());
        app.tap(row(fragment(TrainClassResFragment.class), 1));
        assertTrue(app.current() instanceof VideoPlayerActivity);
        // Reports position 115 of 120 from the player. The store must keep 115 and mark the
        // resource completed.
        EventBus.getDefault().post(new CurrentPositionMsgEvent(115, 120));
        app.idle();
        assertEquals(115, app.progress(1101).get("playPosition").getAsInt());
        assertEquals(1, app.progress(1101).get("completedFlag").getAsInt());
        app.back();
        // Reopened so the rows are redrawn from the updated progress.
        open(TrainClassDetailActivity.class, "id", 101);
        int title = ((TextView) row(fragment(TrainClassResFragment.class), 2).findViewById(R.id.study_tv_title)).getCurrentTextColor();
        assertEquals("studied rows are blue", 0xFF0079FF, title);
        // Access to resource index 2 (row 3) is withdrawn after its row is drawn. The refusal must
        // therefore come from the server's answer to the tap.
        app.server.data.getAsJsonObject("study").getAsJsonArray("courses").get(0).getAsJsonObject()
                .getAsJsonArray("resources").get(2).getAsJsonObject().addProperty("allowEnter", 0);
        app.tap(row(fragment(TrainClassResFragment.class), 3));
        assertEquals("a refused resource says so", "暂无权限学习该资源", ShadowToast.getTextOfLatestToast());
        // The loading text must not stay on screen after a refusal.
        assertFalse(app.shows("加载中…"));
    }

    @Test
    public void sessionsWithSignAndEvaluationState() {
        open(TrainClassDetailActivity.class, "id", 101);
        View tab = fragment(FTFtrainFragment.class);
        assertEquals("安全生产法解读", rowText(tab, 0, R.id.tv_titile_train_content_new));
        // Session 901 was signed out and evaluated. It shows the sign-out icon and the evaluated
        // label.
        assertEquals(R.drawable.train_sign_icon_logout, signIcon(tab, 0));
        assertEquals("已评分", rowText(tab, 0, R.id.tv_loc_train_score));
        // Session 902 is signed in. It shows the sign-in icon and an active score label.
        assertEquals(R.drawable.train_sign_icon, signIcon(tab, 1));
        assertEquals("评分", rowText(tab, 1, R.id.tv_loc_train_score));
        // Session 903 is not signed in. No icon shows, and its score control only raises a toast.
        assertEquals(0, signIcon(tab, 2));
        app.tap(row(tab, 2).findViewById(R.id.tv_loc_train_score));
        assertEquals("签到后才能评价", ShadowToast.getTextOfLatestToast());
        app.tap(row(tab, 1).findViewById(R.id.tv_loc_train_score));
        assertTrue(app.current() instanceof TrainEvaluationActivity);
        assertTrue(app.shows("您对本次课程的建议"));
        app.back();
        // Tapping the row body of an evaluated session opens a read-only evaluation with the
        // submit button hidden.
        app.tap(row(fragment(FTFtrainFragment.class), 0));
        assertTrue("a row opens its evaluation too", app.current() instanceof TrainEvaluationActivity);
        assertEquals(View.GONE, app.find(R.id.submitButton).getVisibility());

        open(TrainClassDetailActivity.class, "id", 102);
        tab = fragment(FTFtrainFragment.class);
        assertEquals("技能实操", rowText(tab, 0, R.id.tv_titile_train_content_new));
        // For an unjoined class the score control is hidden and no sign icon shows.
        assertEquals(View.GONE, row(tab, 0).findViewById(R.id.tv_loc_train_score).getVisibility());
        assertEquals(0, signIcon(tab, 0));
    }

    @Test
    public void onlineExamsOfTheClass() {
        open(TrainClassDetailActivity.class, "id", 101);
        View tab = fragment(TrainOnlineExamineFragment.class);
        assertEquals("安全生产培训班结业考试", rowText(tab, 0, R.id.tv_train_examine_topic));
        assertEquals("未考试", rowText(tab, 0, R.id.tv_train_examine_state));
        // Row 2 is an offline exam, marked by its state text instead of a result.
        assertEquals("线下", rowText(tab, 2, R.id.tv_train_examine_state));
        app.tap(row(tab, 0));
        assertTrue(app.current() instanceof ExamineTestDetailActivity);
        // Starting the exam from its detail screen opens the answer screen and creates an attempt.
        app.tap(R.id.btn_examine_enroll_again);
        assertTrue("started", app.current() instanceof ExamineTestAnswerActivity);
        open(TrainClassDetailActivity.class, "id", 101);
        // On return, the row state shows the attempt as not submitted.
        assertEquals("未提交", rowText(fragment(TrainOnlineExamineFragment.class), 0, R.id.tv_train_examine_state));
        app.tap(row(fragment(TrainOnlineExamineFragment.class), 0));
        assertTrue("resumed", app.current() instanceof ExamineTestAnswerActivity);
        // Resuming goes straight to the answer screen without adding a second attempt for exam
        // activity 301.
        assertEquals(1, attempts(301));
        open(TrainClassDetailActivity.class, "id", 101);
        app.tap(row(fragment(TrainOnlineExamineFragment.class), 2));
        // The offline row opens a separate detail screen showing the score 88.5 and hiding the
        // exam content block.
        assertTrue(app.current() instanceof TrainClassExamineDetailActivity);
        assertTrue(app.shows("线下考试详情"));
        assertEquals("88.5", app.text(R.id.tv_examinedetail_score_content));
        assertEquals(View.GONE, app.find(R.id.ll_examinecontent).getVisibility());
    }

    @Test
    public void offlineExamResults() {
        open(TrainClassDetailActivity.class, "id", 101);
        View tab = fragment(TrainOfflineExamineFragment.class);
        assertEquals("88.5", rowText(tab, 0, R.id.tv_train_examine_state));
        // A result with no score shows "-".
        assertEquals("-", rowText(tab, 1, R.id.tv_train_examine_state));
        app.tap(row(tab, 1));
        assertTrue(app.shows("考核详情"));
        assertEquals("结业答辩", app.text(R.id.tv_examinedetail_topic_content));
        assertEquals("安全管理心得答辩", app.text(R.id.tv_examinedetail_content));
        assertEquals("-", app.text(R.id.tv_examinedetail_score_content));
        assertEquals("会议室", app.text(R.id.tv_examinedetail_place_content));
    }

    @Test
    public void faceToFaceScheduleAndResources() {
        // The face-to-face detail screen reuses the same sessions and sign states as the detail
        // tab: logout, signed, none.
        open(FTFtrainClassDetailActivity.class, "id", 101);
        View schedule = fragment(TrainScheduleFragment.class);
        assertEquals("安全生产法解读", rowText(schedule, 0, R.id.tv_titile_train_content_new));
        assertEquals(R.drawable.train_sign_icon_logout, signIcon(schedule, 0));
        assertEquals(R.drawable.train_sign_icon, signIcon(schedule, 1));
        assertEquals(0, signIcon(schedule, 2));
        View resources = fragment(FTFtrainClassResFragment.class);
        assertEquals("安全生产基础", rowText(resources, 0, R.id.study_tv_title));
        // Row 0 is the course header again, so resources start at row 1 and row 5 is the fifth
        // resource.
        assertEquals("安全生产概述", rowText(resources, 1, R.id.study_tv_title));
        assertEquals("应急预案", rowText(resources, 5, R.id.study_tv_title));
    }

    @Test
    public void signInToASession() {
        // Holds the last successful reply. Gson turns the response into JSON so fields can be read
        // by name.
        final JsonObject[] reply = new JsonObject[1];
        TrainActionImpl action = new TrainActionImpl(app.app());
        IApiCallbackListener<TrainClassSignApiResponse> listener = new IApiCallbackListener<TrainClassSignApiResponse>() {
            @Override
            public void onSuccess(TrainClassSignApiResponse response) {
                reply[0] = new com.google.gson.Gson().toJsonTree(response).getAsJsonObject();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        };
        // The first call with session code SIGN-903 signs in. The reply carries alreadySign 1.
        action.saveTrainClass(101, "SIGN-903", "报告厅", 116.3, 39.9, listener);
        app.idle();
        assertEquals(1, reply[0].get("alreadySign").getAsInt());
        // The newest sign record is the last one in the array. signX comes back as the string form
        // of 116.3.
        JsonObject sign = train("signs").get(train("signs").size() - 1).getAsJsonObject();
        assertEquals(903, sign.get("traningId").getAsInt());
        assertEquals("报告厅", sign.get("signAddress").getAsString());
        assertEquals("116.3", sign.get("signX").getAsString());
        open(TrainClassDetailActivity.class, "id", 101);
        // Session row 2 (903) now shows the sign-in icon.
        assertEquals(R.drawable.train_sign_icon, signIcon(fragment(FTFtrainFragment.class), 2));
        app.back();
        // The same code a second time signs out. alreadySign becomes 4 and the row shows the
        // sign-out icon.
        action.saveTrainClass(101, "SIGN-903", "报告厅", 116.3, 39.9, listener);
        app.idle();
        assertEquals(4, reply[0].get("alreadySign").getAsInt());
        open(TrainClassDetailActivity.class, "id", 101);
        assertEquals(R.drawable.train_sign_icon_logout, signIcon(fragment(FTFtrainFragment.class), 2));
        // A code for no seeded session with an empty place still answers through onSuccess,
        // carrying code 1.
        action.saveTrainClass(101, "SIGN-000", "", 0, 0, listener);
        app.idle();
        assertEquals(1, reply[0].get("code").getAsInt());
    }

    @Test
    public void evaluateSession() {
        open(TrainEvaluationActivity.class, "topId", 902);
        assertTrue(app.shows("课程内容"));
        assertTrue(app.shows("讲师讲解是否清楚？"));
        List<EditText> answers = app.all(R.id.answerEditText);
        // Numeric answers show their allowed range as the hint.
        assertEquals("0-10分", answers.get(0).getHint().toString());
        assertTrue("rows can be edited", ((View) answers.get(0).getParent()).isEnabled());
        // 12 exceeds the maximum. A toast appears and the field is cut back to "1". The idle call
        // lets the text watcher run.
        answers.get(0).setText("12");
        app.idle();
        assertEquals("不能超出最大值", ShadowToast.getTextOfLatestToast());
        assertEquals("1", answers.get(0).getText().toString());
        answers.get(0).setText("8");
        answers.get(1).setText("9.5");
        app.idle();
        // Count before a submit with the third answer still empty, to prove that nothing is sent.
        int sent = app.server.requests.size();
        app.tap(R.id.submitButton);
        assertEquals("请填写完整内容再提交", ShadowToast.getTextOfLatestToast());
        assertEquals("an empty answer sends nothing", sent, app.server.requests.size());
        answers.get(2).setText("多安排演练");
        app.idle();
        app.tap(R.id.submitButton);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current() instanceof TrainEvaluationActivity);
        JsonObject stored = evaluation(902).getAsJsonObject("answers");
        // The whole-number answer 8 is stored as "8.0", while 9.5 and the text answer are stored
        // as typed.
        assertEquals("8.0", stored.get("1").getAsString());
        assertEquals("9.5", stored.get("2").getAsString());
        assertEquals("多安排演练", stored.get("3").getAsString());

        // Reopening after submission shows the stored answers locked, with no submit button.
        open(TrainEvaluationActivity.class, "topId", 902);
        answers = app.all(R.id.answerEditText);
        assertEquals("多安排演练", answers.get(2).getText().toString());
        assertFalse(answers.get(2).isEnabled());
        assertFalse(((View) answers.get(2).getParent()).isEnabled());
        assertEquals(View.GONE, app.find(R.id.submitButton).getVisibility());
    }

    @Test
    public void evaluationRefusalsAreShown() {
        // Session 903 is not signed in, so the screen opens on a refusal dialog whose confirm
        // closes it.
        open(TrainEvaluationActivity.class, "topId", 903);
        assertTrue("not signed in: the refusal is shown", app.shows("签到后才能评价"));
        app.tap(app.find(R.id.sweet_confirm));
        assertFalse(app.current() instanceof TrainEvaluationActivity);

        open(TrainEvaluationActivity.class, "topId", 902);
        List<EditText> answers = app.all(R.id.answerEditText);
        answers.get(0).setText("5");
        answers.get(1).setText("5");
        answers.get(2).setText("好");
        app.idle();
        // stored meanwhile from another device
        JsonObject other = new JsonObject();
        other.addProperty("userId", 1);
        other.addProperty("traningId", 902);
        other.add("answers", new JsonObject());
        train("evaluations").add(other);
        app.tap(R.id.submitButton);
        assertEquals("已评价，不能重复提交", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof TrainEvaluationActivity);
    }

    @Test
    public void fromTheStartAThirdSessionAndAnEvaluation() throws Exception {
        // Script for AppHost: open an activity with an int extra, tap by text or by id with an
        // index, type into the n-th field with an id, then quit. "tap tv_loc_train_score 2" hits
        // the score control of session 903.
        String commands = "open train.TrainClassDetailActivity id=101\ntap 面授\ntap tv_loc_train_score 2\n"
                + "open train.TrainEvaluationActivity topId=902\ntype answerEditText 0 8\ntype answerEditText 1 9.5\n"
                + "type answerEditText 2 多安排演练\ntap submitButton\nquit\n";
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // AppHost prints screens and toasts to System.out, so it is captured as UTF-8. The finally
        // block restores it even when hosting throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            new AppHost().host(app, new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)));
        } finally {
            System.setOut(out);
        }
        String screens = printed.toString("UTF-8");
        assertTrue("the third session row answers", screens.contains("toast: 签到后才能评价"));
        assertTrue(screens.contains("toast: 提交成功"));
        assertEquals("9.5", evaluation(902).getAsJsonObject("answers").get("2").getAsString());
        assertEquals("多安排演练", evaluation(902).getAsJsonObject("answers").get("3").getAsString());
    }

    @Test
    public void rateCourseOrganisationAndTeacher() {
        open(TrainTeacheActivity.class, "id", 101);
        assertTrue(app.shows("王老师"));
        assertTrue(app.shows("外聘讲师"));
        // 150 typed into the empty course field is rejected and leaves it empty.
        app.type(R.id.coursescore_et, "150");
        assertEquals("150 pasted into an empty field is refused", "", app.text(R.id.coursescore_et));
        app.type(R.id.coursescore_et, "90");
        // 0 is cleared too. Among the values typed here, 80, 90 and 100 are kept, while 0, 101 and
        // 150 are refused.
        app.type(R.id.orgscore_et, "0");
        assertEquals("0 is cleared", "", app.text(R.id.orgscore_et));
        app.type(R.id.teacherscore_et, "80");
        int sent = app.server.requests.size();
        // The organisation score is still empty, so submitting only shows a toast and sends no
        // request.
        app.tap(R.id.tv_score_train);
        assertEquals(app.app().getString(R.string.train_toast_isscore), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, app.server.requests.size());
        app.type(R.id.orgscore_et, "100");
        // 101 is refused and the field falls back to its previous value, 80.
        app.type(R.id.teacherscore_et, "101");
        assertEquals("out of range falls back", "80", app.text(R.id.teacherscore_et));
        app.tap(R.id.tv_score_train);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, app.find(R.id.tv_score_train).getVisibility());
        // The first score record holds the three values as integers.
        JsonObject score = train("scores").get(0).getAsJsonObject();
        assertEquals(90, score.get("courseScore").getAsInt());
        assertEquals(100, score.get("orgScore").getAsInt());
        assertEquals(80, score.get("teacherScore").getAsInt());

        app.back();
        // Reopening shows the saved scores, and the submit button stays hidden.
        open(TrainTeacheActivity.class, "id", 101);
        assertEquals("90", app.text(R.id.coursescore_et));
        assertEquals("100", app.text(R.id.orgscore_et));
        assertEquals(View.GONE, app.find(R.id.tv_score_train).getVisibility());
    }

    @Test
    public void commentOnClass() {
        // Adds 10 comments by user 2 on target 1 of type C, after the store's existing ones, so
        // the first page is filled with them.
        for (int i = 1; i <= 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("commentId", 800 + i);
            c.addProperty("targetId", 1);
            c.addProperty("targetType", "C");
            c.addProperty("userId", 2);
            c.addProperty("content", "评论" + i);
            c.addProperty("createDate", "2026-09-04 10:00:00");
            c.add("replies", new JsonArray());
            app.server.data.getAsJsonObject("comments").getAsJsonArray("list").add(c);
        }
        open(TrainClassDetailActivity.class, "id", 101);
        app.tap(R.id.commentButton);
        assertTrue(app.current() instanceof PublicCommentActivity);
        assertTrue(app.shows("课程评论"));
        // Newest first: the last added comment is row 0.
        assertEquals(10, app.list().getAdapter().getCount());
        assertEquals("评论10", rowText(0, R.id.tv_comment_content));
        app.pullUp();
        // The next page brings the 2 seeded comments. Row 11 carries a reply line in the form
        // "name 回复 name：text".
        assertEquals(12, app.list().getAdapter().getCount());
        assertEquals("小张 回复 老李：同感", replies(11).get(0));

        // Publishing with no reply target posts a comment. It clears the field, appears at row 0
        // and is stored last with userId 1.
        app.type(R.id.et_content_reply, "讲得很好");
        app.tap(R.id.tv_publish_reply);
        assertEquals("", app.text(R.id.et_content_reply));
        assertEquals("讲得很好", rowText(0, R.id.tv_comment_content));
        assertEquals("小张", rowText(0, R.id.tv_comment_name));
        JsonObject saved = comment(0);
        assertEquals("讲得很好", saved.get("content").getAsString());
        assertEquals(1, saved.get("userId").getAsInt());

        // Row 1 is now the newest seeded comment by user 2. Clicking it makes the next publish a
        // reply, shown in the hint.
        app.clickRow(app.list(), 1);
        assertEquals("回复 老李", ((EditText) app.find(R.id.et_content_reply)).getHint().toString());
        app.type(R.id.et_content_reply, "赞同");
        app.tap(R.id.tv_publish_reply);
        assertEquals("小张 回复 老李：赞同", replies(1).get(0));
        JsonObject reply = comment(1).getAsJsonArray("replies").get(0).getAsJsonObject();
        assertEquals("赞同", reply.get("content").getAsString());
        // The reply is stored under that comment with beReplyUserId 2, the comment's author.
        assertEquals(2, reply.get("beReplyUserId").getAsInt());

        // Row 3 maps to comment(3), the fourth newest. It is removed from the store after being
        // chosen as the reply target.
        app.clickRow(app.list(), 3);
        app.server.data.getAsJsonObject("comments").getAsJsonArray("list").remove(comment(3));
        app.type(R.id.et_content_reply, "也赞同");
        app.tap(R.id.tv_publish_reply);
        assertEquals("a reply to a comment deleted meanwhile is refused", "评论不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(replies(3).isEmpty());
        assertEquals("the text stays", "也赞同", app.text(R.id.et_content_reply));
        // After the refusal the reply target is dropped, so the kept text goes out as a new
        // comment.
        app.tap(R.id.tv_publish_reply);
        assertEquals("sent again, as a comment", "也赞同", rowText(0, R.id.tv_comment_content));
        assertEquals("也赞同", comment(0).get("content").getAsString());

        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 260; i++) tooLong.append('字');
        // 260 characters exceed the limit. A toast appears and the field keeps the first 250.
        app.type(R.id.et_content_reply, tooLong.toString());
        assertEquals(app.app().getString(R.string.hint_comment_reply_beyond), ShadowToast.getTextOfLatestToast());
        assertEquals(250, app.text(R.id.et_content_reply).length());
        // With the server stopped, publishing fails and the text must stay for a retry.
        app.server.stop();
        app.tap(R.id.tv_publish_reply);
        assertEquals("not sent, the text stays", 250, app.text(R.id.et_content_reply).length());
    }

    @Test
    public void offlineSessionsThroughTheirHost() {
        // The offline course screen lists sessions with their type and place.
        open(TrainOfflineCourseActivity.class, "id", 101);
        assertTrue(app.shows("安全生产法解读"));
        assertTrue(app.shows("应急演练"));
        assertTrue(app.shows("实操"));
        assertTrue(app.shows("操场"));
    }

    @Test
    public void refreshBringingNoRowsEmptiesTheList() {
        open(TrainTeacheActivity.class, "id", 101);
        // Teachers are removed after the first draw. A pull-to-refresh that returns none must
        // clear the shown rows, not keep the old ones.
        train("classes").get(0).getAsJsonObject().add("teachers", new JsonArray());
        app.pull(app.find(R.id.include_ptr_frame), true);
        assertFalse(app.shows("王老师"));
        app.launch(TrainClassListActivity.class);
        while (train("classes").size() > 0) train("classes").remove(0);
        app.pull(app.find(R.id.include_ptr_frame), true);
        assertFalse(app.shows("安全生产培训班"));
    }

    @Test
    public void tabsShowTheirDataAfterARecreation() {
        open(TrainClassDetailActivity.class, "id", 101);
        // Recreating the activity rebuilds its fragments, which must load and show their data
        // again.
        app.recreate();
        assertEquals("安全类", rowText(fragment(TrainDetailFragment.class), 0, R.id.tv_catalog_train_content));
        assertEquals("88.5", rowText(fragment(TrainOfflineExamineFragment.class), 0, R.id.tv_train_examine_state));
        open(FTFtrainClassDetailActivity.class, "id", 101);
        app.recreate();
        assertEquals("安全生产法解读", rowText(fragment(TrainScheduleFragment.class), 0, R.id.tv_titile_train_content_new));
        assertEquals("应急预案", rowText(fragment(FTFtrainClassResFragment.class), 5, R.id.study_tv_title));
    }

    @Test
    public void scrolledSessionRowsShowTheirOwnState() {
        JsonArray sessions = app.server.data.getAsJsonObject("train").getAsJsonArray("classes").get(0)
                .getAsJsonObject().getAsJsonArray("sessions");
        // sign[p] is the alreadySign value of session row p. Rows 0 to 2 are the seeded 901 (4),
        // 902 (1) and 903 (0).
        int[] sign = new int[33];
        sign[0] = 4;
        sign[1] = 1;
        // Rows 3 to 32 are copies of session 0 with ids 953 to 982. Their sign values cycle by i %
        // 3: i = 3 gives 1, 4 gives 4, 5 gives 0.
        for (int i = 3; i < sign.length; i++) {
            JsonObject session = sessions.get(0).getAsJsonObject().deepCopy();
            session.addProperty("traningId", 950 + i);
            sessions.add(session);
            sign[i] = new int[]{1, 4, 0}[i % 3];
            JsonObject record = new JsonObject();
            record.addProperty("userId", 1);
            record.addProperty("traningId", 950 + i);
            record.addProperty("alreadySign", sign[i]);
            train("signs").add(record);
        }
        for (Class<? extends android.support.v4.app.Fragment> tab : new Class[]{FTFtrainFragment.class, TrainScheduleFragment.class}) {
            open(tab == FTFtrainFragment.class ? TrainClassDetailActivity.class : FTFtrainClassDetailActivity.class, "id", 101);
            RecyclerView list = (RecyclerView) fragment(tab).findViewById(R.id.recyclerview);
            // Scrolls two rows at a time so that recycled holders get rebound. Each attached row
            // must show the icon of its own position, not one left from an earlier bind.
            for (int step = 0; step < sign.length; step += 2) {
                list.scrollToPosition(step);
                // Lets the scroll lay out before the children are read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (int k = 0; k < list.getChildCount(); k++) {
                    RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(k));
                    int p = row.getAdapterPosition();
                    // Icon expected for each sign value: 1 gives the sign-in icon, 4 gives the
                    // sign-out icon, 0 gives none. Entries 2 and 3 are never chosen.
                    int icon = new int[]{0, R.drawable.train_sign_icon, 0, 0, R.drawable.train_sign_icon_logout}[sign[p]];
                    assertEquals("row " + p, icon, signIcon(row.itemView));
                    int title = ((TextView) row.itemView.findViewById(R.id.tv_titile_train_content_new)).getCurrentTextColor();
                    // On the detail tab, the title is blue exactly when the row is signed out
                    // (value 4).
                    if (tab == FTFtrainFragment.class) assertEquals("row " + p, sign[p] == 4, title == 0xFF0079FF);
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private Activity open(Class<? extends Activity> cls, String key, int value) {
        // Launches the class with one int extra and returns the activity the driver reports.
        return app.launch(new Intent(app.app(), cls).putExtra(key, value));
    }

    /** The view of the detail screen's tab showing the fragment of the class. */
    private View fragment(Class<? extends android.support.v4.app.Fragment> cls) {
        // Searches only the current activity's support fragment manager and matches the exact
        // class, not subclasses. It returns the first match's view.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) app.current())
                .getSupportFragmentManager().getFragments()) {
            if (f.getClass() == cls) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private View row(View tab, int position) {
        // Idles the main looper so pending layout finishes. A position with no laid-out holder
        // gives null, and the next line then throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(View tab, int position, int id) {
        return ((TextView) row(tab, position).findViewById(id)).getText().toString();
    }

    /** The sign icon a session row shows, 0 when none. */
    private int signIcon(View tab, int position) {
        return signIcon(row(tab, position));
    }

    private int signIcon(View row) {
        ImageView icon = (ImageView) row.findViewById(R.id.iv_sign_schedule);
        // A hidden icon counts as 0. Otherwise it returns the drawable's source resource id as
        // recorded by Robolectric.
        return icon.getVisibility() != View.VISIBLE ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private int attempts(int examActivityId) {
        // Counts attempts for the exam across all users. No userId filter is applied.
        int n = 0;
        for (JsonElement e : app.server.data.getAsJsonObject("examine").getAsJsonArray("attempts")) {
            if (e.getAsJsonObject().get("examActivityId").getAsInt() == examActivityId) n++;
        }
        return n;
    }

    private JsonObject enrolment(int courseId) {
        // Returns the first record for the course and user 1, or null when there is none.
        for (JsonElement e : train("enrolments")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("courseId").getAsInt() == courseId && r.get("userId").getAsInt() == 1) return r;
        }
        return null;
    }

    private String rowText(int position, int id) {
        // Reads from the driver's adapter-backed list rather than a RecyclerView tab.
        return app.rowText(app.list(), position, id);
    }

    /** The reply lines of a comment row. */
    private List<String> replies(int position) {
        // Builds the row afresh from the adapter with no recycled view, so it reflects the
        // adapter's current data even for rows not on screen. Each child of the reply box is one
        // TextView line.
        ViewGroup box = (ViewGroup) app.list().getAdapter().getView(position, null, app.list()).findViewById(R.id.ll_comment_reply);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) lines.add(((TextView) box.getChildAt(i)).getText().toString());
        return lines;
    }

    private JsonArray train(String key) {
        // The train section of the server's store, which the tests read and edit directly.
        return app.server.data.getAsJsonObject("train").getAsJsonArray(key);
    }

    /** The comment stored at the index, counted from the newest. */
    private JsonObject comment(int fromNewest) {
        JsonArray list = app.server.data.getAsJsonObject("comments").getAsJsonArray("list");
        // The store appends new comments last, so index 0 from newest is the last element. With 13
        // comments, 3 maps to index 9.
        return list.get(list.size() - 1 - fromNewest).getAsJsonObject();
    }

    private JsonObject evaluation(int traningId) {
        // Keeps the last matching record, so a later duplicate wins. Returns null when none
        // matches.
        JsonObject found = null;
        for (JsonElement e : train("evaluations")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("traningId").getAsInt() == traningId && r.get("userId").getAsInt() == 1) found = r;
        }
        return found;
    }
}
