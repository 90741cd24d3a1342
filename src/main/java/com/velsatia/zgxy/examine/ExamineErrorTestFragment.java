/*
 * Lists the error-test entries returned by getExamineErrorTestList, loaded page by page, and opens
 * ExamineErrorListActivity when a row is tapped. initData registers for EventBus, builds the
 * adapter over mTestEntityList and loads the first page. Refresh and load-more move the page
 * counter kept on mActionImpl and then request again. The adapter is given this same list
 * instance, so each change to the list here is followed by notifyDataSetChanged. Delete events
 * posted by the activity lower a row's error total, and a row is dropped once its total reaches
 * zero.
 */
package com.velsatia.zgxy.examine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseFragmentWithList;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.adapter.ExamineErrorTestAdapter;
import com.velsatia.zgxy.model.api.ExamineErrorTestListApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineErrorTestEntity;
import com.velsatia.zgxy.utils.eventbus.UpdateListMsgEvent;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineErrorTestFragment extends BaseFragmentWithList {

    final int mProjectId = 1; //项目ID

    private List<ExamineErrorTestEntity> mTestEntityList;
    private ExamineErrorTestAdapter mAdapter;

    private ExamineActionImpl mActionImpl;

    public ExamineErrorTestFragment() {
    }

    public static ExamineErrorTestFragment newInstance() {
        return new ExamineErrorTestFragment();
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initData() {
        showLoading();
        registerEventBus();

        mActionImpl = new ExamineActionImpl(getContext());

        mTestEntityList = new ArrayList<>();
        mAdapter = new ExamineErrorTestAdapter(getActivity(), mTestEntityList);
        setAdapter(mAdapter);
        mAdapter.setActionImpl(mActionImpl);

        requestData();
    }


    @Override
    public void onRefresh() {
        // page lives on ExamineActionImpl. Resetting it to 1 makes the success callback clear the
        // list before adding, so a refresh replaces the rows instead of appending to them.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Any page after the first is appended to the rows already shown.
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click at or beyond the list size has no entity to open, so it is ignored.
        if (position >= mTestEntityList.size()) {
            return;
        }
        if (mTestEntityList.get(position).getAllowEnter()) {
            Intent intent = new Intent(getContext(), ExamineErrorListActivity.class);
            // moduleId and position are the two extras that ExamineErrorListActivity reads back,
            // and it returns both in its delete event.
            intent.putExtra("moduleId", mTestEntityList.get(position).getModuleId());
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            ToastUtil.showToast(getActivity(), "当前不允许查看");
        }
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getExamineErrorTestList(mProjectId, new IApiCallbackListener<ExamineErrorTestListApiResponse>() {
            @Override
            public void onSuccess(ExamineErrorTestListApiResponse response) {
                refreshComplete();
                if (response.getCode() == 0) {
                    // Only the first page clears the list, and every later page adds to it.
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

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiMsgEventMain(UpdateListMsgEvent event) {
        if (event.getType() == 5) {
            if (event.getPosition() >= 0 && event.getPosition() < mTestEntityList.size()) {
                ExamineErrorTestEntity entity = mTestEntityList.get(event.getPosition());
                // The bounds check and the moduleId comparison keep the deleted count from landing
                // on a different row if the list was refreshed or changed after the activity
                // opened.
                if (entity.getModuleId() == event.getId()) {
                    if (event.getData() instanceof Integer) {
                        int count = (Integer) event.getData();
                        // With an error total of 4, deleting 3 leaves 1 and the row stays.
                        // Deleting 4 leaves 0, and the row is removed before the list is redrawn.
                        int total = entity.getErrorTotal() - count;
                        entity.setErrorTotal(total);
                        if (total <= 0) {
                            mTestEntityList.remove(entity);
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

}
