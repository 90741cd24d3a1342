/*
 * Lists exam tests matching a search text in a paged list and opens the detail screen for a tapped
 * test. The search text comes from the fragment arguments and later from MainSearchMsgEvent posts.
 * onRefresh and onLoadMore set the page and call requestData, whose callback clears the list for
 * page 1, appends results otherwise and then refreshes the adapter.
 */
package com.velsatia.zgxy.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseFragmentWithList;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.adapter.NewExamineTestAdapter;
import com.velsatia.zgxy.model.api.ExamineTestListApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineTestEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.eventbus.MainSearchMsgEvent;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineTestFragment extends BaseFragmentWithList {

    private ExamineActionImpl mActionImpl;
    private List<ExamineTestEntity> mTestEntityList;

    private NewExamineTestAdapter mAdapter;

    /**
     * Project id sent with every test list request.
     */
    final int mProjectId = 1;

    /**
     * 1-based page number, copied into mActionImpl before each request.
     */
    private int page = 1;

    /**
     * Stores the course type under AppConstants.INTENT_STUDY_COURSETYPE next to the search text;
     * the overload below stores the search text alone.
     */
    public static ExamineTestFragment newInstance(String type, String searchContent) {
        ExamineTestFragment fragment = new ExamineTestFragment();

        Bundle args = new Bundle();
        args.putString(AppConstants.INTENT_STUDY_COURSETYPE, type);
        args.putString("searchContent", searchContent);
        fragment.setArguments(args);

        return fragment;
    }

    public static ExamineTestFragment newInstance(String searchContent) {
        ExamineTestFragment fragment = new ExamineTestFragment();

        Bundle args = new Bundle();
        args.putString("searchContent", searchContent);
        fragment.setArguments(args);

        return fragment;
    }

    private String mSearchContent;

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initData() {

        //注册事件
        registerEventBus();

        mSearchContent = getArguments().getString("searchContent");

        showLoading();

        mActionImpl = new ExamineActionImpl(getContext());

        mTestEntityList = new ArrayList<>();
        mAdapter = new NewExamineTestAdapter(getContext(), mTestEntityList);
        setAdapter(mAdapter);
        // With empty search text the list stays empty until a search event brings one.
        if (StrUtil.isEmpty(mSearchContent)) {
            return;
        }

        onRefresh();
    }

    private void requestData() {
        // Creating the action here as well lets a request run even if initData has not yet set
        // mActionImpl.
        if (this.mActionImpl == null) {
            this.mActionImpl = new ExamineActionImpl(getContext());
        }

        this.mActionImpl.page = this.page;

        showProgressDialog(R.string.alert_load_ing);
        this.mActionImpl.getExamineTestList(mSearchContent, mProjectId, new IApiCallbackListener<ExamineTestListApiResponse>() {
            @Override
            public void onSuccess(ExamineTestListApiResponse response) {
                refreshComplete();

                // Only code 0 changes the list; any other code leaves list and adapter untouched
                // and only ends the refresh and closes the dialog.
                if (response.getCode() == 0) {
                    List<ExamineTestEntity> temps = response.getTestList();
                    // Page 1 replaces the list and later pages append, e.g. a refresh shows the
                    // first page's entries and load-more then adds page 2 after them.
                    if (page == 1
                            && ExamineTestFragment.this.mTestEntityList != null) {
                        ExamineTestFragment.this.mTestEntityList.clear();
                    }
                    // The list is created in initData. Before that a successful response changes
                    // nothing.
                    if (ExamineTestFragment.this.mTestEntityList != null) {
                        if (temps != null && temps.size() > 0) {
                            ExamineTestFragment.this.mTestEntityList.addAll(temps);
                        }
                        // An empty list is shown too, so the loading view does not stay.
                        showContent();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                dismissDialog();

            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // A failure keeps the entries already listed and only leaves the loading and
                // refresh states.
                refreshComplete();
                showContent();

                dismissDialog();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads from page 1, on top of the request made by onRefresh in initData.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the callback sees a page above 1 and
        // appends.
        this.page += 1;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicks at positions past the last entry are ignored.
        if (position >= mTestEntityList.size()) {
            return;
        }

        Intent intent = new Intent(getContext(), ExamineTestDetailActivity.class);
        intent.putExtra("moduleId", mTestEntityList.get(position).getModuleId());
        startActivity(intent);

    }

    //更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent event) {
        // Runs on the main thread; the new search text, even an empty one, replaces the old and
        // reloads from page 1.
        mSearchContent = event.getSearchContent();
        onRefresh();
    }

}
