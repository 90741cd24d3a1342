/*
 * Lists the training classes for one month and keeps each row's enrollment status in step with the
 * detail screen. The page counter sits in mActionImpl.page: onRefresh sets it to 1, onLoadMore
 * raises it, and a failed or rejected page lowers it again. Only enrolled rows open the detail
 * screen, started for a result together with the row position, and onActivityResult writes the
 * returned enrollStatus back into that row. The top-right icon opens the search screen with search
 * type 3.
 */
package com.velsatia.zgxy.mine.newmine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.main.SearchModuleActivity;
import com.velsatia.zgxy.mine.adapter.MineTrainClassListAdapter;
import com.velsatia.zgxy.model.api.MineTrainClassListApiResponse;
import com.velsatia.zgxy.model.app.mine.MineCourseListEntity;
import com.velsatia.zgxy.train.TrainClassDetailActivity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFileTrainClassListActivity extends BaseActivityWithTopList {

    private IMineActionImpl mActionImpl;
    private List<MineCourseListEntity> mListData;
    private MineTrainClassListAdapter mAdapter;
    private int mCompulsory = 2;
    public String mMonth = "";
    /**
     * Used both as the request code for the detail screen and as the result code that
     * onActivityResult expects back.
     */
    public static final int RESULT_STATE_CODE = 401;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /** 初始化获取数据 */
    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.file_train_list_title);
        // The tap on this icon is handled by the listener from getTopRight1Listener.
        setTopRight1Img(R.drawable.search_white, R.dimen.common_measure_22dp, R.dimen.common_measure_22dp);
        mMonth = getIntent().getStringExtra("month");

        mActionImpl = new IMineActionImpl(getApplicationContext());
        mListData = new ArrayList<>();
        mLoadMoreListView.setDividerHeight(0);
        mAdapter = new MineTrainClassListAdapter(MineFileTrainClassListActivity.this, mListData);
        mLoadMoreListView.setAdapter(mAdapter);
        requestData();
    }

    /** 网络请求 */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        // Only the month is passed; the page travels inside mActionImpl.
        mActionImpl.getFileTrainList(mMonth, new IApiCallbackListener<MineTrainClassListApiResponse>() {

            @Override
            public void onSuccess(MineTrainClassListApiResponse response) {
                refreshComplete();
                if(response.getCode()==0){
                    // Page 1 replaces the rows; later pages are added after them.
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                    }
                    List<MineCourseListEntity> list = response.getProjectList();
                    // An empty page adds no rows and leaves the view state as it is.
                    if (list != null && list.size() > 0) {
                        mListData.addAll(list);
                        showContent();
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (mActionImpl.page > 1) {
                    // A nonzero code on a later page takes the counter back, for example from 3 to
                    // 2, so the next load-more asks for the same page again.
                    mActionImpl.page--;
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sends back the new "enrollStatus" and the "position" it was given.
        if (resultCode == RESULT_STATE_CODE && data != null) {
            String status = data.getStringExtra("enrollStatus");
            int position = data.getIntExtra("position", -1);
            // A missing position (-1) or one outside the current list is ignored, so no row is
            // changed.
            if (position >= 0 && position < mListData.size()) {
                mListData.get(position).setEnrollStatus(status);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Type 3 tells the search screen what kind of items to search.
                startActivity(new Intent(MineFileTrainClassListActivity.this,
                        SearchModuleActivity.class).putExtra("INTENT_SEARCH_TYPE", 3));
            }
        };
    }


    @Override
    public void onRefresh() {
        mActionImpl.page = 1;

        requestData();
    }

    @Override
    public void onLoadMore() {
        // Moves the action object's page forward (back again if the page fails); onRefresh sets
        // it back to 1.
        mActionImpl.page++;

        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AppUtil.isFastClick()) {
            return;
        }

        MineCourseListEntity entity = mListData.get(position);
        // Only an "ENROLLED" row opens the detail screen, with its position added so that
        // onActivityResult can update that row; any other status shows a toast instead.
        if ("ENROLLED".equals(entity.getEnrollStatus())) {
            Intent intent = new Intent(getApplicationContext(), TrainClassDetailActivity.class);
            intent.putExtra(AppConstants.ACTIVITY_ID, entity.getCourseId());
            intent.putExtra("position", position);
            startActivityForResult(intent, RESULT_STATE_CODE);
        }else{
            ToastUtil.showToast(getBaseContext(), "对不起，该培训班未开放报名，暂不能参加");
        }
    }

}
