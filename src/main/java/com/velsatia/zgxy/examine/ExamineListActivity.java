/*
 * Lists open-registration exams page by page and starts or resumes an exam from a tap. Every
 * resume with permission granted reloads from page 1; load-more raises the activity's page
 * counter, which requestData copies into the action object. Tapping an exam with status
 * NOTCOMMIT_TEST runs a chain: startTest with the device identification and IP, then getAnswerList
 * if the server allows the test, then a location permission check, and only then
 * ExamineTestAnswerActivity opens. Any other status opens ExamineTestDetailActivity instead. The
 * top-right button hands searching to SearchModuleActivity.
 */
package com.velsatia.zgxy.examine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.adapter.NewExamineTestAdapter;
import com.velsatia.zgxy.main.SearchModuleActivity;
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

/*
* 开放报名模块
* */

public class ExamineListActivity extends BaseActivityWithTopList {

	public static final int RESULT_STATE_CODE = 401;
	private List<ExamineTestEntity> mListData;
	private ExamineActionImpl mActionImpl;
	private NewExamineTestAdapter mAdapter;
	/**
	 * Fixed project id sent with every list request.
	 */
	final int mProjectId = 1;// 项目id
	/**
	 * The activity's own page counter: 1 means replace the rows, higher values append.
	 */
	private int page = 1;

	/**
	 * Sent as the search text on every list request; nothing in this class assigns it, so it stays
	 * the empty string.
	 */
	private String mSearchContent = "";
	/** The name of the exam resumed from the list, shown on the answer screen. */
	private String mTestTitle;
	@Override
	protected ITopClickListener getTopRight1Listener() {
		return new ITopClickListener() {
			@Override
			public void onTopClickListener() {
				startActivity(new Intent(ExamineListActivity.this, SearchModuleActivity.class)
						.putExtra("INTENT_SEARCH_TYPE", 7));
			}
		};
	}

	@Override
	public void initData() {
		setTopBarBackText(R.string.main_back);
		setTopRight1Img(R.drawable.search_white, R.dimen.common_measure_22dp, R.dimen.common_measure_22dp);
		setTopBarTitle("开放报名考试");
		// Only sets up the list; the first load comes from onResume.
		initActionImpl();
	}

	private void initActionImpl() {
		mActionImpl = new ExamineActionImpl(getApplicationContext());
		mListData = new ArrayList<>();
		// setDividerHeight takes pixels, so this is a 2-pixel divider.
		mLoadMoreListView.setDividerHeight(2);
		mAdapter = new NewExamineTestAdapter(this, mListData);
		mLoadMoreListView.setAdapter(mAdapter);
		showLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isPermissionGranted comes from the base class; only when it is true does returning to
		// this screen reload from page 1, picking up exam status changes.
		if (isPermissionGranted) {
			onRefresh();
		}
	}

	@Override
	public void onWidgetClick(View view) {
	}

	private void requestData() {
		if (mActionImpl == null) {
			mActionImpl = new ExamineActionImpl(getApplication());
		}
		// getExamineTestList takes no page argument, so the page has to be on the action object
		// before the call.
		mActionImpl.page = page;
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getExamineTestList(mSearchContent, mProjectId, new IApiCallbackListener<ExamineTestListApiResponse>() {
			@Override
			public void onSuccess(ExamineTestListApiResponse response) {
				refreshComplete();
				if (response.getCode() == 0) {
					List<ExamineTestEntity> testList = response.getTestList();

					if (page == 1) {
						mListData.clear();
					}
					// A null or empty page adds nothing; on page 1 this leaves an empty list.
					if (testList != null && testList.size() > 0) {
						mListData.addAll(testList);
					}
					mAdapter.notifyDataSetChanged();
					refreshComplete();
					// With no rows the content view is not shown, so the loading state set in
					// initActionImpl stays visible.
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
				// A failed load-more asks for the same page next time.
				if (page > 1) page--;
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
			// Status decides the path: NOTCOMMIT_TEST goes through the start-test chain, any other
			// status opens the detail page with moduleId and examActivityId.
			if (mListData.get(position).getExamStatus().equals("NOTCOMMIT_TEST")) {
				mTestTitle = mListData.get(position).getExamineTopic();
				requestAccessTest(mListData.get(position).getModuleId());//正在开放报名考试的items跳转checktest并且startexamine
			} else {
				Intent intent = new Intent(this, ExamineTestDetailActivity.class);
				intent.putExtra("moduleId", mListData.get(position).getModuleId());
				intent.putExtra("examActivityId", mListData.get(position).getExamActivityId());
				startActivity(intent);
			}
		}

	}

	private void requestAccessTest(final int moduleId) {
		showProgressDialog(R.string.alert_load_ing);
		// The device identification and IP address go to the server with the start request.
		String identification = GetIpUtil.getInstance().getIdentification(InnerAPI.context);
		String ipAddress = GetIpUtil.getInstance().getIpAddress(InnerAPI.context);
		mActionImpl.startTest(moduleId, identification, ipAddress,
				new IApiCallbackListener<ExamineStartTestApiResponse>() {
					@Override
					public void onSuccess(ExamineStartTestApiResponse response) {
						if (response.getCode() == 0) {
							ExamineStartTestEntity examActivityEntity = response.getExamActivityEntity();
							if (examActivityEntity != null) {
								// When the test is not allowed, the server's tip is shown only if
								// it is non-empty, and nothing is opened.
								if (examActivityEntity.isAllowTest()) {
									requestTestAnswer(moduleId, examActivityEntity.getActTestHistoryId(), examActivityEntity);
								} else {
									String tip = examActivityEntity.getTip();
									if (!StrUtil.isEmpty(tip)) {
										ToastUtil.showToast(getApplicationContext(), tip);
									}
								}
							}
						}
						dismissDialog();
					}

					@Override
					public void onFailure(String errorCode,
							String errorMessage) {
						dismissDialog();
					}
				});
	}

	private void requestTestAnswer(int moduleId, int historyId, final ExamineStartTestEntity examActivityEntity) {
		// A module id of -1 or a missing start entity ends the chain before the answer request.
		if (moduleId == -1 || examActivityEntity == null) {
			return;
		}
		mActionImpl.getAnswerList(moduleId, historyId,
				new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
					@Override
					public void onSuccess(final ExamineTestAnswerApiResponse apiResponse) {
						if (apiResponse.getCode() == 0) {
							if (examActivityEntity.isAllowTest()) {
								// The answer screen opens only after location permission is
								// granted; on denial the callback does nothing, so the user stays
								// on the list.
								AppUtil.checkLocationPermission(ExamineListActivity.this, new PermissionCallBack() {
									@Override
									public void onGranted() {
										Intent intent = new Intent(getApplicationContext(), ExamineTestAnswerActivity.class);
										intent.putExtra("isTest", true);
										// putExtra takes this response only as a Serializable or
										// Parcelable, so the answer data travels whole in the
										// intent.
										intent.putExtra("testAnswer", apiResponse);
										intent.putExtra(AppConstants.ACTIVITY_CONTENT, examActivityEntity);
										intent.putExtra("title", mTestTitle);
										startActivity(intent);
									}

									@Override
									public void onDenied() {

									}
								});
							}
						}
						dismissDialog();
					}

					@Override
					public void onFailure(String errorCode,
							String errorMessage) {
						dismissDialog();
					}
				});
	}
}
