/*
 * Shows a paged list of questionnaires loaded through ExamineActionImpl, whose public page field
 * is the page cursor shared by refresh, load-more and the success callback. Tapping an entry
 * fetches its answer data and opens ExamineTestAnswerActivity in test mode or review mode. Results
 * come back as an ExamineUpdateData event on the main thread, which patches status and history id
 * of one row. The fragment registers with the event bus in initData and unregisters in
 * onDestroyView.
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
import com.velsatia.zgxy.examine.adapter.ExamineSurveyAdapter;
import com.velsatia.zgxy.model.api.ExamineSurveyListApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestAnswerApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineSurveyEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.eventbus.ExamineUpdateData;
import com.velsatia.zgxy.utils.interfaces.PermissionCallBack;
import com.velsatia.zgxy.utils.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问卷调查
 */
public class ExamineSurveyFragment extends BaseFragmentWithList {

	/**
	 * The adapter is built on this same list object, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<ExamineSurveyEntity> mSurveyList;
	private ExamineSurveyAdapter mAdapter;
	private ExamineActionImpl mActionImpl;


	@Override
	public void onWidgetClick(View view) {

	}

	public static ExamineSurveyFragment newInstance(String courseType){
		ExamineSurveyFragment fragment = new ExamineSurveyFragment();
		Bundle bundle = new Bundle();
		bundle.putString(AppConstants.INTENT_STUDY_COURSETYPE,courseType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void initData() {
		// Registration comes first, and the adapter is set before requestData, so a quick callback
		// finds both ready.
		registerEventBus();

		showLoading();
		mActionImpl = new ExamineActionImpl(getContext());

		mSurveyList = new ArrayList<ExamineSurveyEntity>();
		mAdapter = new ExamineSurveyAdapter(getActivity() , mSurveyList);
		this.setAdapter(mAdapter);

		requestData();
	}

	private void requestData() {
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getExamineSurveyList(new IApiCallbackListener<ExamineSurveyListApiResponse>() {
			@Override
			public void onSuccess(ExamineSurveyListApiResponse apiResponse) {
				dismissDialog();
				if (apiResponse.getCode() == 0) {
					// Page 1 means a refresh and replaces the rows; any later page is appended,
					// e.g. page 2 adds its items after page 1's.
					if (mActionImpl.page == 1) {
						mSurveyList.clear();
					}
					List<ExamineSurveyEntity> examineList = apiResponse.getQuestionNaireList();
					if (examineList != null && examineList.size() > 0) {
						mSurveyList.addAll(examineList);
					}
					// An empty result shows the empty list too, so the loading view does not stay.
					showContent();
					mAdapter.notifyDataSetChanged();
				}
				// Runs whether or not the code was 0, so the refresh or load-more indicator always
				// stops.
				refreshComplete();
			}

			@Override
			public void onFailure(String errorCode, String message) {
				dismissDialog();
				refreshComplete();
				showContent();
				// A failed load-more asks for the same page next time.
				if (mActionImpl.page > 1) mActionImpl.page--;
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes onSuccess clear the list before adding results.
		mActionImpl.page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request so onSuccess sees the page being loaded; onFailure
		// lowers it again.
		mActionImpl.page++;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mSurveyList.size() > 0) {
			requestAnswerData(mSurveyList.get(position),position);
		}
	}

	private void requestAnswerData(final ExamineSurveyEntity surveyEntity,final int position) {
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getSurveyAnswerList(surveyEntity.getTestId(), surveyEntity.getActTestHistoryId(),new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
			@Override
			public void onSuccess(final ExamineTestAnswerApiResponse apiResponse) {
				dismissDialog();
				if (apiResponse.getCode() == 0) {
					// A history id of 0 opens the questionnaire as a new test, and only after
					// location permission is granted; a denial opens nothing. Any other id opens
					// it with isTest false.
					if (surveyEntity.getActTestHistoryId() == 0) {
						AppUtil.checkLocationPermission(getContext(), new PermissionCallBack() {
							@Override
							public void onGranted() {
								startTest(true, position, apiResponse,surveyEntity);
							}

							@Override
							public void onDenied() {
							}
						});
					}else {
						startTest(false, position, apiResponse,surveyEntity);
					}

				}
			}

			@Override
			public void onFailure(String errorCode, String message) {
				dismissDialog();
			}
		});
	}

	private void startTest(boolean isTest,int position,ExamineTestAnswerApiResponse apiResponse,ExamineSurveyEntity surveyEntity) {
		Intent intent = new Intent(getContext(), ExamineTestAnswerActivity.class);
		// Position is sent along because onApiMsgEventUpdate uses an event's position as the index
		// into mSurveyList.
		intent.putExtra("isTest", isTest);
		intent.putExtra("isSurvey", true);
		intent.putExtra("testAnswer", apiResponse);
		intent.putExtra("position", position);
		intent.putExtra(AppConstants.ACTIVITY_CONTENT, surveyEntity);
		startActivity(intent);
	}

	/**
	 * Event 回传数据
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApiMsgEventUpdate(ExamineUpdateData event){
		int position = event.getPosition();
		int historyId = event.getActTestHistoryId();
		// Out-of-range positions and a history id of -1 are ignored; e.g. with 3 rows, position 3
		// is dropped.
		if (position < 0 || position >= mSurveyList.size() || historyId == -1){
			return;
		}
		mSurveyList.get(position).setQnStatus(event.getStatus());
		mSurveyList.get(position).setActTestHistoryId(historyId);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with registerEventBus in initData.
		unregisterEventBus();
	}
}
