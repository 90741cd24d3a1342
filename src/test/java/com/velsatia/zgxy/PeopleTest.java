package com.velsatia.zgxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.player.VideoPlayerActivity;
import com.velsatia.zgxy.study.StudyResPDFActivity;
import com.velsatia.zgxy.study.StudyResWebActivity;
import com.velsatia.zgxy.study.TbsReaderActivity;
import com.velsatia.zgxy.utils.IntentJumpUtil;
import com.velsatia.zgxy.utils.eventbus.CurrentPositionMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * People (profiles, attention, praise, finding people), questions and the resource viewers, as
 * zhangsan (seed: follows lisi, zhaoliu and sunqi; lisi, wangwu and zhouba follow him; praised
 * by the twelve others; two questions).
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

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

    private static CourseResEntity res(String json) {
        return new Gson().fromJson(json, CourseResEntity.class);
    }

    /** A PDF of the given pages, each an empty page of the given size. */
    private static byte[] pdf(int pages) {
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    public static class PositionListener {
        final List<CurrentPositionMsgEvent> events = new ArrayList<>();

        @Subscribe
        public void on(CurrentPositionMsgEvent event) {
            events.add(event);
        }
    }

    @Test
    public void viewersOpenThroughIntentJumpUtil() {
        Activity from = app.current();
        // a video plays from its position and reports where it stopped on leaving
        PositionListener listener = new PositionListener();
        EventBus.getDefault().register(listener);
        try {
            IntentJumpUtil.studyVideoIntent(from, "第一课", "resources/video/1.mp4", 30, false, 0, false);
            app.settle();
            assertTrue(app.current() instanceof VideoPlayerActivity);
            VideoView video = app.find(R.id.player_video_view);
            ShadowVideoView shadow = shadowOf(video);
            assertEquals(ApiConstants.API_URL + "resources/video/1.mp4", shadow.getVideoPath());
            shadow.setDuration(600000);
            shadow.getOnPreparedListener().onPrepared(null);
            assertEquals(30000, video.getCurrentPosition());
            assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
            video.seekTo(95000);
            app.back();
            assertEquals(1, listener.events.size());
            assertEquals(95, listener.events.get(0).getPlayPosition());
            assertEquals(600, listener.events.get(0).getDuration());
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        // an article shows its text, a web file loads its address
        IntentJumpUtil.studyResWatchIntent(from, "ARTICLE", "<p>柜面服务规范</p>", null);
        app.settle();
        assertTrue(app.current() instanceof StudyResWebActivity);
        WebView web = app.find(R.id.study_res_wv);
        assertEquals("<p>柜面服务规范</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        app.back();
        IntentJumpUtil.studyResWatchIntent(from, "WEBFILE", null, res("{\"filePath\":\"resources/web/a.html\"}"));
        app.settle();
        assertEquals(ApiConstants.API_URL + "resources/web/a.html", shadowOf((WebView) app.find(R.id.study_res_wv)).getLastLoadedUrl());
        app.back();

        // a PDF is fetched from the server and shows its pages
        app.server.files.put("resources/doc/rules.pdf", pdf(2));
        IntentJumpUtil.studyResWatchIntent(from, "PDF", null, res("{\"resPath\":\"resources/doc/rules.pdf\"}"));
        app.settle();
        assertTrue(app.current() instanceof StudyResPDFActivity);
        assertEquals(2, ((ViewGroup) app.find(R.id.study_pdf_pages)).getChildCount());
        app.back();

        // an Office file opens the X5 reader, which says that the core is missing; with a PDF copy the PDF screen
        app.server.files.put("resources/doc/plan.docx", new byte[]{1, 2, 3});
        IntentJumpUtil.studyResWatchIntent(from, "OFFICE", null, res("{\"filePath\":\"resources/doc/plan.docx\"}"));
        app.settle();
        assertTrue(app.current() instanceof TbsReaderActivity);
        assertTrue(app.shows("X5"));
        app.back();
        IntentJumpUtil.studyResWatchIntent(from, "OFFICE", null, res("{\"filePath\":\"resources/doc/plan.docx\",\"pdfFilePath\":\"resources/doc/rules.pdf\"}"));
        app.settle();
        assertTrue(app.current() instanceof StudyResPDFActivity);
        app.back();

        // a resource without an address
        IntentJumpUtil.studyResWatchIntent(from, "PDF", null, res("{}"));
        app.settle();
        assertEquals(from, app.current());
        assertEquals(app.app().getString(R.string.hint_resource_exit), ShadowToast.getTextOfLatestToast());
    }
}
