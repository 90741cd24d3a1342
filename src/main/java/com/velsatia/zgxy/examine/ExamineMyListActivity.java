/*
 * Lists the current user's own exams page by page and starts or resumes an exam from a tap.
 * onResume reloads from page 1 when permission is granted, onLoadMore raises the activity's page
 * counter, and requestData copies that counter into the action object before calling
 * getExamineMyTestList. A NOTCOMMIT_TEST row runs startTest, then getAnswerList if allowed, then a
 * location permission check before ExamineTestAnswerActivity opens with the row's topic as title.
 * Every other status opens ExamineTestDetailActivity. In the start-test chain, each branch that
 * stops closes the loading dialog itself.
 */
package com.velsatia.zgxy.examine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.adapter.NewExamineTestAdapter;
import com.velsatia.zgxy.model.api.ExamineStartTestApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestAnswerApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestListApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineStartTestEntity;
import com.velsatia.zgxy.model.app.examine.ExamineTestEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.GetIpUtil;
import com.velsatia.zgxy.utils.interfaces.PermissionCallBack;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamineMyListActivity extends BaseActivityWithTopList {

	public static final int RESULT_STATE_CODE = 401;
	/**
	 * initActionImpl replaces this list with a new one before building the adapter; the adapter is
	 * bound to that second list.
	 */
	private List<ExamineTestEntity> mListData = new ArrayList<>();
	private ExamineActionImpl mActionImpl;
	private NewExamineTestAdapter mAdapter;
	/**
	 * Fixed project id sent with every list request.
	 */
	final int mProjectId = 1;// 项目id
	/**
	 * Page counter owned by the activity: 1 replaces the rows and higher values append.
	 */
	private int page = 1;

	@Override
	public void initData() {
		setTopBarBackText(R.string.main_back);
		setTopBarTitle(R.string.myexamine_title);
		initActionImpl();
	}

	private void initActionImpl() {
		mActionImpl = new ExamineActionImpl(getApplicationContext());
		mListData = new ArrayList<>();
		mLoadMoreListView.setDividerHeight(2);
		mAdapter = new NewExamineTestAdapter(this, mListData);
		mLoadMoreListView.setAdapter(mAdapter);
		showLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isPermissionGranted comes from the base class; resuming with it set always restarts at
		// page 1.
		if (isPermissionGranted) {
			onRefresh();
		}
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_right;
	}

	@Override
	public void onWidgetClick(View view) {
	}

	private void requestData() {
		if (mActionImpl == null) {
			mActionImpl = new ExamineActionImpl(getApplication());
		}
		// getExamineMyTestList has no page parameter, so the action object must carry the page
		// before the call.
		mActionImpl.page = page;
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getExamineMyTestList(mProjectId, new IApiCallbackListener<ExamineTestListApiResponse>() {
			@Override
			public void onSuccess(ExamineTestListApiResponse response) {
				refreshComplete();
				if (response.getCode() == 0) {
					List<ExamineTestEntity> testList = response.getTestList();

					if (page == 1) {
						mListData.clear();
					}
					// A null or empty page adds no rows; on page 1 the list is left empty.
					if (testList != null && testList.size() > 0) {
						mListData.addAll(testList);
					}
					mAdapter.notifyDataSetChanged();
					refreshComplete();
					// An empty list keeps the loading view from initActionImpl instead of showing
					// content.
					if (mListData.size() > 0) {
						showContent();
					}
				}
				dismissDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				refreshComplete();
				dismissDialog();
			}
		});
	}

	/********************* 下拉刷新，上拉加载更多 ******************************/
	// 点击下拉刷新
	@Override
	public void onRefresh() {
		page = 1;
		requestData();
	}

	// 点击加载更多
	@Override
	public void onLoadMore() {
		page = page + 1;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (AppUtil.isFastClick()) {//防止双击
			return;
		}
		if (mListData.size() > 0) {
			// NOTCOMMIT_TEST rows go through the start-test chain; all others open the detail page
			// with their moduleId and examActivityId.
			if (mListData.get(position).getExamStatus().equals("NOTCOMMIT_TEST")) {
				// The whole entity is passed so its module id and topic are still at hand inside
				// the later callbacks.
				requestAccessTest(mListData.get(position));//正在开放报名考试的items跳转checktest并且startexamine
			} else {
				Intent intent = new Intent(this, ExamineTestDetailActivity.class);
				intent.putExtra("moduleId", mListData.get(position).getModuleId());
				intent.putExtra("examActivityId", mListData.get(position).getExamActivityId());
				startActivity(intent);
			}
		}

	}

	private void requestAccessTest(final ExamineTestEntity testEntity) {
		showProgressDialog(R.string.alert_load_ing);
		// The device identification and IP address are sent with the start request.
		String identification = GetIpUtil.getInstance().getIdentification(InnerAPI.context);
		String ipAddress = GetIpUtil.getInstance().getIpAddress(InnerAPI.context);
		mActionImpl.startTest(testEntity.getModuleId(), identification, ipAddress,
				new IApiCallbackListener<ExamineStartTestApiResponse>() {
					@Override
					public void onSuccess(ExamineStartTestApiResponse response) {
						if (response.getCode() == 0) {
							ExamineStartTestEntity examActivityEntity = response.getExamActivityEntity();
							if (examActivityEntity != null) {
								// Only the allowed branch leaves the dialog open, because
								// requestTestAnswer continues the same loading step and closes it.
								if (examActivityEntity.isAllowTest()) {
									requestTestAnswer(testEntity, examActivityEntity.getActTestHistoryId(), examActivityEntity);
								} else {
									dismissDialog();
									String tip = examActivityEntity.getTip();
									if (!StrUtil.isEmpty(tip)) {
										ToastUtil.showToast(getApplicationContext(), tip);
									}
								}
							} else {
								dismissDialog();
							}
						} else {
							dismissDialog();
						}
					}

					@Override
					public void onFailure(String errorCode,
							String errorMessage) {
						dismissDialog();
					}
				});
	}

	private void requestTestAnswer(final ExamineTestEntity testEntity, int historyId, final ExamineStartTestEntity examActivityEntity) {
		// A module id of -1 or a null start entity ends the chain before any answer request.
		if (testEntity.getModuleId() == -1 || examActivityEntity == null) {
			return;
		}
		mActionImpl.getAnswerList(testEntity.getModuleId(), historyId,
				new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
					@Override
					public void onSuccess(final ExamineTestAnswerApiResponse apiResponse) {
						if (apiResponse.getCode() == 0) {
							if (examActivityEntity.isAllowTest()) {
								// The dialog is closed before the location permission check
								// starts, whatever its outcome.
								dismissDialog();
								// The answer screen opens only after location permission is
								// granted; denial leaves the user on the list.
								AppUtil.checkLocationPermission(ExamineMyListActivity.this, new PermissionCallBack() {
									@Override
									public void onGranted() {
										Intent intent = new Intent(getApplicationContext(), ExamineTestAnswerActivity.class);
										intent.putExtra("isTest", true);
										intent.putExtra("testAnswer", apiResponse);
										intent.putExtra(AppConstants.ACTIVITY_CONTENT, examActivityEntity);
										intent.putExtra("title",  testEntity.getExamineTopic());
										startActivity(intent);
									}

									@Override
									public void onDenied() {

									}
								});
							} else {
								dismissDialog();
							}
						} else {
							dismissDialog();
						}
					}

					@Override
					public void onFailure(String errorCode,
							String errorMessage) {
						dismissDialog();
					}
				});
	}
}
