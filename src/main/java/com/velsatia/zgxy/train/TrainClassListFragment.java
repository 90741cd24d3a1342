/*
 * Shows a paginated list of training classes that match a search text and opens a class's detail
 * when it is tapped. initData builds the adapter over mListData and loads the first page only if
 * search text came in the arguments. A MainSearchMsgEvent swaps the search text and reloads.
 * onRefresh and onLoadMore set the page number on the shared mActionImpl before calling
 * requestData. The response callback reads that page number to decide whether to replace the list
 * or append to it.
 */
package com.velsatia.zgxy.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseFragmentWithList;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.model.api.TrainClassListApiResponse;
import com.velsatia.zgxy.model.app.train.CourseListEntity;
import com.velsatia.zgxy.train.adapter.TrainClassListAdapter;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.eventbus.MainSearchMsgEvent;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainClassListFragment extends BaseFragmentWithList {

    /**
     * Request code given to startActivityForResult when a class detail screen is opened.
     */
    public static final int RESULT_STATE_CODE = 401; //返回跳转的resultCode
    /**
     * The adapter is built over this same list object, so it is changed in place with clear and
     * addAll followed by notifyDataSetChanged, and is never reassigned.
     */
    private List<CourseListEntity> mListData;
    private TrainClassListAdapter mAdapter;
    private TrainActionImpl mActionImpl;
    private String searchContent;

    public static TrainClassListFragment newInstance(String searchContent) {
        TrainClassListFragment fragment = new TrainClassListFragment();
        Bundle args = new Bundle();
        args.putString("searchContent", searchContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_list;
    }

    @Override
    public void initData() {
        registerEventBus();
        Bundle arguments = getArguments();
        // The arguments bundle comes from newInstance; a fragment created without it would fail
        // here.
        searchContent = arguments.getString("searchContent");
        mActionImpl = new TrainActionImpl(getContext());
        mListData = new ArrayList<>();
        mLoadMoreListView.setDividerHeight(0);
        mLoadMoreListView.setOnItemClickListener(this);
        mAdapter = new TrainClassListAdapter(getContext(), mListData);
        setAdapter(mAdapter);
        // With no search text the list stays empty until a search event brings one.
        if (StrUtil.isEmpty(searchContent)) {
            return;
        }
        onRefresh();
    }

    /**
     * Page 1 replaces the list contents and any later page appends. For example, onRefresh sets
     * page 1 and clears, then onLoadMore moves to page 2 and adds below. A non-zero response code
     * leaves the list as it was but still closes the dialog.
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getTrainClassList(searchContent, 0, new IApiCallbackListener<TrainClassListApiResponse>() {

            @Override
            public void onSuccess(TrainClassListApiResponse response) {
                refreshComplete();
                if (response.getCode() == 0) {
                    // The page is read when the response arrives, so it reflects the latest
                    // onRefresh or onLoadMore call.
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                    }
                    List<CourseListEntity> courseList = response.getCourseList();
                    if (courseList != null && courseList.size() > 0) {
                        mListData.addAll(courseList);
                    }
                    notifyDataSetChanged();
                    showContent();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                refreshComplete();
                dismissDialog();
            }
        });
    }


    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page number before requesting it.
        mActionImpl.page++;
        requestData();
    }


    
    /**
     * Runs on the main thread, so the refresh and the later list changes happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent msgEvent) {
        searchContent = msgEvent.getSearchContent();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData.
        unregisterEventBus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on rows that have no matching entry in mListData.
        if (position >= mListData.size()) {
            return;
        }
        CourseListEntity courseListEntity = mListData.get(position);
        String enrollStatus = courseListEntity.getEnrollStatus();
        // Only classes with status ENROLLED open the detail screen; any other status, including
        // null, shows a notice instead.
        if("ENROLLED".equals(enrollStatus)){
            Intent intent = new Intent(getContext(), TrainClassDetailActivity.class);
            intent.putExtra(AppConstants.ACTIVITY_ID, courseListEntity.getCourseId());
            intent.putExtra("position", position);
            startActivityForResult(intent, RESULT_STATE_CODE);
        }else {
            ToastUtil.showToast(getContext(), "对不起，该培训班未开放报名，暂不能参加");
        }
        


    }


}
