/*
 * Checks the personal hub that MainActivity shows after login, and the search-all screen, by
 * driving the app through AppDriver under Robolectric. Before each test, setUp logs in and
 * requires MainActivity, and each test taps views by id and checks which activity is current.
 * search and list work as a pair: search types a query and uses list to locate the result ListView
 * inside the content container. openFirst then clicks the first data row of that list and returns
 * to the previous screen.
 */
package com.velsatia.zgxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velsatia.zgxy.ask.AskInfoActivity;
import com.velsatia.zgxy.examine.ExamineErrorTestListActivity;
import com.velsatia.zgxy.examine.ExamineMyListActivity;
import com.velsatia.zgxy.examine.ExamineTestDetailActivity;
import com.velsatia.zgxy.main.LoginActivity;
import com.velsatia.zgxy.main.MainActivity;
import com.velsatia.zgxy.main.SearchAllActivity;
import com.velsatia.zgxy.mine.MineCollectActivity;
import com.velsatia.zgxy.mine.MineFileActivity;
import com.velsatia.zgxy.mine.MineInfoActivity;
import com.velsatia.zgxy.mine.MineIntegralActivity;
import com.velsatia.zgxy.mine.MineNoteListActivity;
import com.velsatia.zgxy.mine.MineOtherInfoActivity;
import com.velsatia.zgxy.mine.MineSettingActivity;
import com.velsatia.zgxy.mine.MineTrainHistoryActivity;
import com.velsatia.zgxy.mine.MineZanUserListActivity;
import com.velsatia.zgxy.mine.newmine.CertificateListActivity;
import com.velsatia.zgxy.mine.newmine.MineCourseDetailActivity;
import com.velsatia.zgxy.mine.newmine.MineFindFriendActivity;
import com.velsatia.zgxy.mine.newmine.MineMyFriendActivity;
import com.velsatia.zgxy.study.StudyInfoActivity;
import com.velsatia.zgxy.teacher.MentorListActivity;
import com.velsatia.zgxy.train.TrainClassDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The personal hub MainActivity hosts after login, and search all, as zhangsan (seed: 小张, 男, 学无止境, praised by 12).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HubTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        app.start();
        // Every test starts from the hub, so a login that lands anywhere else fails here rather
        // than later.
        assertTrue(app.login("zhangsan", "123456") instanceof MainActivity);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void headerShowsTheUserAndFollowsAnEdit() {
        assertEquals("小张 男", app.text(R.id.mine_nickname_sex_tv));
        assertEquals("12", app.text(R.id.tv_praise_user));
        assertEquals("学无止境", app.text(R.id.mine_autograph_tv));
        // The avatar opens the info screen; the signature is edited there and saved with the
        // top-bar right button.
        app.tap(R.id.mine_head_img_civ);
        assertTrue(app.current() instanceof MineInfoActivity);
        app.tap(R.id.ll_info_sign);
        app.type(R.id.et_edit_content, "天天向上");
        app.tap(R.id.tv_topbar_right1);
        app.back();
        // Back must land on the hub, and the header must show the edited signature, so the hub
        // reloads its data when it resumes.
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("天天向上", app.text(R.id.mine_autograph_tv));
    }

    @Test
    public void everyEntryOfTheHubOpensItsScreen() {
        // Each row pairs a hub view id with the exact activity class it must open, which is why
        // the loop casts entry[0] to Integer.
        Object[][] entries = {
                {R.id.tv_praise_user, MineZanUserListActivity.class},
                {R.id.mine_mycourse_tv, MineCourseDetailActivity.class},
                {R.id.mine_train_tv, MineTrainHistoryActivity.class},
                {R.id.mine_examine_tv, ExamineMyListActivity.class},
                {R.id.mine_errortest_ll, ExamineErrorTestListActivity.class},
                {R.id.mine_file_ll, MineFileActivity.class},
                {R.id.mine_certificate_ll, CertificateListActivity.class},
                {R.id.mine_findpeople_ll, MineFindFriendActivity.class},
                {R.id.mine_myfriend_ll, MineMyFriendActivity.class},
                {R.id.mine_mentor_list_ll, MentorListActivity.class},
                {R.id.mine_mypoints_ll, MineIntegralActivity.class},
                {R.id.mine_collect_ll, MineCollectActivity.class},
                {R.id.mine_notes_ll, MineNoteListActivity.class},
                {R.id.mine_set_ll, MineSettingActivity.class},
        };
        for (Object[] entry : entries) {
            app.tap((Integer) entry[0]);
            // The class is compared for equality rather than with instanceof, so a subclass of the
            // expected screen would fail.
            assertEquals(entry[1], app.current().getClass());
            app.back();
            // Each screen must return to the hub before the next id is tapped, because the ids
            // exist only in the hub's layout.
            assertTrue(app.current() instanceof MainActivity);
        }
    }

    /** Picks the kind in the popup, searches the keyword and returns the result list. */
    private ListView search(int kind, String keyword) {
        // The title opens the kind popup, so it is tapped before the kind id, and the keyword is
        // typed before the search button is pressed.
        app.tap(R.id.search_tv_title);
        app.tap(kind);
        app.type(R.id.search_et, keyword);
        app.tap(R.id.search_tv);
        return list(app.find(R.id.include_content_fl));
    }

    private static ListView list(View root) {
        // The root itself may be the list; otherwise children are searched depth-first and the
        // first ListView found wins.
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Reached for a non-group view, or for a group with no ListView below it.
        return null;
    }

    /** Opens the first result and returns the screen it leads to, then comes back. */
    private Class<?> openFirst(ListView results) {
        // Header rows come first in the adapter, so at least one row beyond them must exist; with
        // one header, the first result is at position 1.
        assertTrue(results.getAdapter().getCount() > results.getHeaderViewsCount());
        shadowOf(results).performItemClick(results.getHeaderViewsCount());
        // Settling lets the activity started by the click come up before current() is read.
        app.settle();
        Class<?> opened = app.current().getClass();
        app.back();
        return opened;
    }

    @Test
    public void searchAllKinds() {
        app.launch(SearchAllActivity.class);
        // This snapshot is compared after the empty searches, which must add no request.
        int sent = app.server.requests.size();
        // Searching before any kind or keyword is chosen counts toward the same snapshot.
        app.tap(R.id.search_tv);
        for (int kind : new int[]{R.id.tv_popup_exam, R.id.tv_popup_train, R.id.tv_popup_question, R.id.tv_popup_person, R.id.tv_popup_note}) {
            search(kind, "");
        }
        assertEquals("an empty keyword searches nothing, whatever the kind", sent, app.server.requests.size());

        assertEquals(StudyInfoActivity.class, openFirst(search(R.id.tv_popup_course, "消防")));
        // The title shows the chosen kind after the search.
        assertEquals("课程", app.text(R.id.search_tv_title));
        assertEquals(ExamineTestDetailActivity.class, openFirst(search(R.id.tv_popup_exam, "安全生产")));
        ListView classes = search(R.id.tv_popup_train, "安全生产");
        // The class name is checked while the result list is still the screen on top.
        assertTrue("the classes show", app.shows("安全生产培训班"));
        assertEquals(TrainClassDetailActivity.class, openFirst(classes));
        assertEquals(AskInfoActivity.class, openFirst(search(R.id.tv_popup_question, "开户")));
        assertEquals(MineOtherInfoActivity.class, openFirst(search(R.id.tv_popup_person, "王")));
        search(R.id.tv_popup_note, "消防");
        assertTrue(app.shows("消防安全知识笔记"));
        // The note search filters out notes whose titles lack the keyword.
        assertFalse(app.shows("安全生产基础笔记"));
        assertEquals("笔记", app.text(R.id.search_tv_title));

        // Cancel closes the search screen and returns to the hub it was started over.
        app.tap(R.id.search_tv_cancel);
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void wholeAppFromTheStart() {
        app.tap(R.id.mine_mycourse_tv);
        assertTrue(app.shows("安全生产基础"));
        app.back();
        assertTrue(app.current() instanceof MainActivity);
        app.tap(R.id.mine_set_ll);
        app.tap(R.id.tv_cancel_login);
        assertTrue(app.current() instanceof LoginActivity);
        // Logging out from settings must reach the server's logout path as well as the login
        // screen.
        assertTrue(app.server.requests.contains("interfaceapi/user/user!logout.action"));
    }
}
