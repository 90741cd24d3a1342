/*
 * Drives the app as zhangsan through an AppDriver and its fake server, covering profiles,
 * following, praise, people search, questions and the resource viewers. Each test checks the
 * screen and also reads app.server.data directly, so every assertion on the JSON sees what the
 * app's requests changed. The helpers walk view trees to collect texts by id, find a list row by
 * the name it shows, host a fragment on a bare FragmentActivity, and build a small PDF in memory.
 * setUp starts the driver and logs in before every test, and tearDown stops it afterwards.
 */
package com.velsatia.zgxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.ask.AskInfoActivity;
import com.velsatia.zgxy.ask.AskListFragment;
import com.velsatia.zgxy.ask.AskQuestionActivity;
import com.velsatia.zgxy.ask.adapter.AskUserPagerAdapter;
import com.velsatia.zgxy.mine.MineInfoActivity;
import com.velsatia.zgxy.mine.MineOtherInfoActivity;
import com.velsatia.zgxy.mine.MineZanUserListActivity;
import com.velsatia.zgxy.mine.PublicEditActivity;
import com.velsatia.zgxy.mine.frag.MineAttentionFragment;
import com.velsatia.zgxy.mine.newmine.MineFindFriendActivity;
import com.velsatia.zgxy.mine.newmine.MineMyFriendActivity;
import com.velsatia.zgxy.model.app.UserEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.player.VideoPlayerActivity;
import com.velsatia.zgxy.study.StudyResPDFActivity;
import com.velsatia.zgxy.study.StudyResWebActivity;
import com.velsatia.zgxy.study.TbsReaderActivity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.IntentJumpUtil;
import com.velsatia.zgxy.utils.eventbus.CurrentPositionMsgEvent;
import com.velsatia.zgxy.utils.util.SerializableUtil;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * People (profiles, attention, praise, finding people), questions and the resource viewers, as
 * zhangsan (seed: follows lisi, zhaoliu and sunqi; lisi, wangwu and zhouba follow him; praised
 * by the twelve others; two questions).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PeopleTest {

    /**
     * JUnit 4 makes a new instance of the class for each test method, so each test gets a driver
     * of its own.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        app.start();
        // Login needs the driver started first, because it works through the running app's login
        // screen.
        app.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Gson fills only the fields named in the JSON literal. A test can therefore set just
     * filePath, resPath or pdfFilePath, and every other object field stays null.
     */
    private static CourseResEntity res(String json) {
        return new Gson().fromJson(json, CourseResEntity.class);
    }

    /** A PDF of the given pages, each an empty page of the given size. */
    private static byte[] pdf(int pages) {
        // Objects are numbered catalog 1, page tree 2, and pages from 3 on. For pages = 2, kids
        // becomes "3 0 R 4 0 R " and the tree says /Count 2.
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        // Each page names object 2 as its parent, which matches the tree's /Kids list built above.
        for (int i = 0; i < pages; i++) objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            // Every character is ASCII and the bytes are encoded as ISO-8859-1 at one byte per
            // character, so the builder's length is the exact byte offset where object i + 1
            // begins.
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        // The cross-reference table has one more entry than there are objects, because entry 0 is
        // the free head entry required by the PDF format.
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        // "%010d 00000 n \n" makes each entry exactly 20 bytes, the fixed entry size the PDF
        // format expects.
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        // startxref points at the byte offset where "xref" starts, which was taken before the
        // table was appended.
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


    private JsonObject user(int id) {
        // This assumes the users array is ordered by id from 1, so id 1 reads index 0. It reads
        // live server data, so it shows any updates the app has made.
        return app.server.data.getAsJsonArray("users").get(id - 1).getAsJsonObject();
    }

    /**
     * Scans the attention pairs and answers true at the first pair with both ids. Direction
     * matters: follows(1, 3) means user 1 follows user 3, not the reverse.
     */
    private boolean follows(int userId, int targetUserId) {
        for (JsonElement pair : app.server.data.getAsJsonObject("people").getAsJsonArray("attentions")) {
            JsonObject p = pair.getAsJsonObject();
            if (p.get("userId").getAsInt() == userId && p.get("targetUserId").getAsInt() == targetUserId) return true;
        }
        return false;
    }

    /** The texts of the views with the id under the root, in order (a list's rows). */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // The walk is depth-first and pre-order, so texts come out in layout order. A ListView has
        // child views only for the rows it has laid out, so only those rows are seen.
        if (root.getId() == id && root instanceof TextView) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The row of the list whose name view shows the name. */
    private static View row(ListView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows the list has laid out are searched. A missing name throws an
            // AssertionError with that name, so the test fails at this point instead of at a later
            // null.
            if (texts(list.getChildAt(i), nameId).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /** The text view under the root that shows the text. */
    private static View withText(View root, String text) {
        // Needs an exact match of the whole text. It returns the first match in depth-first order,
        // or null when nothing under the root shows the text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list of a fragment. */
    private static ListView list(Fragment fragment) {
        // The fragment's view must already exist, from host or from a pager page that has settled;
        // otherwise getView gives null.
        return (ListView) fragment.getView().findViewById(R.id.include_ptr_lv);
    }

    /** A fragment on a plain screen of its own, as a host shows it. */
    private Fragment host(Fragment fragment) {
        FragmentActivity activity = (FragmentActivity) app.launch(FragmentActivity.class);
        // commitNow adds the fragment synchronously into the activity's content frame, so its view
        // exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // settle lets the fragment's first load finish before callers read its list.
        app.settle();
        return fragment;
    }

    private Activity open(Class<? extends Activity> cls, int userId) {
        // The profile screens read the person to show from the "id" extra; 1 is the logged-in
        // zhangsan.
        return app.launch(new Intent(app.app(), cls).putExtra("id", userId));
    }

    @Test
    public void myProfile() {
        open(MineInfoActivity.class, 1);
        assertEquals("个人信息", app.text(R.id.tv_topbar_title));
        assertEquals("小张", app.text(R.id.tv_info_nickname));
        assertEquals("张三", app.text(R.id.tv_info_name));
        assertEquals("男", app.text(R.id.tv_info_sex));
        assertEquals("营业部 柜员", app.text(R.id.tv_info_depart));
        assertEquals("学无止境", app.text(R.id.tv_info_sign));
        // The praise count of 12 matches the twelve other users who praised zhangsan. The follow
        // button is hidden because this is his own profile.
        assertEquals("12", app.text(R.id.tv_info_zan));
        assertEquals(View.GONE, app.find(R.id.tv_info_attention).getVisibility());
    }

    @Test
    public void editNicknameAndSign() throws Exception {
        open(MineInfoActivity.class, 1);
        app.tap(R.id.ll_info_nickname);
        assertTrue(app.current() instanceof PublicEditActivity);
        assertEquals("修改昵称", app.text(R.id.tv_topbar_title));
        assertEquals("小张", app.text(R.id.et_edit_content));
        // at most 10 characters; an empty name is refused
        app.type(R.id.et_edit_content, "一二三四五六七八九十十一");
        // The field holds at most ten characters. The twelve-character input (the last number
        // takes two characters) is cut to its first ten.
        assertEquals("一二三四五六七八九十", app.text(R.id.et_edit_content));
        // Whitespace alone counts as empty. The screen stays open and the nickname stored on the
        // server is unchanged.
        app.type(R.id.et_edit_content, "  ");
        app.tap(R.id.tv_topbar_right1);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof PublicEditActivity);
        assertEquals("小张", user(1).get("nickName").getAsString());

        app.type(R.id.et_edit_content, "张小三");
        app.tap(R.id.tv_topbar_right1);
        // A valid save returns to the profile and updates both the shown nickname and the server's
        // user record.
        assertTrue(app.current() instanceof MineInfoActivity);
        assertEquals("张小三", app.text(R.id.tv_info_nickname));
        assertEquals("张小三", user(1).get("nickName").getAsString());

        app.tap(R.id.ll_info_sign);
        app.type(R.id.et_edit_content, "天天向上");
        app.tap(R.id.tv_topbar_right1);
        assertEquals("天天向上", app.text(R.id.tv_info_sign));
        // the user the personal area shows, in memory and stored
        assertEquals("张小三", AppConstants.loginUserEntity.getNickName());
        // The stored copy is read from shared preferences and deserialized, so it shows what was
        // persisted, not only what is held in memory.
        UserEntity stored = (UserEntity) SerializableUtil.str2Obj(SharedpreferencesUtil.readString(app.app(), "SP_USER", "SP_USER_NAME"));
        assertEquals("张小三", stored.getNickName());
        assertEquals("天天向上", stored.getSign());
    }

    @Test
    public void changeAvatar() throws Exception {
        Activity info = open(MineInfoActivity.class, 1);
        app.tap(R.id.civ_info_head);
        // The driver records outgoing external intents in app.external, and the last one recorded
        // is the picker opened by the tap.
        Intent pick = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.app().getCacheDir(), "me.jpg");
        Files.write(picture.toPath(), new byte[]{9, 8, 7, 6});
        // The picture's uri is handed back as the pick result through the Robolectric shadow, in
        // the way a gallery would return it, and this starts the upload.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        app.settle();
        String address = user(1).get("userImg").getAsString();
        // The server stores the upload under a path that begins with head_1_, where 1 is the
        // uploader's user id. The logged-in user in memory gets the same path.
        assertTrue(address.startsWith("resources/upload/head_1_"));
        assertEquals(address, AppConstants.loginUserEntity.getUserImg());
        // Fetching API_URL plus the stored path returns the same four bytes, which shows the
        // upload reached the server intact.
        try (InputStream in = new URL(ApiConstants.API_URL + address).openStream()) {
            assertTrue(Arrays.equals(new byte[]{9, 8, 7, 6}, in.readAllBytes()));
        }
    }

    @Test
    public void anotherPersonFollowAndUnfollow() {
        Activity from = app.current();
        // With the user's own id (1), the jump opens the own-profile screen and not
        // MineOtherInfoActivity. With any other id, such as 3, it opens MineOtherInfoActivity.
        IntentJumpUtil.jumpPersonInfoIntent(from, 1);
        app.settle();
        assertTrue(app.current() instanceof MineInfoActivity && !(app.current() instanceof MineOtherInfoActivity));
        app.back();
        IntentJumpUtil.jumpPersonInfoIntent(from, 3);
        app.settle();
        assertTrue(app.current() instanceof MineOtherInfoActivity);
        assertEquals("小王", app.text(R.id.tv_info_nickname));
        assertEquals("关注", app.text(R.id.tv_info_attention));
        // Each tap toggles the state. The first tap adds the pair 1→3 on the server and the label
        // turns to unfollow; the second tap removes the pair and restores the label.
        app.tap(R.id.tv_info_attention);
        assertEquals("取消关注", app.text(R.id.tv_info_attention));
        assertTrue(follows(1, 3));
        app.tap(R.id.tv_info_attention);
        assertEquals("关注", app.text(R.id.tv_info_attention));
        assertFalse(follows(1, 3));
        // the edit rows of my own profile do nothing here
        app.tap(R.id.ll_info_nickname);
        assertTrue(app.current() instanceof MineOtherInfoActivity);
    }

    @Test
    public void whoPraisedMePageByPage() {
        app.launch(MineZanUserListActivity.class);
        ListView list = app.find(R.id.include_ptr_lv);
        // The first page holds 10 of the 12 praisers, ordered as the server returns them.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(Arrays.asList("老李", "小王", "六哥"), texts(list, R.id.tv_relation_name).subList(0, 3));
        list.setSelection(9);
        // Selecting the last row and pulling up loads the next page: 10 + 2 = 12. The second pull
        // finds nothing more, so the count stays at 12.
        app.pull(app.find(R.id.include_ptr_frame), false);
        assertEquals(12, list.getAdapter().getCount());
        app.pull(app.find(R.id.include_ptr_frame), false);
        assertEquals(12, list.getAdapter().getCount());
        list.setSelection(0);
        app.settle();
        // Row 1 is 小王 from the first-page order checked above, so the click opens that person's
        // profile.
        shadowOf(list).performItemClick(1);
        app.settle();
        assertTrue(app.current() instanceof MineOtherInfoActivity);
        assertEquals("小王", app.text(R.id.tv_info_nickname));
    }

    @Test
    public void findPeople() {
        app.launch(MineFindFriendActivity.class);
        ListView list = app.find(R.id.include_ptr_lv);
        assertEquals(Arrays.asList("老李", "小王", "九妹", "一一", "三羊", "五哥"), texts(list, R.id.tv_relation_name));
        assertEquals("营业部 客户经理", texts(list, R.id.tv_relation_info).get(0));
        app.tap(R.id.tv_find_post);
        // Each filter tab replaces the list with that category's people.
        assertEquals(Arrays.asList("小王", "九妹", "二哥"), texts(list, R.id.tv_relation_name));
        app.tap(R.id.tv_find_expert);
        assertEquals(Arrays.asList("老李", "六哥", "七七"), texts(list, R.id.tv_relation_name));
        // Inside the expert tab, tapping the type label narrows the three experts down to the one
        // who matches it.
        app.tap(withText(app.find(R.id.ll_find_types), "理财"));
        assertEquals(Arrays.asList("七七"), texts(list, R.id.tv_relation_name));
        app.tap(R.id.tv_find_talent);
        assertEquals(Arrays.asList("小王", "阿八", "四姐"), texts(list, R.id.tv_relation_name));
        app.tap(R.id.tv_find_recommend);
        assertEquals(Arrays.asList("小王", "四姐"), texts(list, R.id.tv_relation_name));
        // follow one from the results
        View wang = row(list, R.id.tv_relation_name, "小王");
        app.tap(wang.findViewById(R.id.tv_relation_attention));
        assertTrue(follows(1, 3));
        // The row is looked up again after the tap, because the list may have rebuilt its rows.
        // Its button now reads as unfollow.
        assertEquals("取消关注", texts(row(list, R.id.tv_relation_name, "小王"), R.id.tv_relation_attention).get(0));
    }


    @Test
    public void myFriendsByAttentionKind() {
        app.launch(MineMyFriendActivity.class);
        ViewPager pager = app.find(R.id.vp_friend);
        // Page 0 holds the people zhangsan follows (lisi, zhaoliu, sunqi). Page 1 holds his fans
        // (lisi, wangwu, zhouba), and page 2 holds those in both lists, which is only lisi, 老李.
        assertEquals(Arrays.asList("老李", "六哥", "七七"), texts(list(page(pager, 0)), R.id.tv_relation_name));
        // Moving to a page and settling lets the page create its fragment and load it before
        // page() looks the fragment up.
        pager.setCurrentItem(1);
        app.settle();
        assertEquals(Arrays.asList("老李", "小王", "阿八"), texts(list(page(pager, 1)), R.id.tv_relation_name));
        pager.setCurrentItem(2);
        app.settle();
        assertEquals(Arrays.asList("老李"), texts(list(page(pager, 2)), R.id.tv_relation_name));
        // unfollowing among my friends removes the row; a fan I do not follow keeps the row
        ListView friends = list(page(pager, 2));
        app.tap(row(friends, R.id.tv_relation_name, "老李").findViewById(R.id.tv_relation_attention));
        // Unfollowing 老李 empties the mutual page, and the server loses the pair 1→2.
        assertEquals(0, friends.getAdapter().getCount());
        assertFalse(follows(1, 2));
        pager.setCurrentItem(1);
        app.settle();
        ListView fans = list(page(pager, 1));
        app.tap(row(fans, R.id.tv_relation_name, "小王").findViewById(R.id.tv_relation_attention));
        // Following 小王 from the fans page keeps all three rows and adds the pair 1→3.
        assertEquals(3, fans.getAdapter().getCount());
        assertTrue(follows(1, 3));
    }

    /** A page of a pager, as its fragment manager holds it. */
    private static Fragment page(ViewPager pager, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". Only
        // pages that have been created can be found, and findFragmentByTag gives null for any
        // others.
        return ((FragmentActivity) pager.getContext()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    @Test
    public void searchStrangers() {
        // The keyword "王" is searched through the strangers endpoint. 小王 is the only person
        // zhangsan does not follow who matches it.
        Fragment strangers = host(MineAttentionFragment.newInstance("王", ApiConstants.API_MINE_STRANGE));
        assertEquals(Arrays.asList("小王"), texts(list(strangers), R.id.tv_relation_name));
        shadowOf(list(strangers)).performItemClick(0);
        app.settle();
        assertEquals("小王", app.text(R.id.tv_info_nickname));
        // a followed person is no stranger
        Fragment followed = host(MineAttentionFragment.newInstance("七", ApiConstants.API_MINE_STRANGE));
        // "七" matches 七七, whom zhangsan follows, so the strangers list has no rows.
        assertEquals(0, list(followed).getAdapter().getCount());
    }

    @Test
    public void askAndInvite() {
        app.launch(AskQuestionActivity.class);
        ViewPager pager = app.find(R.id.vp_ask_user);
        AskUserPagerAdapter pages = (AskUserPagerAdapter) pager.getAdapter();
        // The first invite page lists the people zhangsan follows, in the same order as page 0 of
        // his friends.
        ListView attention = list(pages.getItem(0));
        assertEquals(Arrays.asList("老李", "六哥", "七七"), texts(attention, R.id.tv_name_mine));
        // Tapping the user area of a row adds that person to the invite list and shows a
        // confirmation toast.
        app.tap(row(attention, R.id.tv_name_mine, "老李").findViewById(R.id.ask_rl_user));
        assertEquals("已添加到邀请名单", ShadowToast.getTextOfLatestToast());
        app.tap(row(attention, R.id.tv_name_mine, "七七").findViewById(R.id.ask_rl_user));
        // the last page lists the chosen people; deleting one there takes it out
        pager.setCurrentItem(3);
        app.settle();
        ListView chosen = list(pages.getItem(3));
        assertEquals(Arrays.asList("老李", "七七"), texts(chosen, R.id.tv_name_mine));
        app.tap(row(chosen, R.id.tv_name_mine, "老李").findViewById(R.id.iv_choice_select));
        assertEquals(Arrays.asList("七七"), texts(chosen, R.id.tv_name_mine));
        // mAlreadyMap is keyed by user id. After 老李 (user 2) is removed, only 七七 is left, and 七七
        // is user 5.
        assertEquals(Arrays.asList(5), new ArrayList<>(AskQuestionActivity.mAlreadyMap.keySet()));

        app.tap(R.id.tv_topbar_right1);
        // A blank title is refused before any question is posted, so the server still holds only
        // the two seeded questions.
        assertEquals("问题标题不能为空", ShadowToast.getTextOfLatestToast());
        JsonArray questions = app.server.data.getAsJsonObject("ask").getAsJsonArray("questions");
        assertEquals(2, questions.size());
        app.type(R.id.et_ask_title, "反洗钱可疑交易怎么上报？");
        app.tap(R.id.tv_topbar_right1);
        assertFalse(app.current() instanceof AskQuestionActivity);
        // The new question is appended at index 2. It records the asker as user 1 and the
        // remaining invitee list as [5].
        JsonObject asked = questions.get(2).getAsJsonObject();
        assertEquals("反洗钱可疑交易怎么上报？", asked.get("title").getAsString());
        assertEquals(1, asked.get("userId").getAsInt());
        assertEquals("[5]", asked.get("invitees").toString());
    }

    @Test
    public void questionDetail() {
        Fragment found = host(AskListFragment.newInstance(AppConstants.ASK_TYPE_SEARCH, "开户"));
        ListView list = list(found);
        assertEquals(Arrays.asList("对公开户需要哪些资料？"), texts(list, R.id.tv_question_title));
        // The info line joins the asker's nickname, the time asked and the answer count, separated
        // by " · ".
        assertEquals("老李 · 2026-09-10 10:00:00 · 1个回答", texts(list, R.id.tv_question_info).get(0));
        shadowOf(list).performItemClick(0);
        app.settle();
        assertTrue(app.current() instanceof AskInfoActivity);
        assertEquals("对公开户需要哪些资料？", app.text(R.id.tv_ask_info_title));
        assertEquals("老李 提问于 2026-09-10 10:00:00", app.text(R.id.tv_ask_info_user));
        // The invite line lists the invitees' nicknames joined by "、".
        assertEquals("邀请：小张、六哥", app.text(R.id.tv_ask_info_invite));
        assertEquals("共1个回答", app.text(R.id.tv_ask_info_answer_total));
        assertTrue(app.shows("营业执照、法人身份证和公章"));
        // the question asked last comes first; an unknown question opens nothing
        app.back();
        Fragment all = host(AskListFragment.newInstance(AppConstants.ASK_TYPE_ALL, ""));
        assertEquals(Arrays.asList("理财产品风险等级怎么划分？", "对公开户需要哪些资料？"), texts(list(all), R.id.tv_question_title));
        Activity before = app.current();
        // No question has id 99, so the jump leaves the current screen in front.
        IntentJumpUtil.jumpAskInfoIntent(before, new Gson().fromJson("{\"knowQuestionId\": 99}", com.velsatia.zgxy.model.app.ask.KnowQuestionEntity.class));
        app.settle();
        assertEquals(before, app.current());
    }

    @Test
    public void viewersOpenThroughIntentJumpUtil() {
        Activity from = app.current();
        // a video plays from its position and reports where it stopped on leaving
        PositionListener listener = new PositionListener();
        // The listener is registered before the jump, so it hears the event posted on leaving. It
        // is unregistered in finally, so the default bus keeps no listener from this test even
        // when an assertion fails.
        EventBus.getDefault().register(listener);
        try {
            // The start position is passed in seconds (30). After prepare, the player shows it as
            // 30000 ms.
            IntentJumpUtil.studyVideoIntent(from, "第一课", "resources/video/1.mp4", 30, false, 0, false);
            app.settle();
            assertTrue(app.current() instanceof VideoPlayerActivity);
            VideoView video = app.find(R.id.player_video_view);
            ShadowVideoView shadow = shadowOf(video);
            assertEquals(ApiConstants.API_URL + "resources/video/1.mp4", shadow.getVideoPath());
            shadow.setDuration(600000);
            // The duration is set on the shadow before onPrepared fires, because the player reads
            // it then.
            shadow.getOnPreparedListener().onPrepared(null);
            assertEquals(30000, video.getCurrentPosition());
            assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
            video.seekTo(95000);
            app.back();
            assertEquals(1, listener.events.size());
            // The player was seeked to 95000 ms in a 600000 ms video. On leaving, it posts one
            // event with whole seconds: 95 and 600.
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
        // An ARTICLE loads its HTML as data. A WEBFILE loads API_URL plus its filePath as a URL.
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
        // When a pdfFilePath is present, the Office resource opens on the PDF screen and the X5
        // reader is not used.
        IntentJumpUtil.studyResWatchIntent(from, "OFFICE", null, res("{\"filePath\":\"resources/doc/plan.docx\",\"pdfFilePath\":\"resources/doc/rules.pdf\"}"));
        app.settle();
        assertTrue(app.current() instanceof StudyResPDFActivity);
        app.back();

        // a resource without an address
        IntentJumpUtil.studyResWatchIntent(from, "PDF", null, res("{}"));
        // With no path at all, no screen opens. The app stays on the calling screen and shows the
        // hint_resource_exit toast.
        app.settle();
        assertEquals(from, app.current());
        assertEquals(app.app().getString(R.string.hint_resource_exit), ShadowToast.getTextOfLatestToast());
    }
}
