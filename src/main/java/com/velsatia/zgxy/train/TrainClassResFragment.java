/*
 * Lists the resources of one training class, grouped under course-name headings, and launches the
 * chosen resource or test. The host passes a detail response to setTrainResOrSurvey;
 * updateListView then flattens it into title and resource rows and rebinds a new adapter, with
 * taps enabled only when the user has joined. Tapping a resource first saves attendance, and on
 * success opens a video (local file if downloaded) or a web view. Playback position events upload
 * the position, with at most one upload in flight per module. onResume reports the study period
 * for the last opened resource. Tapping a test row either starts a new test or loads an earlier
 * attempt's answers, then opens ExamineTestAnswerActivity.
 */
package com.velsatia.zgxy.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.core.study.StudyActionImpl;
import com.velsatia.zgxy.examine.ExamineTestAnswerActivity;
import com.velsatia.zgxy.model.api.ExamineStartTestApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestAnswerApiResponse;
import com.velsatia.zgxy.model.api.FTFTrainClassDetailApiResponse;
import com.velsatia.zgxy.model.api.StudyResAttendanceApiResponse;
import com.velsatia.zgxy.model.api.TrainClassDetailApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineStartTestEntity;
import com.velsatia.zgxy.model.app.study.CourseNameTitle;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.model.app.train.TrainSurveyEntity;
import com.velsatia.zgxy.train.adapter.TrainClassResAdapter;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.GetIpUtil;
import com.velsatia.zgxy.utils.IntentJumpUtil;
import com.velsatia.zgxy.utils.eventbus.CurrentPositionMsgEvent;
import com.velsatia.zgxy.utils.eventbus.ExamineUpdateData;
import com.velsatia.zgxy.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.velsatia.zgxy.utils.interfaces.PermissionCallBack;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainClassResFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Decides in updateListView whether row taps are handled at all.
     */
    private boolean isJoined;
    private RecyclerView.LayoutManager mLayoutManager;
    private TrainClassResAdapter mTrainResAdapter;
    /**
     * Flat row list shown by the adapter, rebuilt by updateResView from mResourceEntityList.
     */
    private List<TrainClassResAdapter.StudyInfoEntity> mTrainList;
    private FTFTrainClassDetailApiResponse mFTFTrainClassDetailApiResponse;
    private TrainClassDetailApiResponse mTrainClassDetailApiResponse;
    /**
     * courseId and actAttId come from the latest detail response and are sent with the attendance,
     * study period and play position calls.
     */
    private int courseId;
    private List<CourseResEntity> mResourceEntityList;
    private StudyActionImpl mStudyAction;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Resource last tapped; set before saveResourceAttendance and later read by its callback, by
     * onResume and by play position events.
     */
    private CourseResEntity clickResEntity;
    private ExamineActionImpl mExamineActionImpl;
    //当前需要上传的播放位置的模块的Id
    private static int uploadingPlayPositionModule = -1;
    /**
     * History id returned by the attendance call, sent with each play position upload.
     */
    int mActResAttHistoryId = 0;
    private int actAttId;

    public static TrainClassResFragment newInstance(boolean isDownload) {
        TrainClassResFragment fragment = new TrainClassResFragment();
        Bundle args = new Bundle();
        args.putBoolean("isDownload", isDownload);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().post(new StudyInfoDownloadMsgEvent(0));

    }

    @Override
    public void initWidget() {
        showContent();
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        // Built here but attached only in updateListView, and only when isJoined is true.
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (mTrainList.get(position).mType) {
                    case TrainClassResAdapter.TYPE_RES_RES:
                        clickResEntity = mTrainList.get(position).mCourseResEntity;
                        //调用保存签到,成功后开始播放视频或者打开网页查看
                        saveResourceAttendance();
                        break;
                    case TrainClassResAdapter.TYPE_RES_SURVEY:
                        //跳转到考试界面
                        TrainSurveyEntity mSurveyEntity = mTrainList.get(position).mSurveyEntity;
                        // A history id of 0 or less means there is no earlier attempt, so a new
                        // test is requested first; otherwise that attempt's answers are fetched
                        // directly.
                        if (mSurveyEntity.getActTestHistoryId() <= 0) {
                            requestAccessTest(mSurveyEntity.getModuleId());
                        } else {
                            requestAnswerData(mSurveyEntity.getModuleId(), mSurveyEntity.getActTestHistoryId(), null);
                        }
                        break;
                    default:
                        break;
                }

            }
        };
    }

    private void requestAccessTest(int moduleId) {
        if (mExamineActionImpl == null) {
            mExamineActionImpl = new ExamineActionImpl(getContext());
        }

        // A module id of -1 returns before any dialog is shown or request is sent.
        if (moduleId == -1) {
            return;
        }

        showProgressDialog(R.string.alert_load_ing);
        // The device identification and IP address are sent along with the start request.
        String identification = GetIpUtil.getInstance().getIdentification(InnerAPI.context);
        String ipAddress = GetIpUtil.getInstance().getIpAddress(InnerAPI.context);
        mExamineActionImpl.startTest(moduleId, identification, ipAddress, new IApiCallbackListener<ExamineStartTestApiResponse>() {
            @Override
            public void onSuccess(ExamineStartTestApiResponse response) {
                if (response.getCode() == 0) {
                    ExamineStartTestEntity examActivityEntity = response.getExamActivityEntity();
                    if (examActivityEntity != null) {
                        // When the test is not allowed, only the server's tip is shown, if it has
                        // one, and nothing is opened.
                        if (examActivityEntity.isAllowTest()) {
                            requestAnswerData(examActivityEntity.getModuleId(), examActivityEntity.getActTestHistoryId(), examActivityEntity);
                        } else {
                            String tip = examActivityEntity.getTip();
                            if (!StrUtil.isEmpty(tip)) {
                                ToastUtil.showToast(getContext(), tip);
                            }
                        }
                    }
                }
                // The dialog closes whatever the response code is.
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissDialog();
            }
        });
    }

    private void requestAnswerData(final int moduleId, final int actTestHistoryId, final ExamineStartTestEntity entity) {
        if (mExamineActionImpl == null) {
            mExamineActionImpl = new ExamineActionImpl(getContext());
        }
        showProgressDialog(R.string.alert_load_ing);
        mExamineActionImpl.getAnswerList(moduleId, actTestHistoryId, new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
            @Override
            public void onSuccess(final ExamineTestAnswerApiResponse apiResponse) {
                dismissDialog();
                if (apiResponse.getCode() == 0) {
                    // History id 0 marks a new attempt: it opens in test mode and only after
                    // location permission is granted. Any other id opens in non-test mode. From
                    // requestAccessTest the id comes from the start response; from a test-row tap
                    // it is always above 0.
                    if (actTestHistoryId == 0) {
                        AppUtil.checkLocationPermission(getContext(), new PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                startTest(true, actTestHistoryId, apiResponse, entity);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                    } else {
                        startTest(false, actTestHistoryId, apiResponse, entity);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissDialog();
            }
        });
    }

    private void startTest(boolean isTest, int actTestHistoryId, ExamineTestAnswerApiResponse response, ExamineStartTestEntity entity) {
        Intent intent = new Intent(getContext(), ExamineTestAnswerActivity.class);
        intent.putExtra("isTest", isTest);
        intent.putExtra("isTrain", true);
        intent.putExtra("testAnswer", response);
        // Any non-zero history id also sets the survey flag.
        if (actTestHistoryId != 0) {
            intent.putExtra("isSurvey", true);
        }
        // entity is null when the tap came from a test row that already had an attempt.
        intent.putExtra(AppConstants.ACTIVITY_CONTENT, entity);
        startActivity(intent);

    }

    @Override
    public void initData() {
        // Without a view there is nothing to bind. Data set earlier by setTrainResOrSurvey is kept
        // and shown when initData runs with a view.
        if (mView == null) {
            return;
        }
        mStudyAction = new StudyActionImpl(getContext());
        if (mTrainList == null) {
            mTrainList = new ArrayList<>();
        }
        registerEventBus();
        updateListView();
    }


    /**
     * 设置数据
     *
     * @param mTrainClassDetailApiResponse
     * @param isJoined
     */
    public void setTrainResOrSurvey(TrainClassDetailApiResponse mTrainClassDetailApiResponse, boolean isJoined) {
        this.isJoined = isJoined;
        this.mTrainClassDetailApiResponse = mTrainClassDetailApiResponse;
        // Stores the response; the rows are built now if the view exists, otherwise by initData
        // later.
        this.courseId = this.mTrainClassDetailApiResponse.getCourseId();
        actAttId = this.mTrainClassDetailApiResponse.getActAttId();
        mResourceEntityList = mTrainClassDetailApiResponse.getResourceList();
        if (this.mView != null) {
            updateListView();
        }
    }

    /**
     * This overload does not touch isJoined, so tap handling keeps whatever value was set before.
     */
    public void setTrainResOrSurvey(FTFTrainClassDetailApiResponse mFTFTrainClassDetailApiResponse) {
        this.mFTFTrainClassDetailApiResponse = mFTFTrainClassDetailApiResponse;
        this.courseId = this.mFTFTrainClassDetailApiResponse.getCourseId();
        actAttId = this.mFTFTrainClassDetailApiResponse.getActAttId();
        mResourceEntityList = mFTFTrainClassDetailApiResponse.getResourceList();
        if (this.mView != null) {
            updateListView();
        }
    }

    private void updateListView() {
        //更新数据
        if (mResourceEntityList == null) {
            mResourceEntityList = new ArrayList<>();
        }
        // Rows are rebuilt only once initData has created mTrainList.
        if (mTrainList != null) {
            updateResView();
        }

        // A new adapter is created on every update instead of notifying the old one.
        mTrainResAdapter = new TrainClassResAdapter(getActivity(), mTrainList);
        if (isJoined) {
            mTrainResAdapter.setOnItemClickListener(mOnItemClickListener);
        } else {
            mTrainResAdapter.setOnItemClickListener(null);
        }
        recyclerview.setAdapter(mTrainResAdapter);
    }

    /**
     * A heading row is inserted whenever a resource's course name differs from the previous
     * resource's. For example, names A, A, B give title A, res, res, title B, res; a later A after
     * B would get its own second heading.
     */
    private void updateResView() {
        mTrainList = new ArrayList<>();
        String courseName = null;
        for (CourseResEntity resEntity : mResourceEntityList) {
            TrainClassResAdapter.StudyInfoEntity studyInfoEntity = new TrainClassResAdapter.StudyInfoEntity(TrainClassResAdapter.TYPE_RES_RES);
            studyInfoEntity.mCourseResEntity = resEntity;
            if (courseName == null || !courseName.equals(resEntity.getCourseName())) {
                CourseNameTitle mCourseNameTitle = new CourseNameTitle();
                mCourseNameTitle.setTitlename(resEntity.getCourseName());

                TrainClassResAdapter.StudyInfoEntity entity = new TrainClassResAdapter.StudyInfoEntity(TrainClassResAdapter.TYPE_RES_TITLE);
                entity.mCourseNameTitle = mCourseNameTitle;
                mTrainList.add(entity);
                courseName = resEntity.getCourseName();
            }
            mTrainList.add(studyInfoEntity);
        }
    }

    private void saveResourceAttendance() {
        showProgressDialog(R.string.alert_load_ing);
        // The callback is a field initialised at construction, so it exists before any tap.
        mStudyAction.saveResourceAttendance(courseId, clickResEntity.getResId(), clickResEntity.getModuleId(), actAttId, mActionCallbackListener);
    }

    private IActionCallbackListener mActionCallbackListener = new IActionCallbackListener<StudyResAttendanceApiResponse>() {
        @Override
        public void onSuccess(StudyResAttendanceApiResponse response, Object... ext) {
            //记录开始时间
            clickResEntity.setStartTimestamp(response.getStartTimestamp());
            mActResAttHistoryId = response.getActResAttHistoryId();
            startResource();
            dismissDialog();
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            dismissDialog();
            ToastUtil.showToast(getContext(), errorMsg);
        }
    };

    private void startResource() {
        if ("VIDEO".equals(clickResEntity.getResType())) {
            //播放视频
            if (DownloadTaskManager.getImpl().isDownloadFinish(clickResEntity)) {

                IntentJumpUtil.studyVideoIntent(getContext(),
                        clickResEntity.getModuleName(), clickResEntity.getLocalPath(),
                        clickResEntity.getPlayPosition(), true, clickResEntity.getCompletedFlag());

            } else {

                IntentJumpUtil.studyVideoIntent(getContext(),
                        clickResEntity.getModuleName(), clickResEntity.getResPath(),
                        clickResEntity.getPlayPosition(), false, clickResEntity.getCompletedFlag());
            }

        } else {
            //跳到网页查看
            IntentJumpUtil.studyResWatchIntent(getActivity(),
                    clickResEntity.getResType(), clickResEntity.getResContent(),clickResEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiMsgEventUpdate(ExamineUpdateData event) {
        event.getActTestHistoryId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores;
    }

    @Override
    public void onResume() {
        super.onResume();
        //onresume的时候关闭进度条。
        if (clickResEntity != null) {
            // Sent on every resume while a resource has been tapped, including on return from the
            // player; both outcomes are ignored.
            mStudyAction.saveStudyPeriod(clickResEntity.getResId(), clickResEntity.getModuleId(), actAttId, clickResEntity.getStartTimestamp(), new IActionCallbackListener() {
                @Override
                public void onSuccess(Object result, Object... ext) {

                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {

                }
            });
        }
        // Also closes a dialog left open when another screen was launched.
        dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with registerEventBus in initData.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveCurrentPositonEvent(CurrentPositionMsgEvent positionMsgEvent) {

        //获取接收到的模块的位置存到当前的模块的entity里边
        clickResEntity.setPlayPosition(positionMsgEvent.getPlayPosition());
        //当剩余时间小于10s设定为已完成
        if (Math.abs(positionMsgEvent.getDuration() - positionMsgEvent.getPlayPosition()) < 10) {
            clickResEntity.setCompletedFlag(1);
            mTrainResAdapter.notifyDataSetChanged();
        }
        //同一模块的上次回传尚未返回时不再上传
        if (uploadingPlayPositionModule == clickResEntity.getModuleId()) {
            MyLog.d("play", "上次回传位置接口还没有返回:" + clickResEntity.getCourseName());
            return;
        }

        uploadingPlayPositionModule = clickResEntity.getModuleId();
        MyLog.d("event接收到的位置" + positionMsgEvent.getPlayPosition());
        //调用上传服务器接口
        mStudyAction.savePlayPosition(actAttId, clickResEntity.getModuleId(), positionMsgEvent.getPlayPosition(), mActResAttHistoryId, new IActionCallbackListener() {
            @Override
            public void onSuccess(Object result, Object... ext) {
                MyLog.d("play", "发送成功");
                // Cleared on both success and failure so the next position event can upload.
                uploadingPlayPositionModule = -1;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                MyLog.d("play", "发送失败");
                uploadingPlayPositionModule = -1;
            }
        });
    }
}
