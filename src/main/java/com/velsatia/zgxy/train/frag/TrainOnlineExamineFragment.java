/*
 * Shows a vertical list of exam entries and sends each tap one of three ways: offline entries
 * (method 2) open TrainClassExamineDetailActivity, online entries with status NOTCOMMIT_TEST start
 * a test session, and the remaining online entries open ExamineTestDetailActivity. The list and
 * the isJoined flag arrive through setTrainOnlineExamineList. If the view does not exist yet, they
 * are held until initData calls updateListView. Starting a test chains two ExamineActionImpl
 * calls, startTest and then getAnswerList, behind a progress dialog. It ends in
 * ExamineTestAnswerActivity once location permission is granted.
 */
package com.velsatia.zgxy.train.frag;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.ExamineTestAnswerActivity;
import com.velsatia.zgxy.examine.ExamineTestDetailActivity;
import com.velsatia.zgxy.model.api.ExamineStartTestApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestAnswerApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineStartTestEntity;
import com.velsatia.zgxy.model.app.examine.ExamineTestEntity;
import com.velsatia.zgxy.train.adapter.TrainOnlineExamineAdapter;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.GetIpUtil;
import com.velsatia.zgxy.utils.interfaces.PermissionCallBack;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainOnlineExamineFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView loadMoreListView;
    private RecyclerView.LayoutManager                  mLayoutManager;
    private List<ExamineTestEntity> mTrainList;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private TrainOnlineExamineAdapter mTrainOnlineExamineAdapter;
    /**
     * This is the last flag passed to setTrainOnlineExamineList, kept so that initData can rebuild
     * the list with the same clickability.
     */
    private boolean isJoined;

    private ExamineActionImpl mActionImpl;

    @Override
    public void initWidget() {
        showContent();
        // requestAccessTest and requestTestAnswer both use this instance, so it only exists once
        // initWidget has run.
        mActionImpl = new ExamineActionImpl(getContext());

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        loadMoreListView.setLayoutManager(mLayoutManager);

        mOnItemClickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mTrainList.get(position).getExamMethod() == 2){//考试方式：1.线上 2.线下
                    Intent intent = new Intent(getContext(), TrainClassExamineDetailActivity.class);
                    intent.putExtra("SerializableEntity", mTrainList.get(position));
                    intent.putExtra("isOffineExamine", true);
                    startActivity(intent);
                } else {//线上考试

                    if (mTrainList.get(position).getExamStatus().equals("NOTCOMMIT_TEST")) {
                        requestAccessTest(mTrainList.get(position).getModuleId());
                    } else {
                        Intent intent = new Intent(getContext(), ExamineTestDetailActivity.class);
                        intent.putExtra("moduleId", mTrainList.get(position).getModuleId());
                        intent.putExtra("examActivityId", mTrainList.get(position).getExamActivityId());
                        startActivity(intent);
                    }
                }

            }
        };

    }

    /**
     * Shows the progress dialog and asks the server whether this module's test may start, sending
     * the device's station id and IP address. It continues to requestTestAnswer only when the
     * reply has code 0 and allows the test.
     */
    private void requestAccessTest(final int moduleId) {
        showProgressDialog(R.string.alert_load_ing);
        String stationId = GetIpUtil.getInstance().getIdentification(getContext());
        String ip = GetIpUtil.getInstance().getIpAddress(getContext());

        mActionImpl.startTest(moduleId, stationId, ip,
                new IApiCallbackListener<ExamineStartTestApiResponse>() {
                    @Override
                    public void onSuccess(final ExamineStartTestApiResponse apiResponse) {
                        // With a nonzero code or a null entity, nothing is shown and only the
                        // dialog is dismissed.
                        if (apiResponse.getCode() == 0) {
                            final ExamineStartTestEntity examActivityEntity = apiResponse.getExamActivityEntity();
                            if (examActivityEntity != null) {
                                if (examActivityEntity.isAllowTest()) {
                                    requestTestAnswer(moduleId, examActivityEntity.getActTestHistoryId(), examActivityEntity);

                                } else {
                                    // A refused start shows the server's tip as a toast, and an
                                    // empty tip shows nothing.
                                    String tip = examActivityEntity.getTip();
                                    if (!StrUtil.isEmpty(tip)) {
                                        ToastUtil.showToast(getContext(), tip);
                                    }
                                }
                            }
                        }

                        // This runs on every success path, including straight after
                        // requestTestAnswer has been started. The answer request's own callbacks
                        // then call dismissDialog again.
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Fetches the answer list for the test history record that startTest returned, then opens the
     * answer screen carrying both the answer response and the start entity.
     */
    private void requestTestAnswer(int moduleId, int actTestHistoryId, final ExamineStartTestEntity examActivityEntity) {
        // An early return here leaves the dialog to the dismissDialog call that follows in
        // requestAccessTest's onSuccess.
        if (moduleId == -1 || examActivityEntity == null) {
            return;
        }
        mActionImpl.getAnswerList(moduleId, actTestHistoryId, new IApiCallbackListener<ExamineTestAnswerApiResponse>() {

            @Override
            public void onSuccess(final ExamineTestAnswerApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    // The flag is read again from the same entity that requestAccessTest already
                    // checked.
                    if (examActivityEntity.isAllowTest()) {
                        // The answer screen opens only after location permission is granted. A
                        // denial drops the flow without any message.
                        AppUtil.checkLocationPermission(getContext(),new PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(getContext(), ExamineTestAnswerActivity.class);
                                intent.putExtra("isTest", true);
                                intent.putExtra("testAnswer", apiResponse);
                                intent.putExtra(AppConstants.ACTIVITY_CONTENT, examActivityEntity);
                                startActivity(intent);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });

                    }
                }

                // The dialog is dismissed whether or not the code is 0 and before the permission
                // result arrives.
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String message) {
                dismissDialog();
            }
        });

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores;
    }

    @Override
    public void initData() {
        // With no view yet, nothing is shown. A later setTrainOnlineExamineList call or initData
        // call shows the list.
        if (mView == null) {
            return;
        }
        // A list set before the view existed shows now.
        if (mTrainList != null) {
            updateListView(isJoined);
        }
    }

    /**
     * The listener handles both online and offline entries. isJoined only decides whether
     * the rows are clickable at all.
     */
    private void updateListView(boolean isJoined) {
        // This guard covers a call made before any list has been set, so the adapter and the click
        // lookups always get a list.
        if (mTrainList == null) {
            mTrainList = new ArrayList<>();
        }

        mOnItemClickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every method value other than 2 takes the online branch, not only 1.
                if (mTrainList.get(position).getExamMethod() == 2){//考试方式：1.线上 2.线下
                    Intent intent = new Intent(getContext(), TrainClassExamineDetailActivity.class);
                    intent.putExtra("SerializableEntity", mTrainList.get(position));
                    intent.putExtra("isOffineExamine", true);
                    startActivity(intent);
                } else {//线上考试

                    // Only NOTCOMMIT_TEST starts a test session. Every other status opens the
                    // detail screen with the entry's moduleId and examActivityId.
                    if (mTrainList.get(position).getExamStatus().equals("NOTCOMMIT_TEST")) {
                        requestAccessTest(mTrainList.get(position).getModuleId());
                    } else {
                        Intent intent = new Intent(getContext(), ExamineTestDetailActivity.class);
                        intent.putExtra("moduleId", mTrainList.get(position).getModuleId());
                        intent.putExtra("examActivityId", mTrainList.get(position).getExamActivityId());
                        startActivity(intent);
                    }
                }

            }
        };
        // Each call builds a new adapter over the current list and replaces the one set before it.
        mTrainOnlineExamineAdapter = new TrainOnlineExamineAdapter(getActivity(), mTrainList);
        // The parameter shadows the field. Both callers pass the stored field, so the two always
        // match.
        if (isJoined) {
            mTrainOnlineExamineAdapter.setOnItemClickListener(mOnItemClickListener);
        } else {
            mTrainOnlineExamineAdapter.setOnItemClickListener(null);
        }
        loadMoreListView.setAdapter(mTrainOnlineExamineAdapter);
    }

    /**
     * This is the public entry point for the list. The caller's list is kept by reference and is
     * not copied.
     */
    public void setTrainOnlineExamineList(List<ExamineTestEntity> trainList, boolean isJoined) {
        // A null list becomes an empty one. Without a view, the list and the flag are stored, and
        // initData shows them.
        mTrainList = (trainList == null ? new ArrayList<ExamineTestEntity>() : trainList);
        this.isJoined = isJoined;
        // When the view is absent, the list and flag are only stored here.
        if(mView != null) {
            updateListView(isJoined);
        }
    }
}
