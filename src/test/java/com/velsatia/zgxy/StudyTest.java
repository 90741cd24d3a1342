/*
 * Drives the study screens as zhangsan: his course list, a course's tabs and test rows, opening
 * each resource kind, saving progress, downloading, deleting downloads and playing offline. Each
 * test logs in during setUp and then reads the fake server's study data through db() and
 * app.progress. It counts app.server.requests before and after an action to see which calls were
 * sent. The helpers lay out the course's recycler view so that every row has a view holder, and
 * openCourse reaches a course through the list of my courses.
 */
package com.velsatia.zgxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.base.app.BaseActivity;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.examine.ExamineTestDetailActivity;
import com.velsatia.zgxy.mine.MineDownloadActivity;
import com.velsatia.zgxy.mine.newmine.MineCourseDetailActivity;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.player.VideoPlayerActivity;
import com.velsatia.zgxy.study.StudyCourseListFragment;
import com.velsatia.zgxy.study.StudyInfoActivity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.study.StudyResPDFActivity;
import com.velsatia.zgxy.study.StudyResWebActivity;
import com.velsatia.zgxy.study.TbsReaderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** My courses, a course's tabs, its tests, studying its resources, downloads and my downloads. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        app.start();
        app.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void myCoursesPageByPageAndByMonth() {
        app.launch(MineCourseDetailActivity.class);
        // The first page shows 10 courses. Row 0 has finished 0 of its 5 resources.
        assertEquals(10, app.list().getAdapter().getCount());
        assertEquals("安全生产基础", app.rowText(app.list(), 0, R.id.tv_course_name));
        assertEquals("已完成 0/5", app.rowText(app.list(), 0, R.id.tv_course_progress));
        app.pullUp();
        // pullUp loads the next page, giving 10 + 1 = 11 rows.
        assertEquals(11, app.list().getAdapter().getCount());
        app.back();
        // The month extra narrows the list to the one course of that month.
        app.launch(new Intent(app.app(), MineCourseDetailActivity.class).putExtra("month", "202608"));
        assertEquals(1, app.list().getAdapter().getCount());
        assertEquals("消防安全知识", app.rowText(app.list(), 0, R.id.tv_course_name));
        assertEquals("1学时  2026-08-01 至 --", app.rowText(app.list(), 0, R.id.tv_course_date));
        app.clickRow(app.list(), 0);
        assertTrue(app.current() instanceof StudyInfoActivity);
        assertTrue(app.shows("消防安全知识"));
    }

    @Test
    public void aFailedLoadLetsTheListBePulledAgain() throws Exception {
        app.launch(MineCourseDetailActivity.class);
        // The port is kept so the server can restart at the same address the app calls.
        int port = java.net.URI.create(ApiConstants.API_URL).getPort();
        app.server.stop();
        app.pull(app.find(R.id.include_ptr_frame), true);
        app.server.start(port);
        int sent = app.server.requests.size();
        app.pull(app.find(R.id.include_ptr_frame), true);
        // After the failed pull, a new pull still sends exactly one request and refills the 10
        // rows.
        assertEquals(sent + 1, app.server.requests.size());
        assertEquals(10, app.list().getAdapter().getCount());
    }

    @Test
    public void searchCoursesAndOpenANewOne() {
        search("消防");
        assertEquals(1, app.list().getAdapter().getCount());
        assertEquals("消防安全知识", app.rowText(app.list(), 0, R.id.tv_course_name));
        int sent = app.server.requests.size();
        // An empty keyword sends no request and leaves the list empty.
        search("");
        assertEquals("an empty search sends nothing", sent, app.server.requests.size());
        assertEquals(0, app.list().getAdapter().getCount());
        search("岗位技能课程（10）");
        app.clickRow(app.list(), 0);
        assertTrue(app.shows("岗位技能要点"));
        app.launch(MineCourseDetailActivity.class);
        // Opening a course that is not yet in my courses adds it, and it then comes first in the
        // list.
        assertEquals("opening it adds it to my courses", "岗位技能课程（10）", app.rowText(app.list(), 0, R.id.tv_course_name));
    }

    @Test
    public void courseDetailTabs() {
        openCourse(1);
        // Section headers are mixed in with the rows: the pre-test, five resources and the
        // post-test, 10 rows in all. The download button shows only on this tab.
        assertEquals(list("课前测试", "消防知识考试", "课程资源", "安全生产概述", "安全操作规程", "事故案例", "安全手册", "应急预案",
                "课后测试", "安全生产知识考试"), rows(R.id.study_tv_title));
        assertEquals(View.VISIBLE, app.find(R.id.tv_topbar_right1).getVisibility());
        app.tap(R.id.tv_study_tab_desc);
        assertEquals(list("2026-09-01 至 2026-12-31", "2学时", "个人防护\t\t消防安全\t\t应急处置\t\t", "学完全部资源\r\n累计学习30分钟",
                "掌握安全生产的基本要求", "介绍安全帽、消防通道与应急预案等安全生产基本知识。"), rows(R.id.tv_desc_content));
        assertEquals(View.GONE, app.find(R.id.tv_topbar_right1).getVisibility());
        app.tap(R.id.tv_study_tab_res);
        assertEquals(10, rows(R.id.study_tv_title).size());
        app.tap(R.id.tv_study_tab_desc);
        // Switching back to the description shows the same six rows again.
        assertEquals("shown again", 6, rows(R.id.tv_desc_content).size());
        app.back();
        openCourse(2);
        // Course 2 has no pre-test section, and the download button stays hidden.
        assertEquals("no pre-test, no download", list("课程资源", "灭火器的使用", "消防手册", "火场逃生（待开放）", "课后测试", "消防知识考试"),
                rows(R.id.study_tv_title));
        assertEquals(View.GONE, app.find(R.id.tv_topbar_right1).getVisibility());
    }

    @Test
    public void testRowsOpenTheExamOrSayWhyNot() {
        openCourse(1);
        tapRow(1);
        assertTrue(app.current() instanceof ExamineTestDetailActivity);
        assertTrue(app.shows("消防知识考试"));
        app.back();
        // Row 9 is the post-test. It stays locked until every resource has been studied, so a
        // toast appears and the course screen stays open.
        tapRow(9);
        assertTrue(app.current() instanceof StudyInfoActivity);
        assertEquals("学完全部资源后才能参加课后测试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openEachKindOfResource() {
        openCourse(1);
        int sent = app.server.requests.size();
        tapRow(3);
        // requests.get(sent) is the first request sent after the tap, which is the attendance
        // record.
        assertEquals("interfaceapi/courseintmgt/resource!saveResourceAttendance.action", app.server.requests.get(sent));
        assertTrue(app.current() instanceof VideoPlayerActivity);
        VideoView video = app.find(R.id.player_video_view);
        assertEquals(ApiConstants.API_URL + "resources/study/safety.mp4", shadowOf(video).getVideoPath());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // The stored position of 40 s resumes at 40000 ms.
        assertEquals("the stored position", 40000, video.getCurrentPosition());
        app.back();
        // Rows 3 to 7 are resources 0 to 4, and each row opens the viewer listed for it.
        Object[][] viewers = {{4, StudyResWebActivity.class}, {5, StudyResWebActivity.class}, {6, StudyResPDFActivity.class},
                {7, TbsReaderActivity.class}};
        for (Object[] viewer : viewers) {
            tapRow((Integer) viewer[0]);
            assertEquals(viewer[1], app.current().getClass());
            if (viewer[1] == StudyResPDFActivity.class) assertEquals("安全手册's pages", 2, ((ViewGroup) app.find(R.id.study_pdf_pages)).getChildCount());
            app.back();
        }
        // Five history records exist, one for each resource opened.
        assertEquals(5, db("histories").size());
        app.back();
        // Resource index 4 is row 7, the Office file. Without its filePath it cannot open.
        db("courses").get(0).getAsJsonObject().getAsJsonArray("resources").get(4).getAsJsonObject().remove("filePath");
        openCourse(1);
        tapRow(7);
        assertEquals("an office file not there", "该资源不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof StudyInfoActivity);
        app.back();
        openCourse(2);
        sent = app.server.requests.size();
        // Row 3 of course 2 is the resource that is not yet open. It shows the no-permission toast
        // and sends nothing.
        tapRow(3);
        assertEquals("暂无权限学习该资源", ShadowToast.getTextOfLatestToast());
        assertEquals("a resource not open sends nothing", sent, app.server.requests.size());
    }

    @Test
    public void studyProgressFollowsOnServerAndList() {
        openCourse(1);
        tapRow(3);
        app.back();
        // Leaving before onPrepared keeps the stored 40 s and leaves the resource incomplete.
        assertEquals("left before it was ready: the stored position stays", 40, app.progress(1101).get("playPosition").getAsInt());
        assertEquals(0, app.progress(1101).get("completedFlag").getAsInt());
        tapRow(3);
        VideoView video = app.find(R.id.player_video_view);
        shadowOf(video).setDuration(120000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(60000);
        app.back();
        // Seeking to 60000 ms of 120000 saves a position of 60, both in the progress record and in
        // history index 1.
        assertEquals(60, app.progress(1101).get("playPosition").getAsInt());
        assertEquals(0, app.progress(1101).get("completedFlag").getAsInt());
        JsonObject history = db("histories").get(1).getAsJsonObject();
        assertEquals(60, history.get("playPosition").getAsInt());
        assertTrue(app.server.requests.contains("interfaceapi/courseintmgt/resource!saveStudyPeriod.action"));
        tapRow(3);
        shadowOf((VideoView) app.find(R.id.player_video_view)).setDuration(120000);
        shadowOf((VideoView) app.find(R.id.player_video_view)).getOnPreparedListener().onPrepared(null);
        assertEquals("resumes where it stopped", 60000, ((VideoView) app.find(R.id.player_video_view)).getCurrentPosition());
        ((VideoView) app.find(R.id.player_video_view)).seekTo(100000);
        app.back();
        // Seeking to 100000 of 120000 leaves 20 s, which is under 30 s from the end, so the
        // resource counts as completed.
        assertEquals("less than 30 s from the end", 1, app.progress(1101).get("completedFlag").getAsInt());
        tapRow(4);
        app.back();
        // The article counts as completed once its study period is saved on leaving.
        assertEquals("an article once its period is saved", 1, app.progress(1102).get("completedFlag").getAsInt());
        app.back();
        app.pull(app.find(R.id.include_ptr_frame), true);
        // Refreshing my courses shows the two completed resources: 2 of 5.
        assertEquals("已完成 2/5", app.rowText(app.list(), 0, R.id.tv_course_progress));
    }

    @Test
    public void downloadACourse() throws Exception {
        openCourse(1);
        app.tap(R.id.tv_topbar_right1);
        // The download button records the course under user 1 with all five resources.
        List<CourseEntity> courses = DownloadTaskManager.getImpl().getCourseList();
        assertEquals(1, courses.size());
        assertEquals("安全生产基础", courses.get(0).getCourseName());
        assertEquals(1, courses.get(0).getUserId());
        List<String> types = new ArrayList<>();
        for (CourseResEntity res : courses.get(0).getDownloadResList()) {
            types.add(res.getResType());
            // Each downloaded file must equal the file served from the test classpath. The article
            // has no path and is skipped.
            String served = res.getResPath() != null ? res.getResPath() : res.getFilePath();
            if (served == null) {
                assertEquals("ARTICLE", res.getResType());
                continue;
            }
            assertArrayEquals(served, resource(served), Files.readAllBytes(new File(res.getLocalPath()).toPath()));
        }
        assertEquals(list("VIDEO", "ARTICLE", "WEBFILE", "PDF", "OFFICE"), types);
        // Every task has finished, so none remain.
        assertEquals(0, DownloadTaskManager.getImpl().getAllTaskSize());
    }

    @Test
    public void pausingStopsTheDownloadsAndCountsThem() {
        openCourse(1);
        app.find(R.id.tv_topbar_right1).performClick();
        ((BaseActivity) app.current()).onNetworkChange(1);
        assertEquals("当前没有网络，下载已暂停", ShadowToast.getTextOfLatestToast());
        // Four tasks wait: the five resources minus the article, which has no file.
        assertEquals(4, DownloadTaskManager.getImpl().getAllTaskSize());
        app.idle();
        for (CourseResEntity res : DownloadTaskManager.getImpl().getCourseList().get(0).getDownloadResList()) {
            // Even after idling, no resource has a local path, because every task stayed paused.
            assertEquals(null, res.getLocalPath());
        }
        // Tapping download again runs the queued tasks, and afterwards none remain.
        app.tap(R.id.tv_topbar_right1);
        assertEquals(0, DownloadTaskManager.getImpl().getAllTaskSize());
    }

    @Test
    public void myDownloadsListAndDelete() {
        openCourse(1);
        app.tap(R.id.tv_topbar_right1);
        app.launch(MineDownloadActivity.class);
        ListView downloads = app.find(R.id.lv_loadmore_swipe);
        assertEquals(1, downloads.getAdapter().getCount());
        // The row counts 4 files downloaded out of 5 resources.
        assertEquals("已下载4个文件，共5个资源", app.rowText(downloads, 0, R.id.tv_download_info));
        // The file paths are collected before deleting, because deletion empties the course list
        // they come from.
        List<File> files = new ArrayList<>();
        for (CourseResEntity res : DownloadTaskManager.getImpl().getCourseList().get(0).getDownloadResList()) {
            if (res.getLocalPath() != null) files.add(new File(res.getLocalPath()));
        }
        assertFalse(app.shows("删除"));
        // A 400-pixel swipe to the left shows the row's delete button, which was hidden before.
        app.swipe(app.findText(downloads, "安全生产基础"), -400);
        app.tap(app.findText(downloads, "删除"));
        assertEquals(0, downloads.getAdapter().getCount());
        assertTrue(DownloadTaskManager.getImpl().getCourseList().isEmpty());
        // Deleting the course also removes its files from disk.
        for (File file : files) assertFalse(file.exists());
    }

    @Test
    public void aDownloadedCourseOpensOfflineAndKeepsThePositionHere() {
        openCourse(1);
        app.tap(R.id.tv_topbar_right1);
        app.launch(MineDownloadActivity.class);
        app.clickRow(app.find(R.id.lv_loadmore_swipe), 0);
        assertTrue(app.current() instanceof StudyInfoActivity);
        // Opened from downloads, the course has no test rows and no download button.
        assertEquals("no tests offline, no download", list("课程资源", "安全生产概述", "安全操作规程", "事故案例", "安全手册", "应急预案"), rows(R.id.study_tv_title));
        assertEquals(View.GONE, app.find(R.id.tv_topbar_right1).getVisibility());
        int sent = app.server.requests.size();
        tapRow(1);
        VideoView video = app.find(R.id.player_video_view);
        String local = DownloadTaskManager.getImpl().getCourseList().get(0).getDownloadResList().get(0).getLocalPath();
        // The video plays from its local path and sends no attendance request.
        assertEquals(local, shadowOf(video).getVideoPath());
        assertEquals("no attendance offline", sent, app.server.requests.size());
        shadowOf(video).setDuration(120000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(70000);
        app.back();
        CourseResEntity stored = DownloadTaskManager.getImpl().getCourseList().get(0).getDownloadResList().get(0);
        // The 70 s position is kept in the downloaded copy, and isUpdata stays false because the
        // server was not told.
        assertEquals(70, stored.getPlayPosition());
        assertFalse("the server has no record of it", stored.isUpdata());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens a course from my courses: 1 安全生产基础 (row 0), 2 消防安全知识 (row 2). */
    private void openCourse(int courseId) {
        app.launch(MineCourseDetailActivity.class);
        // On the first page of my courses, course 1 is row 0 and course 2 is row 2.
        app.clickRow(app.list(), courseId == 1 ? 0 : 2);
    }

    private static List<String> list(String... texts) {
        List<String> list = new ArrayList<>();
        for (String t : texts) list.add(t);
        return list;
    }

    /** The texts of a view id in the rows of the recycler view in front. */
    private List<String> rows(int id) {
        RecyclerView recycler = app.find(R.id.recyclerview);
        // A fixed 480×4000 layout gives every adapter position a view holder. Without it,
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private void tapRow(int position) {
        // rows is called first only for its layout, so the tapped position has a view holder.
        rows(R.id.study_tv_title);
        app.tap(((RecyclerView) app.find(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView);
    }

    /** The course search as the search screen shows it, on the screen in front. */
    private void search(String keyword) {
        ((android.support.v4.app.FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_SEARCH, keyword, true)).commitNow();
        // The search fragment replaces the current screen's content, and settling lets its request
        // finish.
        app.settle();
    }

    private JsonArray db(String key) {
        return app.server.data.getAsJsonObject("study").getAsJsonArray(key);
    }

    /** A file the server serves. */
    private byte[] resource(String path) throws Exception {
        // The bytes are read from the test classpath, which is expected to hold the same files the
        // server serves. The loop stops when read returns 0 or -1.
        InputStream in = getClass().getResourceAsStream("/" + path);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
