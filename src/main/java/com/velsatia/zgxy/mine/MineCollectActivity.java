/*
 * Shows the user's collected questions, courses or notes in one paged list, one kind at a time,
 * chosen by three tab views. A tab click records the tab, marks it selected, empties the list and
 * refreshes. Refresh and load-more set the page counter kept on mActionImpl and call requestData,
 * which sends the request that matches the current tab. The class of the reply decides which list
 * is read. Item clicks open a question's answers or a course's study screen; notes open nothing.
 */
package com.velsatia.zgxy.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.mine.adapter.MineItemAdapter;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.MineCollectAskApiResponse;
import com.velsatia.zgxy.model.api.MineCollectCourseApiResponse;
import com.velsatia.zgxy.model.api.MineCollectNoteApiResponse;
import com.velsatia.zgxy.model.app.ask.KnowQuestionEntity;
import com.velsatia.zgxy.model.app.mine.MineNoteEntity;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.study.StudyInfoActivity;
import com.velsatia.zgxy.utils.IntentJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the collected questions, courses and notes, one kind at a time, page by page. A
 * course opens its study screen, a question its answers.
 */
public class MineCollectActivity extends BaseActivityWithTopList {

    private static final int[] TABS = {R.id.tv_collect_ask, R.id.tv_collect_course, R.id.tv_collect_note};

    private IMineActionImpl mActionImpl;
    /**
     * Holds items of all three kinds, so the adapter and the click handler tell them apart with
     * instanceof.
     */
    private final List<Object> mListData = new ArrayList<>();
    private MineItemAdapter<Object> mAdapter;
    private int mTab = R.id.tv_collect_ask;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_collect_head;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.mine_collect_title);
        for (int tab : TABS) findViewById(tab).setOnClickListener(this);
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mAdapter = new MineItemAdapter<Object>(this, mListData) {
            @Override
            protected void bind(Object item, ViewHolder holder) {
                if (item instanceof KnowQuestionEntity) {
                    holder.title.setText(((KnowQuestionEntity) item).getTitle());
                    holder.desc.setText(((KnowQuestionEntity) item).getNickName());
                    holder.date.setText(((KnowQuestionEntity) item).getCreateDate());
                } else if (item instanceof CourseEntity) {
                    holder.title.setText(((CourseEntity) item).getCourseName());
                    holder.desc.setText(((CourseEntity) item).getCourseDesc());
                } else if (item instanceof MineNoteEntity) {
                    holder.title.setText(((MineNoteEntity) item).getTitle());
                    holder.desc.setText(((MineNoteEntity) item).getCourseName());
                    holder.date.setText(((MineNoteEntity) item).getUpdateDate());
                }
            }
        };
        setAdapter(mAdapter);
        // Goes through the tab-click path once, so the first tab is selected and its first page is
        // requested.
        onWidgetClick(findViewById(mTab));
    }

    @Override
    public void onWidgetClick(View v) {
        mTab = v.getId();
        for (int tab : TABS) findViewById(tab).setSelected(tab == mTab);
        // The list is emptied and redrawn at once, so rows of the previous tab are not left on
        // screen while the new request runs.
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        // Passes true, as a non-empty page does below, so the new tab starts out able to load
        // more.
        loadMoreFinish(true);
        onRefresh();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        // The tab is captured when the request is made. A reply that arrives after the user has
        // switched tabs then fails the tab != mTab check and is dropped, so one kind is never
        // mixed into another kind's list.
        final int tab = mTab;
        IApiCallbackListener<ApiResponse> listener = new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissDialog();
                if (response.getCode() != 0 || tab != mTab) {
                    refreshComplete();
                    return;
                }
                List<?> list = null;
                if (response instanceof MineCollectAskApiResponse) {
                    list = ((MineCollectAskApiResponse) response).getQuestionList();
                } else if (response instanceof MineCollectCourseApiResponse) {
                    list = ((MineCollectCourseApiResponse) response).getCourseList();
                } else if (response instanceof MineCollectNoteApiResponse) {
                    list = ((MineCollectNoteApiResponse) response).getNoteList();
                }
                // Page 1 replaces the data and later pages append to it. For example, after a
                // refresh the page is 1 and the list is cleared; after two load-mores the page is
                // 3 and the third page is added to the first two.
                if (mActionImpl.page == 1) mListData.clear();
                if (list != null) mListData.addAll(list);
                mAdapter.notifyDataSetChanged();
                // A null or empty page is taken as the end, so load-more stops; any items keep it
                // available.
                loadMoreFinish(list != null && !list.isEmpty());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                refreshComplete();
            }
        };
        if (mTab == R.id.tv_collect_ask) {
            mActionImpl.getCollectAskList(0, null, listener);
        } else if (mTab == R.id.tv_collect_course) {
            mActionImpl.getCollectCourseList(0, null, listener);
        } else if (mTab == R.id.tv_collect_note) {
            mActionImpl.getCollectNoteList(0, null, listener);
        }
    }

    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views count as list positions, so they are subtracted. A tap on a header or the
        // footer gives an index outside the data and is ignored.
        int index = position - mLoadMoreListView.getHeaderViewsCount();
        if (index < 0 || index >= mListData.size()) return;
        Object item = mListData.get(index);
        if (item instanceof KnowQuestionEntity) {
            IntentJumpUtil.jumpAskInfoIntent(this, (KnowQuestionEntity) item);
        } else if (item instanceof CourseEntity) {
            // The whole course is passed under the key "Course".
            startActivity(new Intent(this, StudyInfoActivity.class).putExtra("Course", (CourseEntity) item));
        }
    }
}
