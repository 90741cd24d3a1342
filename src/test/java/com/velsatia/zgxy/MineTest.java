/*
 * Robolectric tests for the personal-area screens: account settings, archive months, training and
 * exam history, certificates, points, collections and notes. They also cover the mine actions that
 * no screen calls. Each test drives the app through AppDriver against a fake server. Tests edit
 * the server's JSON `data` before or between screen launches to shape its replies, and read
 * `server.requests` to see which paths were called. The list helpers count and pick rows without
 * the list headers, and build row views straight from the adapter so a test can read any position
 * without scrolling.
 */
package com.velsatia.zgxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.ask.AskInfoActivity;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.examine.ExamineTestAnswerActivity;
import com.velsatia.zgxy.examine.ExamineTestDetailActivity;
import com.velsatia.zgxy.main.LoginActivity;
import com.velsatia.zgxy.main.MainActivity;
import com.velsatia.zgxy.main.SearchModuleActivity;
import com.velsatia.zgxy.mine.MineFileActivity;
import com.velsatia.zgxy.mine.MineTrainHistoryActivity;
import com.velsatia.zgxy.mine.newmine.MineCourseDetailActivity;
import com.velsatia.zgxy.mine.newmine.MineFileDetailActivity;
import com.velsatia.zgxy.mine.newmine.MineFileTrainClassListActivity;
import com.velsatia.zgxy.train.TrainClassDetailActivity;
import com.velsatia.zgxy.mine.MineCollectActivity;
import com.velsatia.zgxy.mine.MineIntegralActivity;
import com.velsatia.zgxy.mine.MineNoteListActivity;
import com.velsatia.zgxy.mine.MineSettingActivity;
import com.velsatia.zgxy.mine.MineWithAppActivity;
import com.velsatia.zgxy.mine.ModifiedPasswordActivity;
import com.velsatia.zgxy.mine.newmine.CertificateDetailActivity;
import com.velsatia.zgxy.mine.newmine.CertificateListActivity;
import com.velsatia.zgxy.mine.newmine.MandatoryCertificateDetailActivity;
import com.velsatia.zgxy.mine.newmine.MineFileExamineListActivity;
import com.velsatia.zgxy.mine.newmine.OtherCertificateDetailActivity;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.MineStudyApiResponse;
import com.velsatia.zgxy.model.api.MineTestApiResponse;
import com.velsatia.zgxy.photopicker.PhotoPagerActivity;
import com.velsatia.zgxy.study.StudyInfoActivity;
import com.velsatia.zgxy.update.UploadDialogView;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The personal area as zhangsan (seed "mine": 13 archive months, 12 courses and training classes,
 * 12 certificates of types 1-4, 12 point records, 11 collected courses and notes, 12 notes).
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver and
     * server data; edits to `app.server.data` never carry over into the next test.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        app.start();
        // This static is cleared by hand because a static keeps its value between tests run in the
        // same class loader; checkForUpdate expects the update dot hidden at first.
        UploadDialogView.apkversion = null;
        // The tests that add server records use userId 1 for this account; callsNoScreenMakes
        // confirms it by reading the userId saved with the feedback.
        app.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        // Stopped after every test, including failed ones, so the next setUp starts a fresh app.
        app.stop();
    }

    // ---------------------------------------------------------------- 1-5 settings, about, account

    @Test
    public void settings() throws Exception {
        app.launch(MineSettingActivity.class);
        assertEquals("zhangsan", app.text(R.id.tv_user_account));
        assertEquals(View.VISIBLE, app.find(R.id.ll_modified_password).getVisibility());

        // One tap each: after it the voice setting reads true with no default given, and the Wi-Fi
        // setting reads false even with a default of true. So the two switches start in opposite
        // states and each flips once.
        toggle(R.id.btn_set_voice);
        toggle(R.id.btn_set_wifi);
        assertTrue(SharedpreferencesUtil.readBoolean(app.app(), "SP_SETTING", "SP_SETTING_VOICE"));
        assertFalse(SharedpreferencesUtil.readBoolean(app.app(), "SP_SETTING", "SP_SETTING_WIFI", true));
        // The Wi-Fi switch also updates this in-memory flag, not only the stored preference.
        assertFalse(AppConstants.isWifiUseDownload);

        // Writes 300 × 1024 = 307200 zero bytes into the cache directory, so the size label must
        // read at least 307200 / 1024 = 300 KB.
        FileOutputStream out = new FileOutputStream(new File(app.app().getCacheDir(), "cached.bin"));
        out.write(new byte[300 * 1024]);
        out.close();
        app.back();
        app.server.data.addProperty("hidePassword", true);
        app.launch(MineSettingActivity.class);
        // The relaunched switches must restore their state from the preferences saved by the
        // toggles above.
        assertTrue(((android.widget.CompoundButton) app.find(R.id.btn_set_voice)).isChecked());
        assertFalse(((android.widget.CompoundButton) app.find(R.id.btn_set_wifi)).isChecked());
        assertEquals(View.GONE, app.find(R.id.ll_modified_password).getVisibility());
        // The size is computed off the main thread, so the test polls until the label ends in KB.
        // It then strips the unit and parses the number, for example "300.0KB" gives 300.0.
        waitFor(() -> app.text(R.id.tv_cache_size).endsWith("KB") && Double.parseDouble(app.text(R.id.tv_cache_size).replace("KB", "")) >= 300);
        app.tap(R.id.ll_clear_cache);
        // After clearing, the label must show exactly "0K", and no file may be left in the
        // directory.
        waitFor(() -> app.text(R.id.tv_cache_size).equals("0K"));
        assertEquals(0, app.app().getCacheDir().list().length);
    }

    @Test
    public void settingsAfterRestartKeepTheSession() {
        // Clears the in-memory session as a process restart would. The screen must then recover
        // the account from what was stored at login rather than send the user back to log in.
        CoreConstants.TOKEN = null;
        AppConstants.loginUserEntity = null;
        app.launch(MineSettingActivity.class);
        assertTrue(app.current() instanceof MineSettingActivity);
        assertEquals("zhangsan", app.text(R.id.tv_user_account));
        assertEquals(View.VISIBLE, app.find(R.id.ll_modified_password).getVisibility());
    }

    @Test
    public void checkForUpdate() {
        app.launch(MineSettingActivity.class);
        // The seeded server version is 1.1 and the installed one is 1.0 (see about()), so a new
        // version exists, but no dot shows until the user has checked.
        assertEquals(View.GONE, app.find(R.id.iv_dot).getVisibility());
        app.tap(R.id.ll_checkupdate_with);
        assertTrue(app.shows("发现新版本 1.1"));
        assertTrue(app.shows("修复已知问题"));
        // button2 is the dialog's negative button: the update is declined, and the relaunched
        // screen must then show the dot.
        app.tap(app.find(android.R.id.button2));
        app.back();
        app.launch(MineSettingActivity.class);
        assertEquals(View.VISIBLE, app.find(R.id.iv_dot).getVisibility());

        // Lowering the server version to the installed 1.0 makes the same tap report that the app
        // is current, in a toast instead of a dialog.
        app.server.data.getAsJsonObject("apkVersion").addProperty("versionName", "1.0");
        app.tap(R.id.ll_checkupdate_with);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void about() throws Exception {
        app.launch(MineWithAppActivity.class);
        assertEquals("版本号：1.0", app.text(R.id.tv_version));
        // The expected year is read from the clock at run time, so the test does not need updating
        // each year.
        assertTrue(app.text(R.id.tv_mine_app_copyright).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // The QR image loads asynchronously; only its request path is checked, not the decoded
        // image.
        waitFor(() -> app.server.requests.contains("newstyle/images/erweima.jpg"));
    }

    @Test
    public void logout() {
        app.launch(MineSettingActivity.class);
        app.tap(R.id.tv_cancel_login);
        assertTrue(app.current() instanceof LoginActivity);
        // Logout must both call the server and clear the stored token and both in-memory session
        // fields. The final login proves a fresh session can be built again.
        assertTrue(app.server.requests.contains("interfaceapi/user/user!logout.action"));
        assertTrue(SharedpreferencesUtil.readString(app.app(), "SP_TOKEN", "SP_TOKEN_NAME").isEmpty());
        assertNull(CoreConstants.TOKEN);
        assertNull(AppConstants.loginUserEntity);
        assertTrue(app.login("zhangsan", "123456") instanceof MainActivity);
    }

    @Test
    public void changePassword() {
        app.launch(MineSettingActivity.class);
        app.tap(R.id.ll_modified_password);
        assertTrue(app.current() instanceof ModifiedPasswordActivity);
        // The request count is saved before submitting with only the old password. An equal count
        // afterwards proves the empty-field check runs on the device and sends nothing.
        int sent = app.server.requests.size();
        app.type(R.id.et_old_password, "123456");
        app.tap(R.id.tv_password_submit);
        assertEquals("原密码和新密码都不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, app.server.requests.size());

        // A wrong old password reaches the server, which rejects it; the screen stays open so the
        // user can retry.
        app.type(R.id.et_old_password, "111111");
        app.type(R.id.et_new_password, "abc123");
        app.tap(R.id.tv_password_submit);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof ModifiedPasswordActivity);

        app.type(R.id.et_old_password, "123456");
        app.tap(R.id.tv_password_submit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof MineSettingActivity);
        // Logs out without the UI so that both logins go to the server. The old password must now
        // fail (login ends on LoginActivity) and the new one must pass, so the change was
        // persisted.
        IMineActionImpl.cancelLogin(app.app());
        assertTrue(app.login("zhangsan", "123456") instanceof LoginActivity);
        assertTrue(app.login("zhangsan", "abc123") instanceof MainActivity);
    }

    // ---------------------------------------------------------------- 6 archive

    @Test
    public void archive() throws Exception {
        // "20250" + month gives "202501" to "202508" for month 1 to 8. Each call adds one
        // attendance of course 4 for user 1.
        for (int month = 1; month <= 8; month++) attend(1, 4, "20250" + month);
        app.launch(MineFileActivity.class);
        // The header shows its own month text above the list, and `rows()` leaves the header out,
        // so the first page has 9 rows under it.
        assertEquals("2026年10月", app.text(R.id.mine_file_tv_month));
        assertEquals(9, rows());
        assertEquals("2026年09月", rowText(0, R.id.mine_file_tv_month));
        // A page load run offline must not add rows or advance the paging. The next online pull-up
        // must still bring the list to exactly 12 rows, with no gap or duplicate.
        app.offline(app::pullUp);
        app.pullUp();
        assertEquals(12, rows());
        assertEquals("2024年05月", rowText(11, R.id.mine_file_tv_month));

        // The month detail lists one row per category, and each category gets its own background;
        // the backgrounds are checked through the drawable resource ids.
        clickRow(0);
        assertTrue(app.current() instanceof MineFileDetailActivity);
        assertEquals(2, rows());
        assertEquals(R.drawable.mine_file_course_bg, background(0));
        assertEquals(R.drawable.mine_file_train_bg, background(1));
        clickRow(0);
        assertTrue(app.current() instanceof MineCourseDetailActivity);
        assertEquals(2, rows());
        assertTrue(app.shows("安全生产基础"));
        app.back();
        clickRow(1);
        assertTrue(app.current() instanceof MineFileTrainClassListActivity);
        assertEquals(2, rows());
        assertEquals("安全生产培训班", rowText(0, R.id.study_tv_title));
        clickRow(0);
        assertTrue(app.current() instanceof TrainClassDetailActivity);
        app.back();
        assertEquals(View.VISIBLE, app.find(R.id.iv_topbar_right1).getVisibility());
        app.tap(R.id.iv_topbar_right1);
        assertTrue(app.current() instanceof SearchModuleActivity);
        // The search screen receives the search type as an extra; the archive's class list passes
        // 3.
        assertEquals(3, app.current().getIntent().getIntExtra("INTENT_SEARCH_TYPE", -1));
        app.type(R.id.et_search_module, "安全生产");
        app.tap(R.id.tv_search_module);
        assertTrue("the classes show", app.shows("安全生产培训班"));
        // Three backs leave the search, the class list and the month detail, and return to the
        // month list for row 11.
        app.back();
        app.back();
        app.back();

        // Row 11, the oldest month, holds exams only, so its detail has a single category row with
        // the test background.
        clickRow(11);
        assertEquals(1, rows());
        assertEquals(R.drawable.mine_file_test_bg, background(0));
        clickRow(0);
        assertTrue(app.current() instanceof MineFileExamineListActivity);
        assertEquals(3, rows());
    }

    @Test
    public void archiveWithOneMonthUnderTheHeader() {
        // A course attended by user 2 in one month. After switching to that account, the archive
        // must show that month as a row under the header and pass "202608" on to the detail.
        attend(2, 3, "202608");
        IMineActionImpl.cancelLogin(app.app());
        app.login("lisi", "654321");
        app.launch(MineFileActivity.class);
        assertEquals("2026年09月", app.text(R.id.mine_file_tv_month));
        assertEquals(1, rows());
        clickRow(0);
        assertTrue(app.current() instanceof MineFileDetailActivity);
        assertEquals("202608", app.current().getIntent().getStringExtra("month"));
    }

    @Test
    public void archiveClassRowsKeepTheirProgress() {
        // Enrols user 1 in course 102 for the month, so the class list for "202610" has three rows
        // and one of them shows progress.
        JsonObject enrolment = new JsonObject();
        enrolment.addProperty("userId", 1);
        enrolment.addProperty("courseId", 102);
        enrolment.addProperty("status", "ENROLLED");
        app.server.data.getAsJsonObject("train").getAsJsonArray("enrolments").add(enrolment);
        app.launch(new Intent(app.app(), MineFileTrainClassListActivity.class).putExtra("month", "202610"));
        assertEquals(3, rows());
        ListView list = app.list();
        // Row 0 is built with no view to recycle, and its progress label is hidden. That same view
        // is then passed back as the convert view for row 2, which must show progress. So the
        // adapter must set the visibility on every bind and not keep the last row's state.
        View recycled = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, recycled.findViewById(R.id.study_tv_progress).getVisibility());
        View row = list.getAdapter().getView(2, recycled, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.study_tv_progress).getVisibility());
        clickRow(0);
        // A class closed to enrolment opens nothing and only shows a toast.
        assertEquals("对不起，该培训班未开放报名，暂不能参加", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsEmptiedOnTheServerShowNoRowsAfterARefresh() {
        // Four list screens are stacked, with MineFileActivity on top, and are popped in reverse
        // order by the loop below.
        app.launch(CertificateListActivity.class);
        app.launch(new Intent(app.app(), MineFileTrainClassListActivity.class).putExtra("month", "202610"));
        app.launch(new Intent(app.app(), MineFileDetailActivity.class).putExtra("month", "202610"));
        app.launch(MineFileActivity.class);
        // Each pair names a section of the server data and the array inside it, which is emptied
        // after the screens already hold rows.
        for (String[] records : new String[][]{{"mine", "certificates"}, {"study", "attendances"}, {"train", "enrolments"}, {"examine", "attempts"}}) {
            app.server.data.getAsJsonObject(records[0]).add(records[1], new JsonArray());
        }
        for (int screen = 0; screen < 4; screen++) {
            ListView list = app.list();
            // Rows must exist before the refresh, so the equality below proves that the refresh
            // removed stale rows rather than that the list was always empty.
            assertTrue(rows() > 0);
            app.pull(app.find(R.id.include_ptr_frame), true);
            // After a pull-down refresh on an empty server, only the header views may remain. The
            // screen's class name is the failure message, to tell which screen kept old rows.
            assertEquals(app.current().getLocalClassName(), list.getHeaderViewsCount(), list.getCount());
            app.back();
        }
    }

    /** The user attends a course in the month, as the course paths record it. */
    private void attend(int userId, int courseId, String month) {
        JsonObject attendance = new JsonObject();
        attendance.addProperty("userId", userId);
        attendance.addProperty("courseId", courseId);
        // The id is derived from the array size before the add, so successive calls get
        // consecutive ids; with 5 attendances present it is 7905, then 7906.
        attendance.addProperty("actAttId", 7900 + app.server.data.getAsJsonObject("study").getAsJsonArray("attendances").size());
        attendance.addProperty("month", month);
        app.server.data.getAsJsonObject("study").getAsJsonArray("attendances").add(attendance);
    }

    /** The background a category row of the archive month shows. */
    private int background(int row) {
        // A fresh row view is built and Robolectric's shadow tells which drawable resource its
        // background came from.
        return shadowOf(rowView(row, R.id.mine_file_course_bg).getBackground()).getCreatedFromResId();
    }

    // ---------------------------------------------------------------- 7 training history

    @Test
    public void trainingHistory() {
        JsonArray enrolments = app.server.data.getAsJsonObject("train").getAsJsonArray("enrolments");
        // Eight extra enrolments for user 1; with the seeded ones the history pages as 10 rows,
        // then 12.
        for (int id : new int[]{102, 103, 104, 107, 108, 109, 110, 111}) {
            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("userId", 1);
            enrolment.addProperty("courseId", id);
            enrolment.addProperty("status", "ENROLLED");
            enrolments.add(enrolment);
        }
        app.launch(MineTrainHistoryActivity.class);
        assertEquals(10, rows());
        app.pullUp();
        assertEquals(12, rows());
        assertEquals("质量管理培训班", rowText(5, R.id.study_tv_title));
        // Row 5 is a class not open for enrolment: the toast shows and the history screen stays in
        // front.
        clickRow(5);
        assertEquals("对不起，该培训班未开放报名，暂不能参加", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof MineTrainHistoryActivity);
        clickRow(0);
        assertTrue(app.current() instanceof TrainClassDetailActivity);
        // The first row is class 107, not the first one added, so the list order is not insertion
        // order.
        assertEquals(107, app.current().getIntent().getIntExtra("id", -1));
    }

    @Test
    public void archiveExamsResumeAndReloadOnReturn() {
        JsonArray attempts = app.server.data.getAsJsonObject("examine").getAsJsonArray("attempts");
        // Nine submitted attempts (exams 111 to 116, then 101, 102 and 104) fill the "202405" exam
        // list to 10 rows on the first page and 12 after paging.
        for (int exam = 111; exam <= 116; exam++) attempts.add(attempt(exam, 1));
        for (int exam : new int[]{101, 102, 104}) attempts.add(attempt(exam, 1));
        app.launch(new Intent(app.app(), MineFileExamineListActivity.class).putExtra("month", "202405"));
        assertEquals(10, rows());
        assertEquals("消防知识考试", rowText(0, R.id.tv_examine_name));
        assertEquals("未通过", rowText(0, R.id.tv_examine_state));
        assertEquals("未提交", rowText(1, R.id.tv_examine_state));
        app.pullUp();
        assertEquals(12, rows());

        // A graded attempt opens its detail. Coming back reloads the list from page one, so the
        // count falls from 12 back to 10.
        clickRow(0);
        assertTrue(app.current() instanceof ExamineTestDetailActivity);
        app.back();
        assertEquals("the list is read again from the first page", 10, rows());

        // An attempt not yet submitted opens the answer screen, so the user can resume it.
        clickRow(1);
        assertTrue(app.current() instanceof ExamineTestAnswerActivity);
    }

    @Test
    public void archiveExamWithoutStatusOpensItsDetail() {
        // The third seeded attempt gets a JSON null status instead of a missing key. Its row must
        // hide the state label and still open the detail when tapped.
        JsonObject graded = app.server.data.getAsJsonObject("examine").getAsJsonArray("attempts").get(2).getAsJsonObject();
        graded.add("historyStatus", JsonNull.INSTANCE);
        app.launch(new Intent(app.app(), MineFileExamineListActivity.class).putExtra("month", "202405"));
        assertEquals(View.GONE, rowView(2, R.id.tv_examine_state).getVisibility());
        clickRow(2);
        assertTrue(app.current() instanceof ExamineTestDetailActivity);
    }

    /**
     * Builds a submitted-or-not attempt record for user 1 with a fixed start time, status "P" and
     * no answers.
     */
    private JsonObject attempt(int examActivityId, int isSubmit) {
        JsonObject attempt = new JsonObject();
        // The history id is 7000 plus the exam id, for example exam 111 gives 7111, so ids stay
        // distinct for each exam.
        attempt.addProperty("actTestHistoryId", 7000 + examActivityId);
        attempt.addProperty("userId", 1);
        attempt.addProperty("examActivityId", examActivityId);
        attempt.addProperty("isSubmit", isSubmit);
        attempt.addProperty("startTimestamp", 1715308200000L);
        attempt.addProperty("historyStatus", "P");
        attempt.add("answers", new JsonObject());
        return attempt;
    }

    // ---------------------------------------------------------------- 8 certificates

    @Test
    public void certificates() {
        app.launch(CertificateListActivity.class);
        assertEquals(10, rows());
        assertEquals("电工岗位证", rowText(0, R.id.tv_item_title));
        assertEquals("岗位证", rowText(0, R.id.tv_item_value));
        app.pullUp();
        assertEquals(12, rows());

        clickRow(0);
        assertTrue(app.current() instanceof CertificateDetailActivity);
        assertEquals("证书名称：电工岗位证", app.text(R.id.certificate_tv_name));
        assertEquals("综合成绩：合格", app.text(R.id.certificate_tv_cperformance));
        // A row-0 certificate has no review time, so its label is hidden; row 1 below has one.
        assertEquals(View.GONE, app.find(R.id.certificate_tv_reviewtime).getVisibility());
        ViewGroup images = app.find(R.id.certificate_img_ll);
        assertEquals(2, images.getChildCount());
        // Tapping the second of two images opens the pager at index 1, shown as "2/2". Deleting
        // that image leaves one, shown as "1/1".
        app.tap(images.getChildAt(1));
        assertTrue(app.current() instanceof PhotoPagerActivity);
        assertEquals("2/2", app.text(R.id.tv_photo_index));
        assertEquals(1, ((ViewPager) app.find(R.id.vp_photos)).getCurrentItem());
        app.tap(R.id.tv_photo_delete);
        assertEquals("1/1", app.text(R.id.tv_photo_index));
        app.back();
        app.back();

        // Rows 1 to 3 open three different detail screens. The certificate type in each row picks
        // which screen opens.
        clickRow(1);
        assertTrue(app.current() instanceof CertificateDetailActivity);
        assertEquals(View.VISIBLE, app.find(R.id.certificate_tv_reviewtime).getVisibility());
        app.back();
        clickRow(2);
        assertTrue(app.current() instanceof MandatoryCertificateDetailActivity);
        assertEquals("线路：一号线", app.text(R.id.certificate_line_tv));
        app.back();
        clickRow(3);
        assertTrue(app.current() instanceof OtherCertificateDetailActivity);
        assertEquals("发证机关：市人力资源和社会保障局", app.text(R.id.certificate_authority_tv));
        assertEquals(2, ((ViewGroup) app.find(R.id.other_certificate_img_ll)).getChildCount());
        app.back();

        // The fourth certificate is removed on the server while the list still shows it. Tapping
        // the row must then report that the certificate is gone, so the detail is fetched by id
        // when the row is tapped.
        app.server.data.getAsJsonObject("mine").getAsJsonArray("certificates").remove(3);
        clickRow(3);
        assertTrue(app.shows("证书不存在"));
    }

    @Test
    public void certificateWithoutImages() {
        app.launch(CertificateListActivity.class);
        // The certificate in row 4 has no images, so the image container must stay empty rather
        // than fail.
        clickRow(4);
        assertTrue(app.current() instanceof CertificateDetailActivity);
        assertEquals("证书名称：焊工岗位证", app.text(R.id.certificate_tv_name));
        assertEquals(0, ((ViewGroup) app.find(R.id.certificate_img_ll)).getChildCount());
    }

    // ---------------------------------------------------------------- 9-11 points, collections, notes

    @Test
    public void points() {
        app.launch(MineIntegralActivity.class);
        // The total comes from the seeded point records; the rows show gains with "+" and spends
        // with "-".
        assertEquals("46", app.text(R.id.tv_integral_total));
        assertEquals(10, rows());
        assertEquals("每日登录", rowText(0, R.id.tv_item_title));
        assertEquals("+1", rowText(0, R.id.tv_item_value));
        assertEquals("-15", rowText(5, R.id.tv_item_value));
        app.pullUp();
        assertEquals(12, rows());
    }

    @Test
    public void collections() {
        JsonArray questions = app.server.data.getAsJsonObject("ask").getAsJsonArray("questions");
        for (int id = 3; id <= 12; id++) {
            // deepCopy gives each new question its own object, so changing its id and title leaves
            // the seeded question as it was.
            JsonObject question = questions.get(0).getAsJsonObject().deepCopy();
            question.addProperty("knowQuestionId", id);
            question.addProperty("title", "问题" + id);
            questions.add(question);
            JsonObject collection = new JsonObject();
            collection.addProperty("userId", 1);
            collection.addProperty("targetType", "Q");
            collection.addProperty("targetId", id);
            // 10 + id keeps the day two digits for every id from 3 to 12, and gives each
            // collection a different time.
            collection.addProperty("collectDate", "2024-04-" + (10 + id) + " 12:00:00");
            mine("collections").add(collection);
        }
        app.launch(MineCollectActivity.class);
        assertEquals(10, rows());
        assertEquals("理财产品风险等级怎么划分？", rowText(0, R.id.tv_item_title));
        app.pullUp();
        assertEquals(12, rows());
        clickRow(1);
        assertTrue(app.current() instanceof AskInfoActivity);
        assertTrue(app.shows("对公开户需要哪些资料？"));
        app.back();

        // Switching tab reloads the list for the course collections, and then for notes; each tab
        // pages on its own, 10 rows then 11.
        app.tap(R.id.tv_collect_course);
        assertEquals(10, rows());
        assertEquals("岗位技能课程（9）", rowText(0, R.id.tv_item_title));
        app.pullUp();
        assertEquals(11, rows());
        clickRow(0);
        assertTrue(app.current() instanceof StudyInfoActivity);
        assertTrue(app.shows("岗位技能课程（9）"));
        app.back();
        app.tap(R.id.tv_collect_note);
        assertEquals(10, rows());
        assertEquals("老李的岗位技能课程（9）心得", rowText(0, R.id.tv_item_title));
        app.pullUp();
        assertEquals(11, rows());
    }

    @Test
    public void notes() {
        app.launch(MineNoteListActivity.class);
        assertEquals(10, rows());
        assertEquals("岗位技能课程（10）笔记", rowText(0, R.id.tv_item_title));
        assertEquals("岗位技能课程（10）", rowText(0, R.id.tv_item_desc));
        app.pullUp();
        assertEquals(12, rows());

        clickRow(0);
        assertTrue(app.shows("岗位技能课程（10）的要点：认真学习，学以致用。"));
        // button1 is the dialog's positive button and confirms the delete. The list reloads, so
        // the next note moves to the top, and the server keeps 11 of the user's 12 notes.
        app.tap(app.find(android.R.id.button1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows());
        assertEquals("岗位技能课程（9）笔记", rowText(0, R.id.tv_item_title));
        assertEquals(11, myNotes().size());
    }

    @Test
    public void savedNoteKeepsTitleAndContent() {
        final ApiResponse[] reply = new ApiResponse[1];
        // The content is passed before the title. The list checks the title and the dialog checks
        // the content, so swapped arguments would fail.
        new IMineActionImpl(app.app()).saveNote(0, "正文内容", "新笔记", "COURSE", 1, listener(reply));
        // Runs the pending work so the callback has filled `reply` before it is read.
        app.idle();
        assertEquals(0, reply[0].getCode());
        app.launch(MineNoteListActivity.class);
        assertEquals("新笔记", rowText(0, R.id.tv_item_title));
        clickRow(0);
        assertTrue(app.shows("正文内容"));
    }

    // ---------------------------------------------------------------- 12 calls no screen makes

    @Test
    public void callsNoScreenMakes() throws Exception {
        // Each call reuses `reply`, so every assertion reads only the latest response, after
        // `idle()` has delivered it.
        IMineActionImpl action = new IMineActionImpl(app.app());
        final ApiResponse[] reply = new ApiResponse[1];

        action.saveFeedback("希望增加夜间模式", listener(reply));
        app.idle();
        assertEquals("感谢您的反馈", reply[0].getCodeDesc());
        JsonObject feedback = mine("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", feedback.get("content").getAsString());
        assertEquals(1, feedback.get("userId").getAsInt());

        action.getStudyHistoryList(listener(reply));
        app.idle();
        assertEquals(10, ((MineStudyApiResponse) reply[0]).getCourseList().size());
        assertEquals("安全生产基础", ((MineStudyApiResponse) reply[0]).getCourseList().get(0).getCourseName());

        action.getTestHistoryList(listener(reply));
        app.idle();
        assertEquals(3, ((MineTestApiResponse) reply[0]).getTestList().size());
        // Index 1 of the test history is the attempt not yet committed, and its status comes back
        // as this string.
        assertEquals("NOTCOMMIT_TEST", ((MineTestApiResponse) reply[0]).getTestList().get(1).getExamStatus());

        File image = new File(app.app().getCacheDir(), "bg.jpg");
        // Four known bytes are uploaded as the background image. Fetching the path the server
        // stored for the first user must return the same bytes, so the file made it through the
        // multipart upload intact.
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        Map<String, File> files = new HashMap<>();
        files.put("bg", image);
        action.saveMineBackgroundImg(files, listener(reply));
        app.idle();
        assertEquals(0, reply[0].getCode());
        String path = app.server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("bgImg").getAsString();
        InputStream in = new URL(com.velsatia.zgxy.api.utils.ApiConstants.API_URL + path).openStream();
        assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the app until the condition holds (work of other threads included), at most 4 s. */
    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each sleep, so it returns at once when the condition already
        // holds. It waits at most 400 × 10 ms = 4 s. `idle()` lets main-thread tasks posted by
        // background threads run between checks.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            app.idle();
        }
        // Checked again after the loop, so a timeout fails the test here instead of going on
        // silently.
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T extends ApiResponse> IApiCallbackListener<T> listener(final ApiResponse[] reply) {
        // Results go into a one-element array because an anonymous class can only capture
        // effectively final locals.
        return new IApiCallbackListener<T>() {
            @Override
            public void onSuccess(T response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failure reply fails the test with the server's message rather than leaving
                // `reply` stale.
                throw new AssertionError(errorMessage);
            }
        };
    }

    private JsonArray mine(String key) {
        // Returns the live array, so adding to it changes what the fake server serves.
        return app.server.data.getAsJsonObject("mine").getAsJsonArray(key);
    }

    private java.util.List<JsonElement> myNotes() {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        // Keeps only the notes of user 1, the logged-in account, so other users' notes do not
        // change the count.
        for (JsonElement note : mine("notes")) if (note.getAsJsonObject().get("userId").getAsInt() == 1) list.add(note);
        return list;
    }

    /** Flips a switch as a tap does. */
    private void toggle(int id) {
        // `settle()` follows the click so its effects, such as the stored preference, are in place
        // before the test reads them.
        app.find(id).performClick();
        app.settle();
    }

    /** The rows of the list in front, its headers left out. */
    private int rows() {
        // With headers, the ListView adapter's count includes the header views, so they are
        // subtracted; a list with one header and 9 rows gives 10 - 1 = 9.
        return app.list().getAdapter().getCount() - app.list().getHeaderViewsCount();
    }

    /** Taps a row, counted without the headers. */
    private void clickRow(int row) {
        // Adds the header count back so that row 0 is the first data row, not the header.
        app.clickRow(app.list(), row + app.list().getHeaderViewsCount());
    }

    private View rowView(int row, int id) {
        ListView list = app.list();
        // Passing null as the convert view makes the adapter build a fresh view for that position,
        // so rows off screen can be read too.
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id);
    }

    private String rowText(int row, int id) {
        return ((TextView) rowView(row, id)).getText().toString();
    }
}
