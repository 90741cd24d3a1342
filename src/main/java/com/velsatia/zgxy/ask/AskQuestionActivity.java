/*
 * Composes a question and sends it with the ids of the chosen invitees. The chosen people live in
 * the static mAlreadyMap, which the pager's pages and rows read and change. The map is emptied
 * when the screen starts and after a successful send. The top bar's right button calls send, which
 * checks the title, shows a progress dialog and closes the screen only when the server answers
 * code 0.
 */
package com.velsatia.zgxy.ask;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.ask.adapter.AskUserPagerAdapter;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.ask.AskActionImpl;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 提问: a question's title and text, and the people invited to answer it, picked from the tabs
 * of people (one attention kind each); the last tab lists the chosen ones. Sending stores the
 * question with its invitees.
 */
public class AskQuestionActivity extends BaseActivityWithTop {

    /** The people chosen so far, by user id; shared with the pages and their rows. */
    public static Map<Integer, MineRelationEntity> mAlreadyMap = new LinkedHashMap<>();

    /**
     * There is one search type for each tab, in tab order. The last one, ALREADY, is the page of
     * chosen people; it must stay last, because its tab title is set by index below.
     */
    private static final String[] SEARCH_TYPES = {ApiConstants.API_MINE_ATTENTION, ApiConstants.API_MINE_ATTENTION_EXPERT,
            ApiConstants.API_MINE_ATTENTION_DEPARTMENT, ApiConstants.API_MINE_ATTENTION_ALREADY};

    private EditText mEtTitle;
    private EditText mEtContent;
    private AskUserPagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_question;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        // BaseActivityWithTop wires this listener to both the right text and the right image of
        // the bar.
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                send();
            }
        };
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.ask_question_title);
        setTopRight1Text(R.string.ask_question_send);
        mEtTitle = findViewById(R.id.et_ask_title);
        mEtContent = findViewById(R.id.et_ask_content);
    }

    @Override
    public void initData() {
        // The map is static, so picks from an earlier visit would otherwise still be in it.
        mAlreadyMap.clear();
        // one search type a page: the tabs' kinds and, for the last page, the chosen people
        mPagerAdapter = new AskUserPagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.ask_user_tabs), SEARCH_TYPES);
        final ViewPager viewPager = findViewById(R.id.vp_ask_user);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPagerAdapter.updateAlreadyData(position);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tl_ask_user);
        tabLayout.setupWithViewPager(viewPager);
        // The last tab's title is replaced by the chosen-people label, whatever the tab array
        // holds at that index.
        tabLayout.getTabAt(mPagerAdapter.getCount() - 1).setText(R.string.ask_user_already);
    }

    private void send() {
        String title = mEtTitle.getText().toString().trim();
        // The title is trimmed first, so a title of only spaces is refused; the text may be empty.
        if (StrUtil.isEmpty(title)) {
            ToastUtil.showToast(getApplicationContext(), R.string.ask_question_empty);
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        // The invitees are passed as the map's key set, which holds the user ids. Because the map
        // is a LinkedHashMap, they come in the order they were chosen.
        new AskActionImpl(getApplicationContext()).saveQuestion(title, mEtContent.getText().toString().trim(),
                mAlreadyMap.keySet(), new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The progress dialog is closed on success and on failure alike.
                        dismissDialog();
                        if (response.getCode() == 0) {
                            ToastUtil.showToast(getApplicationContext(), R.string.ask_question_done);
                            // Clearing before finish leaves no picks behind for the next question.
                            mAlreadyMap.clear();
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // On failure the screen stays open with its text kept, so the user can
                        // send again.
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
