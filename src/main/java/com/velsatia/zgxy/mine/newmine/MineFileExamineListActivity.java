/*
 * Lists the exams for one month and lets the user open or start them. The list is filled from
 * onResume through onRefresh, when isPermissionGranted is set, and by load-more, with a local page
 * counter that is copied into the action object before each request. Tapping an uncommitted test
 * sends two requests in a row: startTest checks whether the user may take the exam, and only then
 * getAnswerList fetches the questions and opens the answer screen. Any other entry opens the
 * detail screen with its module and exam-activity ids.
 */
package com.velsatia.zgxy.mine.newmine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.examine.ExamineTestAnswerActivity;
import com.velsatia.zgxy.examine.ExamineTestDetailActivity;
import com.velsatia.zgxy.mine.adapter.MineFileExamineTestAdapter;
import com.velsatia.zgxy.model.api.ExamineStartTestApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestAnswerApiResponse;
import com.velsatia.zgxy.model.api.MineExamineTestListApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineStartTestEntity;
import com.velsatia.zgxy.model.app.examine.MineExamineTestEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.GetIpUtil;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFileExamineListActivity extends BaseActivityWithTopList {

    private IMineActionImpl mActionImpl;
    /**
     * Local page counter: onLoadMore raises it, a failed or rejected page lowers it again (3 back
     * to 2), and onRefresh sets it to 1.
     */
    private int page = 1;
    private List<MineExamineTestEntity> mListData;
    private ExamineActionImpl examineAction;
    private MineFileExamineTestAdapter mAdapter;
    final int mProjectId = 1;
    /**
     * Filled from the "month" extra and sent with every list request.
     */
    public String mMonth = "";
    public static final int RESULT_STATE_CODE = 401;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /** 初始化参数 */
    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.examine_title);
        mMonth = getIntent().getStringExtra("month");
        // No request is sent here; the first page is loaded when onResume calls onRefresh.
        initActionImpl();
    }

    /** 实例化请求对象并初始化列表 */
    private void initActionImpl() {
        mActionImpl = new IMineActionImpl(getApplicationContext());
        examineAction = new ExamineActionImpl(getApplicationContext());
        mListData = new ArrayList<>();
        mLoadMoreListView.setDividerHeight(2);
        mAdapter = new MineFileExamineTestAdapter(MineFileExamineListActivity.this, mListData);
        mLoadMoreListView.setAdapter(mAdapter);
        // The loading state stays until a response leaves the list with at least one row.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is reloaded every time the screen comes back to the front, for example on
        // return from an exam screen.
        if (isPermissionGranted) {
            onRefresh();
        }
    }

    /** 网络请求 */
    private void requestData() {
        // Creates the action object if requestData runs before initActionImpl has set it.
        if(mActionImpl==null){
            mActionImpl = new IMineActionImpl(getApplication());
        }
        // The request reads its page from the action object, so the local counter must be copied
        // over first.
        mActionImpl.page = page;
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getFileExamList(mMonth, new IApiCallbackListener<MineExamineTestListApiResponse>() {

            @Override
            public void onSuccess(MineExamineTestListApiResponse response) {
                refreshComplete();
                if(response.getCode()==0){
                    List<MineExamineTestEntity> testList = response.getTestList();
                    // Page 1 replaces the list; later pages are added after the rows already
                    // shown.
                    if (page == 1) {
                        mListData.clear();
                    }
                    if (testList != null && testList.size() > 0) {
                        mListData.addAll(testList);
                    }
                    mAdapter.notifyDataSetChanged();
                    refreshComplete();

                    // An empty list does not switch to content, so the loading state remains.
                    if (mListData.size() > 0) {
                        showContent();
                    }
                } else if (page > 1) {
                    // A nonzero code on a later page undoes the increment made by onLoadMore, so
                    // the same page is asked for next time.
                    page--;
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (page > 1) {
                    page--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request is sent, and back if the page fails.
        // onRefresh sets it back to 1.
        page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps that come too quickly after the previous one are ignored.
        if (AppUtil.isFastClick()) {
            return;
        }

        // Guards the list lookup below when there are no rows.
        if (mListData.size() > 0) {

            // Only "NOTCOMMIT_TEST" entries go through the permission check; every other status
            // opens the detail screen.
            if ("NOTCOMMIT_TEST".equals(mListData.get(position).getExamStatus())) {
                requestAccessTest(mListData.get(position).getModuleId());
            } else {
                Intent intent = new Intent(MineFileExamineListActivity.this,
                        ExamineTestDetailActivity.class);
                intent.putExtra("moduleId", mListData.get(position).getModuleId());
                intent.putExtra("examActivityId", mListData.get(position).getExamActivityId());

                startActivity(intent);
            }
        }
    }

    /** 接口：考试权限检测 */
    private void requestAccessTest(final int moduleId) {
        showProgressDialog(R.string.alert_load_ing);

        // The device identification and IP address, both read through the Bugly context, are sent
        // with the start request.
        String identification = GetIpUtil.getInstance().getIdentification(InnerAPI.context);
        String ipAddress = GetIpUtil.getInstance().getIpAddress(InnerAPI.context);

        examineAction.startTest(moduleId, identification, ipAddress,
                new IApiCallbackListener<ExamineStartTestApiResponse>() {

            @Override
            public void onSuccess(ExamineStartTestApiResponse response) {
                // A nonzero code or a missing entity ends here with no message beyond closing the
                // dialog.
                if (response.getCode() == 0) {

                    final ExamineStartTestEntity examActivityEntity = response
                            .getExamActivityEntity();
                    if (examActivityEntity != null) {

                        // If the exam is allowed, the question request follows; otherwise the
                        // server tip is shown when it is not empty.
                        if (examActivityEntity.isAllowTest()) {
                            // The entity's actTestHistoryId is used as the history id of the
                            // question request.
                            requestTestAnswer(moduleId,
                                    examActivityEntity.getActTestHistoryId(), examActivityEntity);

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
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });

    }

    /** 接口：获取答题数据 */
    private void requestTestAnswer(final int moduleId, final int historyId,
            final ExamineStartTestEntity examActivityEntity) {
        // A module id of -1 or a missing entity sends no request.
        if (moduleId == -1 || examActivityEntity == null) {
            return;
        }
        examineAction.getAnswerList(moduleId, historyId,
                new IApiCallbackListener<ExamineTestAnswerApiResponse>() {

                    @Override
                    public void onSuccess(ExamineTestAnswerApiResponse response) {
                        if (response.getCode() == 0) {
                            // The answer screen gets isTest set to true, the whole response under
                            // "testAnswer", and the entity under ACTIVITY_CONTENT, so both types
                            // must be Serializable or Parcelable to go into the intent.
                            if (examActivityEntity.isAllowTest()) {// 是否可以考试
                                Intent intent = new Intent(getApplicationContext(),
                                        ExamineTestAnswerActivity.class);
                                intent.putExtra("isTest", true);
                                intent.putExtra("testAnswer", response);
                                intent.putExtra(AppConstants.ACTIVITY_CONTENT,
                                        examActivityEntity);

                                startActivity(intent);

                            }
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        dismissDialog();
                    }
                });
    }
}
