/*
 * Shows the user's training history as a pull-to-refresh, load-more list. The page number lives in
 * mActionImpl.page: onRefresh resets it to 1, onLoadMore increments it, and requestData's
 * callbacks read it to decide whether to replace or append rows and step it back after a failed
 * page. Tapping a row opens course details only for enrolled courses.
 */
package com.velsatia.zgxy.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.api.MineTrainApiResponse;
import com.velsatia.zgxy.model.app.train.CourseListEntity;
import com.velsatia.zgxy.train.TrainClassDetailActivity;
import com.velsatia.zgxy.train.adapter.TrainClassListAdapter;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的培训历史
 */
public class MineTrainHistoryActivity extends BaseActivityWithTopList {
	
	/**
	 * Request code passed to startActivityForResult when opening a course.
	 */
	public static final int RESULT_STATE_CODE = 401;

	private TrainClassListAdapter mAdapter;
	private List<CourseListEntity> mListData;
	private IMineActionImpl mActionImpl;

	@Override
	public void initData() {
		setTopBarTitle(R.string.mine_train_title);
        // showContent is called only once the list holds rows.
        showLoading();
        mActionImpl=new IMineActionImpl(getApplicationContext());
        mListData = new ArrayList<CourseListEntity>();
        mAdapter=new TrainClassListAdapter(this, mListData);
        setAdapter(mAdapter);
		//请求
		requestData();
	}

	private void requestData(){
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getTrainHistoryList(new IApiCallbackListener<MineTrainApiResponse>() {

			@Override
			public void onSuccess(MineTrainApiResponse apiResponse) {
				refreshComplete();
				// Code 0 is success: page 1 replaces the rows, later pages append. Any other code
				// on, say, page 3 steps page back to 2, so the next load-more asks for page 3
				// again.
				if(apiResponse.getCode()==0){
					//清除
					if(mActionImpl.page==1){
						mListData.clear();
					}
					//添加
					List<CourseListEntity> list=apiResponse.getCourseList();
					if(list!=null&&list.size()>0){
						mListData.addAll(list);
					}
					//展示
					if(mListData.size()>0){
						showContent();
					}
					mAdapter.notifyDataSetChanged();
				}else if(mActionImpl.page>1){
					mActionImpl.page--;
				}
				dismissDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				// Page 1 is never decremented, so the page cannot drop below 1.
				if(mActionImpl.page>1){
					mActionImpl.page--;
				}
				dismissDialog();
				refreshComplete();
			}

		});
	}

	@Override
	public void onRefresh() {
		mActionImpl.page=1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent, and steps back if the page fails.
		mActionImpl.page+=1;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (AppUtil.isFastClick()) { return; }
        // Positions past the end of the data are ignored.
        if (position >= mListData.size()) return;
        CourseListEntity entity=mListData.get(position);
        // Only courses with status ENROLLED open details, carrying the course id and list
        // position; others get a toast.
        if ("ENROLLED".equals(entity.getEnrollStatus())) {
            Intent intent = new Intent(getApplicationContext(), TrainClassDetailActivity.class);
            intent.putExtra(AppConstants.ACTIVITY_ID, entity.getCourseId());
            intent.putExtra("position", position);
            startActivityForResult(intent,RESULT_STATE_CODE);
        }else{
        	ToastUtil.showToast(getBaseContext(), "对不起，该培训班未开放报名，暂不能参加");
        }
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_left;
	}

	@Override
	public void onWidgetClick(View view) {
		
	}
}
