/*
 * Shows a paged list of tests that have wrong answers for project 1 and keeps it in step with the
 * wrong-question screen it opens. The page number lives on the shared ExamineActionImpl: onRefresh
 * and onLoadMore set it before requestData, and the success callback reads it to decide between
 * replacing and appending rows. Tapping an allowed row opens ExamineErrorListActivity with its
 * module id and row position. That screen later posts a type-5 UpdateListMsgEvent carrying the
 * same position, which the EventBus subscriber uses to shrink or drop the row.
 */
package com.velsatia.zgxy.examine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.adapter.ExamineErrorTestAdapter;
import com.velsatia.zgxy.model.api.ExamineErrorTestListApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineErrorTestEntity;
import com.velsatia.zgxy.utils.eventbus.UpdateListMsgEvent;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineErrorTestListActivity extends BaseActivityWithTopList {

	/**
	 * Holds the paging state in its public page field, so this activity and the adapter given the
	 * same instance see one page value.
	 */
	private ExamineActionImpl mActionImpl;

	/**
	 * The adapter is built on this same list instance, so rows are changed in place and never
	 * replaced by a new list.
	 */
	private List<ExamineErrorTestEntity> mTestEntityList;
	private ExamineErrorTestAdapter mAdapter;
	final int mProjectId = 1;// 项目id
	@Override
	public void initData() {
		setTopBarBackText(R.string.main_back);
		setTopBarTitle(R.string.examine_error_title);
		showLoading();

		// Registered before the first request so events posted back from ExamineErrorListActivity
		// reach onUpdateListMsgEvent.
		registerEventBus();

		mActionImpl = new ExamineActionImpl(getBaseContext());
		mTestEntityList = new ArrayList<>();
		mAdapter = new ExamineErrorTestAdapter(this, mTestEntityList);
		setAdapter(mAdapter);

		mAdapter.setActionImpl(mActionImpl);
		requestData();
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_left;
	}

	@Override
	public void onRefresh() {
		mActionImpl.page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		mActionImpl.page = mActionImpl.page + 1;
		requestData();
	}

	@Override
	public void onWidgetClick(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AppUtil.isFastClick()) {
			return;
		}
		// A position at or beyond the data size has no entity behind it, so the click is ignored
		// instead of indexing past the list.
		if (position >= mTestEntityList.size()) {
			return;
		}
		if (mTestEntityList.get(position).getAllowEnter()) {
			Intent intent = new Intent(this, ExamineErrorListActivity.class);
			intent.putExtra("moduleId", mTestEntityList.get(position).getModuleId());//考试moduleId
			// The position travels out and comes back in the update event; it is how
			// onUpdateListMsgEvent finds the row.
			intent.putExtra("position", position);
			startActivity(intent);
		} else {
			ToastUtil.showToast(this, "当前不允许查看");
		}
	}

	private void requestData() {
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getExamineErrorTestList(mProjectId, new IApiCallbackListener<ExamineErrorTestListApiResponse>() {
			@Override
			public void onSuccess(ExamineErrorTestListApiResponse response) {
				refreshComplete();
				// A non-zero code leaves the rows and the loading view untouched; only the refresh
				// state and dialog are cleared.
				if (response.getCode() == 0) {
					// Page 1 replaces the rows and later pages append, e.g. page 2 adds its rows
					// after those of page 1.
					if (mActionImpl.page == 1) {
						mTestEntityList.clear();
					}
					mTestEntityList.addAll(response.getExamErrorList());
					notifyDataSetChanged();
					showContent();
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

	/**
	 * Type 5 comes from ExamineErrorListActivity after wrong questions were deleted: the row's
	 * error total goes down by the count, and a row left with none is removed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateListMsgEvent(UpdateListMsgEvent event) {
		if (event.getType() != 5 || event.getPosition() < 0 || event.getPosition() >= mTestEntityList.size()) {
			return;
		}
		ExamineErrorTestEntity entity = mTestEntityList.get(event.getPosition());
		// The module id check confirms the row at that position is still the same test. Example:
		// total 5 minus 2 leaves 3 and the row stays; minus 5 leaves 0 and the row is removed.
		if (entity.getModuleId() == event.getId() && event.getData() instanceof Integer) {
			entity.setErrorTotal(entity.getErrorTotal() - (Integer) event.getData());
			if (entity.getErrorTotal() <= 0) {
				mTestEntityList.remove(entity);
			}
			notifyDataSetChanged();
		}
	}
}
