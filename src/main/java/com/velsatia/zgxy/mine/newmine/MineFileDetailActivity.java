/*
 * Shows the file types recorded for one month, where the month comes from the "month" extra of the
 * starting intent. initData sets up the list over mListData and calls requestData, which fetches
 * the types with getFileTypeList and fills the list on success. Tapping a row opens a list screen
 * chosen by the row's type string and hands it the same month. A pull-to-refresh sets the action
 * object's page to 1, so the next successful response replaces the rows instead of adding to them.
 */
package com.velsatia.zgxy.mine.newmine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.mine.adapter.MineFileDetailAdapter;
import com.velsatia.zgxy.model.api.MineFileTypeApiResponse;
import com.velsatia.zgxy.model.app.mine.MineFileTypeEntity;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFileDetailActivity extends BaseActivityWithTopList {

    private IMineActionImpl mActionImpl;
    /**
     * Read once in initData; it scopes the request and is passed unchanged to every screen opened
     * from a row.
     */
    private String month;
    /**
     * The adapter holds this same list instance, so every change must be followed by
     * notifyDataSetChanged to show.
     */
    private List<MineFileTypeEntity> mListData;
    private MineFileDetailAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type string alone picks the target screen; a type that matches no case makes the tap
        // do nothing.
        String fileType = mListData.get(position).getType();
        switch (fileType) {
            case "MOBILE":// 线上课程

                Intent intent = new Intent(MineFileDetailActivity.this,
                        MineCourseDetailActivity.class);
                intent.putExtra("month", month);
                startActivity(intent);
                break;
            case "EXAM":// 考试
                Intent examineIntent = new Intent(MineFileDetailActivity.this,
                        MineFileExamineListActivity.class);
                examineIntent.putExtra("month", month);
                startActivity(examineIntent);
                break;
            case "PROJECT":// 培训班

                Intent trainIntent = new Intent(MineFileDetailActivity.this,
                        MineFileTrainClassListActivity.class);
                trainIntent.putExtra("month", month);
                startActivity(trainIntent);
                break;
        }
    }//end onItemClick

    @Override
    public void onRefresh() {
        // With page 1 the success handler clears the old rows before adding the new ones.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // No further page is requested; this only stops the load-more indicator.
        refreshComplete();
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.mine_file_detail);
        // This object also holds the page counter that the success callback reads.
        mActionImpl = new IMineActionImpl(getApplicationContext());
        month = getIntent().getStringExtra("month");
        mListData = new ArrayList<>();
        mLoadMoreListView.setDividerHeight(0);
        mAdapter = new MineFileDetailAdapter(MineFileDetailActivity.this, mListData);
        mLoadMoreListView.setAdapter(mAdapter);
        requestData();
    }

    /** 网络请求 */
    private void requestData() {
        // Without a month no request is sent and no progress dialog opens, so the list stays
        // empty.
        if(StrUtil.isEmpty(month)){
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getFileTypeList(month, new IApiCallbackListener<MineFileTypeApiResponse>() {

            @Override
            public void onSuccess(MineFileTypeApiResponse response) {
                refreshComplete();
                // A nonzero code leaves the current rows untouched, but the dialog is still closed
                // below.
                if(response.getCode()==0){
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                    }
                    List<MineFileTypeEntity> list = response.getFileType();
                    // An empty or missing list adds no rows and leaves the view state as it is.
                    if (list != null && list.size() > 0) {
                        mListData.addAll(list);
                        showContent();
                    }
                    // Runs even when a page-1 clear was followed by an empty result, so the old
                    // rows disappear from the view.
                    mAdapter.notifyDataSetChanged();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failed request keeps whatever rows are already shown.
                refreshComplete();
                dismissDialog();
            }
        });
    }
}
