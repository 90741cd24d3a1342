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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsatia.zgxy.main.PublicCommentActivity;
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

    // ---------------------------------------------------------------- jobs

    @Test
    public void evaluateSession() {
        open(TrainEvaluationActivity.class, "topId", 902);
        assertTrue(app.shows("课程内容"));
        assertTrue(app.shows("讲师讲解是否清楚？"));
        List<EditText> answers = fields(R.id.answerEditText);
        assertEquals("0-10分", answers.get(0).getHint().toString());
        assertTrue("rows can be edited", ((View) answers.get(0).getParent()).isEnabled());
        answers.get(0).setText("12");
        app.idle();
        assertEquals("不能超出最大值", ShadowToast.getTextOfLatestToast());
        assertEquals("1", answers.get(0).getText().toString());
        answers.get(0).setText("8");
        answers.get(1).setText("9.5");
        app.idle();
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
        assertEquals("8.0", stored.get("1").getAsString());
        assertEquals("9.5", stored.get("2").getAsString());
        assertEquals("多安排演练", stored.get("3").getAsString());

        open(TrainEvaluationActivity.class, "topId", 902);
        answers = fields(R.id.answerEditText);
        assertEquals("多安排演练", answers.get(2).getText().toString());
        assertFalse(answers.get(2).isEnabled());
        assertFalse(((View) answers.get(2).getParent()).isEnabled());
        assertEquals(View.GONE, app.find(R.id.submitButton).getVisibility());
    }

    @Test
    public void evaluationRefusalsAreShown() {
        open(TrainEvaluationActivity.class, "topId", 903);
        assertTrue("not signed in: the refusal is shown", app.shows("签到后才能评价"));
        app.tap(app.find(R.id.sweet_confirm));
        assertFalse(app.current() instanceof TrainEvaluationActivity);

        open(TrainEvaluationActivity.class, "topId", 902);
        List<EditText> answers = fields(R.id.answerEditText);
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
    public void rateCourseOrganisationAndTeacher() {
        open(TrainTeacheActivity.class, "id", 101);
        assertTrue(app.shows("王老师"));
        assertTrue(app.shows("外聘讲师"));
        app.type(R.id.coursescore_et, "90");
        app.type(R.id.orgscore_et, "0");
        assertEquals("0 is cleared", "", text(R.id.orgscore_et));
        app.type(R.id.teacherscore_et, "80");
        int sent = app.server.requests.size();
        app.tap(R.id.tv_score_train);
        assertEquals(app.app().getString(R.string.train_toast_isscore), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, app.server.requests.size());
        app.type(R.id.orgscore_et, "100");
        app.type(R.id.teacherscore_et, "101");
        assertEquals("out of range falls back", "80", text(R.id.teacherscore_et));
        app.tap(R.id.tv_score_train);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, app.find(R.id.tv_score_train).getVisibility());
        JsonObject score = train("scores").get(0).getAsJsonObject();
        assertEquals(90, score.get("courseScore").getAsInt());
        assertEquals(100, score.get("orgScore").getAsInt());
        assertEquals(80, score.get("teacherScore").getAsInt());

        app.back();
        open(TrainTeacheActivity.class, "id", 101);
        assertEquals("90", text(R.id.coursescore_et));
        assertEquals("100", text(R.id.orgscore_et));
        assertEquals(View.GONE, app.find(R.id.tv_score_train).getVisibility());
    }

    @Test
    public void commentOnClass() {
        for (int i = 1; i <= 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("commentId", 800 + i);
            c.addProperty("targetId", 101);
            c.addProperty("targetType", "C");
            c.addProperty("userId", 2);
            c.addProperty("content", "评论" + i);
            c.addProperty("createDate", "2026-09-04 10:00:00");
            c.add("replies", new JsonArray());
            app.server.data.getAsJsonObject("comments").getAsJsonArray("list").add(c);
        }
        app.launch(new Intent(app.app(), PublicCommentActivity.class).putExtra("id", 101).putExtra("type", "C")
                .putExtra("title", "课程评论"));
        assertTrue(app.shows("课程评论"));
        assertEquals(10, list().getAdapter().getCount());
        assertEquals("评论10", rowText(0, R.id.tv_comment_content));
        pullUp();
        assertEquals(12, list().getAdapter().getCount());
        assertEquals("小张 回复 老李：同感", replies(11).get(0));

        app.type(R.id.et_content_reply, "讲得很好");
        app.tap(R.id.tv_publish_reply);
        assertEquals("", text(R.id.et_content_reply));
        assertEquals("讲得很好", rowText(0, R.id.tv_comment_content));
        assertEquals("小张", rowText(0, R.id.tv_comment_name));
        JsonObject saved = comment(0);
        assertEquals("讲得很好", saved.get("content").getAsString());
        assertEquals(1, saved.get("userId").getAsInt());

        clickRow(list(), 1);
        assertEquals("回复 老李", ((EditText) app.find(R.id.et_content_reply)).getHint().toString());
        app.type(R.id.et_content_reply, "赞同");
        app.tap(R.id.tv_publish_reply);
        assertEquals("小张 回复 老李：赞同", replies(1).get(0));
        JsonObject reply = comment(1).getAsJsonArray("replies").get(0).getAsJsonObject();
        assertEquals("赞同", reply.get("content").getAsString());
        assertEquals(2, reply.get("beReplyUserId").getAsInt());

        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 260; i++) tooLong.append('字');
        app.type(R.id.et_content_reply, tooLong.toString());
        assertEquals(app.app().getString(R.string.hint_comment_reply_beyond), ShadowToast.getTextOfLatestToast());
        assertEquals(250, text(R.id.et_content_reply).length());
    }

    @Test
    public void offlineSessionsThroughTheirHost() {
        open(TrainOfflineCourseActivity.class, "id", 101);
        assertTrue(app.shows("安全生产法解读"));
        assertTrue(app.shows("应急演练"));
        assertTrue(app.shows("实操"));
        assertTrue(app.shows("操场"));
    }

    // ---------------------------------------------------------------- helpers

    private Activity open(Class<? extends Activity> cls, String key, int value) {
        return app.launch(new Intent(app.app(), cls).putExtra(key, value));
    }

    private List<EditText> fields(int id) {
        List<View> found = new ArrayList<>();
        collect(app.current().getWindow().getDecorView(), id, found);
        List<EditText> fields = new ArrayList<>();
        for (View view : found) fields.add((EditText) view);
        return fields;
    }

    private void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private ListView list() {
        return app.find(R.id.include_ptr_lv);
    }

    private void pullUp() {
        list().setSelection(list().getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        app.pull(app.find(R.id.include_ptr_frame), false);
    }

    private void clickRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(list).performItemClick(position);
        app.settle();
    }

    private String rowText(int position, int id) {
        return ((TextView) list().getAdapter().getView(position, null, list()).findViewById(id)).getText().toString();
    }

    /** The reply lines of a comment row. */
    private List<String> replies(int position) {
        ViewGroup box = (ViewGroup) list().getAdapter().getView(position, null, list()).findViewById(R.id.ll_comment_reply);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) lines.add(((TextView) box.getChildAt(i)).getText().toString());
        return lines;
    }

    private String text(int id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private JsonArray train(String key) {
        return app.server.data.getAsJsonObject("train").getAsJsonArray(key);
    }

    /** The comment stored at the index, counted from the newest. */
    private JsonObject comment(int fromNewest) {
        JsonArray list = app.server.data.getAsJsonObject("comments").getAsJsonArray("list");
        return list.get(list.size() - 1 - fromNewest).getAsJsonObject();
    }

    private JsonObject evaluation(int traningId) {
        JsonObject found = null;
        for (JsonElement e : train("evaluations")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("traningId").getAsInt() == traningId && r.get("userId").getAsInt() == 1) found = r;
        }
        return found;
    }
}
