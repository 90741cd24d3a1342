/*
 * Lists training classes page by page and routes taps to the detail screen. onRefresh and
 * onLoadMore change the page counter kept on TrainActionImpl and then call requestData, which
 * replaces or extends mListData depending on that counter. Only entries whose status is ENROLLED
 * open TrainClassDetailActivity, which is started for a result with the row position;
 * onActivityResult copies the status it returns onto that row.
 */
package com.velsatia.zgxy.train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.main.SearchModuleActivity;
import com.velsatia.zgxy.model.api.TrainClassListApiResponse;
import com.velsatia.zgxy.model.app.train.CourseListEntity;
import com.velsatia.zgxy.train.adapter.TrainClassListAdapter;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainClassListActivity extends BaseActivityWithTopList {

    /**
     * Serves as the request code when starting the detail screen and as the result code that the
     * detail and intro screens set, so onActivityResult only reacts to this value.
     */
    public static final int RESULT_STATE_CODE = 401;

    private TrainActionImpl mActionImpl;

    private TrainClassListAdapter mAdapter;                     //培训班列表的适配器
    private List<CourseListEntity> mListData;                   //adapter的数据源
    /**
     * Passed unchanged, with an empty first argument, to every list request.
     */
    private int mCompulsory = 2;

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                startActivity(new Intent(TrainClassListActivity.this,
                        SearchModuleActivity.class)
                        .putExtra("INTENT_SEARCH_TYPE",3));
            }
        };
    }


    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle("开放报名培训班");
        setTopRight1Img(R.drawable.search_white, R.dimen.common_measure_22dp, R.dimen.common_measure_22dp);

        mActionImpl = new TrainActionImpl(getApplicationContext());
        mListData = new ArrayList<>();

        mLoadMoreListView.setDividerHeight(0);
        mAdapter = new TrainClassListAdapter(this, mListData);   //初始化适配器
        mLoadMoreListView.setAdapter(mAdapter);

        requestData();  //加载数据
    }

    /**
     * 加载数据
     */
    private void requestData() {
        // The progress dialog and the refresh indicator are closed on both success and failure; a
        // non-zero code leaves the list as it was.
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getTrainClassList("", mCompulsory, new IApiCallbackListener<TrainClassListApiResponse>() {
            @Override
            public void onSuccess(TrainClassListApiResponse trainClassOverviewApiResponse) {
                refreshComplete();
                if (trainClassOverviewApiResponse.getCode() == 0) {
                    // Page 1 replaces the list and later pages append. An empty or null page
                    // adds nothing and skips showContent; the adapter is refreshed either way.
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                    }
                    List<CourseListEntity> listEntities = trainClassOverviewApiResponse.getCourseList();
                    if (listEntities != null && listEntities.size() > 0) {
                        mListData.addAll(listEntities);
                        showContent();      //显示内容
                    }
                    mAdapter.notifyDataSetChanged();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row index comes from the position extra the detail screen handed back. A missing
        // extra gives -1, and an index past the current list, for example after a refresh shrank
        // it, is skipped.
        if (resultCode == RESULT_STATE_CODE && data != null) {
            String enrollStatus = data.getStringExtra("enrollStatus");
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && position < mListData.size()) {
                mListData.get(position).setEnrollStatus(enrollStatus);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes requestData clear the list before adding the new page.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The counter rises before the request, so going from page 1 to page 2, for example, makes
        // requestData append rather than replace.
        mActionImpl.page += 1;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeat taps are dropped by AppUtil.isFastClick.
        if (AppUtil.isFastClick()) return;
        CourseListEntity model = mListData.get(position);
        // Any other status, including null, only shows a toast.
        if ("ENROLLED".equals(model.getEnrollStatus())) {
            Intent intent = new Intent(getApplicationContext(), TrainClassDetailActivity.class);
            intent.putExtra(AppConstants.ACTIVITY_ID, model.getCourseId());
            intent.putExtra("position", position);
            // Started for a result with RESULT_STATE_CODE, so the enrolment status can come back
            // to this row.
            startActivityForResult(intent, RESULT_STATE_CODE);
        } else {
            ToastUtil.showToast(getBaseContext(), "对不起，该培训班未开放报名，暂不能参加");
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }
}
