/*
 * Exercises the mentoring list, plan (MentorDetailActivity) and agreement (MentorProtocolActivity)
 * screens against the driver's in-memory server. Its seeded relations are read and changed as JSON
 * in app.server.data, so tests can preset a state before opening a screen and check what the app
 * saved afterwards. Screens are reached from MentorListActivity rows through openRow. Several
 * tests go back and reopen a row, relying on the list reloading from the server to pick up edits
 * made to the JSON. Request counts by path fragment show how many loads an action causes.
 */
package com.velsatia.zgxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velsatia.zgxy.model.app.teacher.MentorListEntity;
import com.velsatia.zgxy.teacher.MentorDetailActivity;
import com.velsatia.zgxy.teacher.MentorListActivity;
import com.velsatia.zgxy.teacher.MentorProtocolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Mentoring as zhangsan (seed: relation 1 learner of lisi, signed; 2 master of lisi, unsigned;
 * 3 master, learner signed; 4-12 master, signed, 4 and 5 ended and scored; 13 learner, the
 * master has ended).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MentorTest {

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

    private Activity list() {
        // Each call starts a new list screen on top of whatever is current, so callers that reach
        // the list through plan must press back once more to leave it.
        return app.launch(new Intent(app.app(), MentorListActivity.class));
    }

    private ListView rows() {
        return app.find(R.id.include_ptr_lv);
    }

    /** Scrolls the list to its end and pulls up. */
    private void loadMore() {
        // Selecting the last row and idling 100 ms lets the scroll take effect before the pull-up
        // is sent.
        rows().setSelection(rows().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Per the method's comment this is the pull-up, and the false flag selects it.
        app.pull(app.find(R.id.include_ptr_frame), false);
    }

    private Activity openRow(int position) {
        // The wait lets the list's pending main-looper work finish, so the rows are in place
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The position is an adapter position, so the end row counts like any other row.
        shadowOf(rows()).performItemClick(position);
        app.settle();
        return app.current();
    }

    /** Opens a relation's plan screen from the list. */
    private Activity plan(int position) {
        list();
        return openRow(position);
    }

    /** The server's stored relation. */
    private JsonObject relation(int id) {
        // Ids start at 1 and the array at 0: relation(2) reads index 1, which holds only while the
        // seed stores relations in id order.
        return app.server.data.getAsJsonObject("mentoring").getAsJsonArray("relations").get(id - 1).getAsJsonObject();
    }

    private JsonObject entry(int relation, int item, int his) {
        // The item index picks a plan item, and the his index picks one entry inside it; entry(1,
        // 0, 1) is the second entry of the first item of relation 1.
        return relation(relation).getAsJsonArray("items").get(item).getAsJsonObject()
                .getAsJsonArray("his").get(his).getAsJsonObject();
    }

    /** One plan entry's block on the plan screen. */
    private View block(int item, int his) {
        RecyclerView rv = app.find(R.id.mentor_rv);
        // The item index is a RecyclerView child index, so it reaches only rows that are currently
        // laid out.
        ViewGroup content = rv.getChildAt(item).findViewById(R.id.mentor_ll_content);
        return content.getChildAt(his);
    }

    private String text(View block, int id) {
        return ((TextView) block.findViewById(id)).getText().toString();
    }

    private String right1() {
        return ((TextView) app.find(R.id.tv_topbar_right1)).getText().toString();
    }

    private int requests(String path) {
        int n = 0;
        // A request counts when it contains the fragment anywhere, so a method name alone is
        // enough to match.
        for (String request : app.server.requests) if (request.contains(path)) n++;
        return n;
    }

    @Test
    public void listMyRelations() throws Exception {
        list();
        ListView lv = rows();
        // The first page holds 10 of the user's relations.
        assertEquals(10, lv.getAdapter().getCount());
        assertTrue(app.shows("带教项目：柜面业务带教"));
        assertTrue(app.shows("徒弟：张三"));
        assertTrue(app.shows("师傅：李四"));
        assertTrue(app.shows("状态：待签协议"));

        app.offline(this::loadMore);
        // After one pull made through offline and one normal pull, the 13 relations and a trailing
        // end row make 14 adapter rows, with the end row at position 13.
        loadMore();
        assertEquals(14, lv.getAdapter().getCount());
        assertEquals("黄四", ((MentorListEntity) lv.getAdapter().getItem(11)).getLearnerName());
        View end = lv.getAdapter().getView(13, null, lv);
        // The end row shows only its no-data text and hides the name.
        assertEquals(View.VISIBLE, end.findViewById(R.id.tv_mentor_no_data).getVisibility());
        assertEquals(View.GONE, end.findViewById(R.id.tv_mentor_name).getVisibility());

        loadMore();
        // There are still only two list requests and 14 rows, so the pull past the end sends
        // nothing.
        assertEquals(2, requests("getTeachmstRelation"));
        assertEquals(14, lv.getAdapter().getCount());
        assertTrue("the end row opens nothing", openRow(13) instanceof MentorListActivity);
        // Clicking the end row stays on the list and asks for no agreement.
        assertEquals(0, requests("getProtocol"));
    }

    @Test
    public void reloadAfterLoadMoreKeepsEachRelationOnce() {
        list();
        loadMore();
        openRow(0);
        app.tap(block(0, 0).findViewById(R.id.mentor_tv_state));
        app.tap(R.id.mentor_tv_confirm);
        app.back();
        // The reload after returning must bring back a single first page of 10, not those 10 added
        // to the 14 already loaded.
        assertEquals(10, rows().getAdapter().getCount());
    }

    @Test
    public void openRelation() {
        assertTrue(plan(0) instanceof MentorDetailActivity);
        app.back();
        // Row 1 is unsigned, so it opens the agreement rather than the plan that row 0 opens.
        assertTrue(openRow(1) instanceof MentorProtocolActivity);
    }

    @Test
    public void readAgreement() {
        list();
        openRow(1);
        assertTrue(app.shows("本协议由师傅与徒弟双方签订"));
        assertEquals("同意协议", right1());
        // master side: 1 master signed, 2 learner signed
        relation(2).addProperty("signProtocol", 1);
        // When signProtocol holds only the viewer's own signature the button reads one-sided; when
        // it holds only the other side's, the agree button stays.
        assertEquals("单方同意", reopen(1));
        relation(2).addProperty("signProtocol", 2);
        assertEquals("同意协议", reopen(1));
        // learner side
        relation(1).addProperty("signProtocol", 2);
        assertEquals("单方同意", reopen(0));
        relation(1).addProperty("signProtocol", 1);
        assertEquals("同意协议", reopen(0));
    }

    /** Back from the agreement (the list reloads) and opens the row again. */
    private String reopen(int position) {
        // Going back reloads the list, so the JSON edit is seen when the row is reopened.
        app.back();
        openRow(position);
        return right1();
    }

    @Test
    public void signAgreement() {
        list();
        openRow(1);
        app.tap(R.id.tv_topbar_right1);
        assertTrue(app.shows("是否同意签订协议?"));
        app.tap(R.id.mentor_tv_confirm);
        assertEquals("签署成功，等待对方签署", ShadowToast.getTextOfLatestToast());
        assertEquals("单方同意", right1());
        // Signing as master stores 1 on relation 2.
        assertEquals(1, relation(2).get("signProtocol").getAsInt());
        int dialogs = ShadowDialog.getShownDialogs().size();
        app.tap(R.id.tv_topbar_right1);
        // An unchanged dialog count shows that the one-sided button no longer asks again.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // relation 3: the learner has signed; the master's signature completes it
        app.back();
        openRow(2);
        app.tap(R.id.tv_topbar_right1);
        app.tap(R.id.mentor_tv_confirm);
        // With the learner already signed, the master's signature gives 3 and moves straight to
        // the plan screen.
        assertEquals(3, relation(3).get("signProtocol").getAsInt());
        assertTrue(app.current() instanceof MentorDetailActivity);
        assertTrue(app.shows("基金与理财产品"));
        app.back();
        assertTrue(app.current() instanceof MentorListActivity);
        assertTrue(app.shows("状态：进行中"));
    }

    @Test
    public void viewPlan() {
        plan(0);
        assertEquals("结束带教", right1());
        assertEquals(View.VISIBLE, app.find(R.id.mentor_tv_master_score).getVisibility());
        assertEquals("师傅得分：暂无评分", app.text(R.id.mentor_tv_master_score));
        assertTrue(app.shows("现金业务"));
        assertTrue(app.shows("对公业务"));
        View first = block(0, 0);
        assertEquals("带教内容：现金收付操作规范", text(first, R.id.mentor_tv_content));
        assertEquals("带教目标：独立完成现金收付", text(first, R.id.mentor_tv_target));
        // Missing dates show as "--" on either side of the range.
        assertEquals("师傅：2026-09-02 09:00:00 至 --", text(first, R.id.mentor_tv_master_date));
        assertEquals("徒弟：-- 至 --", text(first, R.id.mentor_tv_learner_date));
        assertEquals("徒弟得分：暂无评分", text(first, R.id.mentor_tv_learner_score));
        assertEquals("带教开始", text(first, R.id.mentor_tv_state));

        // an ended, scored relation seen by its master
        app.back();
        // The first back closes the plan and the second closes the list that plan opened, so
        // plan(3) starts from a clean stack; row 3 is relation 4, ended and scored, seen as
        // master.
        app.back();
        plan(3);
        assertEquals("双方结束", right1());
        View done = block(0, 0);
        assertEquals("徒弟得分：88", text(done, R.id.mentor_tv_learner_score));
        assertEquals("师傅得分：95", text(done, R.id.mentor_tv_master_score));
        assertEquals("双方结束", text(done, R.id.mentor_tv_state));
    }

    @Test
    public void startThenEndEntry() {
        plan(0);
        app.tap(block(0, 0).findViewById(R.id.mentor_tv_state));
        assertTrue(app.shows("请确认带教是否开始?"));
        app.tap(R.id.mentor_tv_confirm);
        // The start date is set by the server when the entry starts, so the expected text is built
        // from the stored value.
        String started = entry(1, 0, 0).get("learnerStartDate").getAsString();
        assertEquals("徒弟：" + started + " 至 --", text(block(0, 0), R.id.mentor_tv_learner_date));
        assertEquals("带教结束", text(block(0, 0), R.id.mentor_tv_state));
        // Each confirmed change causes one more relation request: one for the list, one after the
        // start and one after the end.
        assertEquals(2, requests("getTeachmstRelation"));

        app.tap(block(0, 0).findViewById(R.id.mentor_tv_state));
        assertTrue(app.shows("请确认带教是否结束?"));
        app.tap(R.id.mentor_tv_confirm);
        String ended = entry(1, 0, 0).get("learnerEndDate").getAsString();
        assertEquals("徒弟：" + started + " 至 " + ended, text(block(0, 0), R.id.mentor_tv_learner_date));
        assertEquals("单方结束", text(block(0, 0), R.id.mentor_tv_state));
        assertEquals(3, requests("getTeachmstRelation"));
    }

    @Test
    public void scoreEntry() {
        JsonObject his = entry(1, 0, 1);
        // Marking the second entry as ended and scored by the learner makes its state read "徒弟评分".
        his.addProperty("learnerEndDate", "2026-09-20 17:30:00");
        his.addProperty("score", 85);
        his.addProperty("isScore", 1);
        plan(0);
        View state = block(0, 1).findViewById(R.id.mentor_tv_state);
        assertEquals("徒弟评分", ((TextView) state).getText().toString());

        app.tap(state);
        assertTrue(app.shows("师傅本次带教评分："));
        // Both 150 and a value too long for an int are rejected with the same toast, and the field
        // is cleared.
        for (String tooHigh : new String[] {"150", "99999999999"}) {
            app.type(R.id.mentor_et_score, tooHigh);
            assertEquals("分数不能大于100", ShadowToast.getTextOfLatestToast());
            assertEquals("", ((TextView) app.find(R.id.mentor_et_score)).getText().toString());
        }
        app.tap(R.id.mentor_tv_confirm);
        assertEquals("请输入有效1-100内的有效分数", ShadowToast.getTextOfLatestToast());
        // Confirming with an empty field shows a toast and sends no save.
        assertEquals(0, requests("saveContentScore"));

        app.tap(state);
        app.type(R.id.mentor_et_score, "50");
        app.tap(R.id.mentor_tv_confirm);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // The score the master gives is stored on the entry as mScore.
        assertEquals(50, his.get("mScore").getAsInt());
        assertEquals("师傅得分：50", text(block(0, 1), R.id.mentor_tv_master_score));
        assertEquals("徒弟得分：85", text(block(0, 1), R.id.mentor_tv_learner_score));
        assertEquals("双方结束", text(block(0, 1), R.id.mentor_tv_state));
    }

    @Test
    public void overallRatingPromptForLearnerOnceBothEnded() {
        // With teachPlanState preset to 1, ending the relation here turns it into an end on both
        // sides.
        relation(1).addProperty("teachPlanState", 1);
        plan(0);
        assertFalse(app.shows("师傅本次带教评分："));
        // an entry acted on first: the overall rating must not go to it
        app.tap(block(0, 1).findViewById(R.id.mentor_tv_state));
        app.tap(R.id.mentor_tv_confirm);
        app.tap(R.id.tv_topbar_right1);
        app.tap(R.id.mentor_tv_confirm);
        assertEquals("双方结束", right1());
        assertTrue(app.shows("师傅本次带教评分："));
        app.type(R.id.mentor_et_score, "90");
        app.tap(R.id.mentor_tv_confirm);
        // The overall score goes to the relation's planScore and leaves the entry unscored.
        assertEquals(90, relation(1).get("planScore").getAsInt());
        assertFalse(entry(1, 0, 1).has("mScore"));
        assertEquals("师傅得分：暂无评分", text(block(0, 1), R.id.mentor_tv_master_score));

        app.back();
        openRow(0);
        // Reopening after rating must not prompt again.
        assertFalse(app.shows("师傅本次带教评分："));
    }

    @Test
    public void endRelation() {
        plan(0);
        app.tap(R.id.tv_topbar_right1);
        assertTrue(app.shows("确认结束带教关系?"));
        app.tap(R.id.mentor_tv_confirm);
        assertEquals("单方结束", right1());
        // Ending as learner stores 2, the button reads one-sided, and a second tap opens no
        // dialog.
        assertEquals(2, relation(1).get("teachPlanState").getAsInt());
        int dialogs = ShadowDialog.getShownDialogs().size();
        app.tap(R.id.tv_topbar_right1);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        app.back();
        assertTrue(app.shows("状态：徒弟已结束"));
    }

    @Test
    public void agreementFromPlan() {
        plan(0);
        // The second top-bar button opens the agreement of a relation that is already signed on
        // both sides.
        app.tap(R.id.tv_topbar_right2);
        assertTrue(app.current() instanceof MentorProtocolActivity);
        assertEquals("双方同意", right1());
        assertTrue(app.shows("本协议由师傅与徒弟双方签订"));
        app.back();
        assertTrue(app.current() instanceof MentorDetailActivity);
    }
}
