/*
 * Lists a course's pretest, resources and post-test, or a training class's resources, and opens
 * whichever row is tapped. Tests start ExamineTestDetailActivity. Resources are first recorded as
 * attended on the server, except in download mode, and then opened in a video player or a resource
 * viewer. Callers hand over data through setStudyResExamShow (course mode) or setTrainResOrSurvey
 * (train mode), and each call rebuilds the rows and the adapter. These setters depend on
 * initWidget having bound the view and the click listener and on initData having created the
 * lists. clickResEntity is shared by the click path, the attendance callback, EventBus
 * play-position events and onResume, which reports study time.
 */
package com.velsatia.zgxy.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.base.app.IsNetworkConnected;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.db.DBDownloadController;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.core.study.StudyActionImpl;
import com.velsatia.zgxy.examine.ExamineTestDetailActivity;
import com.velsatia.zgxy.model.api.StudyResAttendanceApiResponse;
import com.velsatia.zgxy.model.api.TrainClassDetailApiResponse;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.model.app.study.CourseExamEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.model.app.train.TrainSurveyEntity;
import com.velsatia.zgxy.study.adapter.StudyInfoResAdapter;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.IntentJumpUtil;
import com.velsatia.zgxy.utils.JumpPermissionUtil;
import com.velsatia.zgxy.utils.eventbus.CurrentPositionMsgEvent;
import com.velsatia.zgxy.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程资源列表
 */
public class StudyInfoResFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private TrainClassDetailApiResponse mTrainClassDetailApiResponse;

    private CourseEntity mCourseEntity;
    private TrainSurveyEntity mTrainSurveyEntity;
    private CourseExamEntity mCoursePREntity;//前测
    private CourseExamEntity mCourseAFEntity;//后测
    /**
     * Decides which rows updateListView builds and which row types a click handles.
     */
    private boolean mIsCourse = true;
    private List<CourseResEntity> mResourceEntityList;

    /**
     * Row models. Type 1 carries the pretest, 3 the post-test and 5 a resource. Types 0, 2 and 4
     * carry no entity and sit before each group.
     */
    private List<StudyInfoResAdapter.StudyInfoEntity> mStudyInfoList;
    /**
     * The video resources only, passed to the adapter in course mode alone.
     */
    private List<CourseResEntity> mVideoResList;

    private int courseId;
    private int actModuleId;
    private int actAttId;

    private RecyclerView.LayoutManager mLayoutManager;
    private StudyInfoResAdapter mStudyInfoResAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private StudyActionImpl mStudyAction;

    /**
     * The resource last tapped. Later callbacks, play-position events and onResume all act on it.
     */
    private CourseResEntity clickResEntity;
    private DBDownloadController mDBDownloadController;

    /**
     * Both flags come from the arguments set in newInstance and are read in initData. In download
     * mode the server attendance call and the study-period report are skipped.
     */
    private boolean isDownload = false;
    private boolean isControl = false;

    /**
     * Filled from the attendance response and sent with every play-position save. It stays 0 in
     * download mode, where no attendance request is made.
     */
    int mActResAttHistoryId = 0;

    /**
     * 播放资源进度，用RecyclerView 需要判断
     */
    private static int uploadingPlayPositionModule = -1;

    /**
     * Arguments are used so the flags survive fragment re-creation. initData reads them back.
     */
    public static StudyInfoResFragment newInstance(boolean isDownload, boolean isControl) {
        StudyInfoResFragment mFragment = new StudyInfoResFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isControl", isControl);
        bundle.putBoolean("isDownload", isDownload);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The course-description fragment posts 1 here instead.
        EventBus.getDefault().post(new StudyInfoDownloadMsgEvent(0));
    }

    @Override
    public void initWidget() {
        showContent();
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        mDBDownloadController = new DBDownloadController();
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long l) {
                // In course mode only types 1, 3 and 5 respond. In train mode only resource rows
                // (type 5) do, and header rows do nothing.
                if (mIsCourse) {
                    switch (mStudyInfoList.get(position).mType) {
                        case 1:
                            //是否无权限
                            if (JumpPermissionUtil.getStudyResEnterPermission(mCoursePREntity.getAllowEnter())) {
                                ToastUtil.showToast(getContext(), R.string.study_res_pr);
                                return;
                            }
                            Intent prIntent = new Intent(getContext(), ExamineTestDetailActivity.class);
                            // The test screen receives only the exam's moduleId.
                            prIntent.putExtra("moduleId", mCoursePREntity.getModuleId());
                            getContext().startActivity(prIntent);
                            break;
                        case 5:
                            clickResEntity = mStudyInfoList.get(position).mCourseResEntity;
                            saveResourceAttendance();
                            break;
                        case 3:
                            //是否无权限
                            if (JumpPermissionUtil.getStudyResEnterPermission(mCourseAFEntity.getAllowEnter())) {
                                ToastUtil.showToast(getContext(), R.string.study_res_af);
                                return;
                            }
                            Intent afIntent = new Intent(getContext(), ExamineTestDetailActivity.class);
                            afIntent.putExtra("moduleId", mCourseAFEntity.getModuleId());
                            getContext().startActivity(afIntent);
                            break;
                    }
                } else {
                    if (mStudyInfoList.get(position).mType == 5) {
                        clickResEntity = mStudyInfoList.get(position).mCourseResEntity;
                        saveResourceAttendance();
                    }
                }
            }
        };
    }

    @Override
    public void initData() {
        // Paired with unregisterEventBus in onDestroyView, so play-position events arrive only
        // while the view exists.
        registerEventBus();
        if (getArguments() != null) {
            isDownload = getArguments().getBoolean("isDownload");
            isControl = getArguments().getBoolean("isControl");
        }
        mStudyAction = new StudyActionImpl(getContext());
        mStudyInfoList = new ArrayList<>();
        mVideoResList = new ArrayList<>();
    }

    public void setStudyResExamShow(CourseEntity mCourse
            , List<CourseResEntity> mResRestList
            , CourseExamEntity mCoursePR
            , CourseExamEntity mCourseAF) {
        this.mCourseEntity = mCourse;
        this.mResourceEntityList = mResRestList;
        this.mCoursePREntity = mCoursePR;
        this.mCourseAFEntity = mCourseAF;
        // mCourse must not be null, because its ids are read at once. These ids are sent with
        // attendance and study-period requests.
        this.courseId = mCourseEntity.getCourseId();
        this.actAttId = mCourseEntity.getActAttId();
        this.mIsCourse = true;
        updateListView();
    }

    public void setTrainResOrSurvey(TrainClassDetailApiResponse mTranDetail) {
        this.mTrainClassDetailApiResponse = mTranDetail;
        this.mResourceEntityList = mTranDetail.getResourceList();
        this.mTrainSurveyEntity = mTranDetail.getSurveyEntity();
        // In train mode the ids come from the class detail response rather than a course.
        this.courseId = mTrainClassDetailApiResponse.getCourseId();
        this.actAttId = mTrainClassDetailApiResponse.getActAttId();
        this.mIsCourse = false;
        updateListView();
    }

    /**
     * Course rows come in this order: pretest header and item, resources, post-test header and
     * item. Train mode shows only the resources. Each call builds the rows anew.
     */
    private void updateListView() {
        // Both lists are rebuilt from scratch, and a fresh adapter gets the click listener
        // attached again. Repeated calls therefore never duplicate rows.
        mStudyInfoList.clear();
        mVideoResList.clear();
        // A null resource list is treated as empty, so the type 4 row still appears with nothing
        // under it.
        if (mResourceEntityList == null) {
            mResourceEntityList = new ArrayList<>();
        }
        if (mIsCourse) {
            updatePRTestView();
            updateResView();
            updateAFTestView();
            mStudyInfoResAdapter = new StudyInfoResAdapter(getContext(), mCourseEntity, mStudyInfoList, mVideoResList);
        } else {
            updateResView();
            mStudyInfoResAdapter = new StudyInfoResAdapter(getContext(), mTrainSurveyEntity, mStudyInfoList);

        }
        mStudyInfoResAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerview.setAdapter(mStudyInfoResAdapter);
    }

    private void updateResView() {
        mStudyInfoList.add(new StudyInfoResAdapter.StudyInfoEntity(4));
        for (CourseResEntity resEntity : mResourceEntityList) {
            StudyInfoResAdapter.StudyInfoEntity subRes = new StudyInfoResAdapter.StudyInfoEntity(5);
            subRes.mCourseResEntity = resEntity;
            mStudyInfoList.add(subRes);
            // Only resources whose type equals the video code are also collected for the adapter's
            // video list.
            if (AppConstants.STUDY_RESCODE_VIDEO.equals(resEntity.getResType())) {
                mVideoResList.add(resEntity);
            }
        }
    }

    private void updatePRTestView() {
        // The pretest rows appear only for an exam with a positive moduleId. A null exam or a
        // moduleId of 0 adds nothing.
        if (mCoursePREntity != null && mCoursePREntity.getModuleId() > 0) {
            StudyInfoResAdapter.StudyInfoEntity mPRFlagEntity = new StudyInfoResAdapter.StudyInfoEntity(0);
            StudyInfoResAdapter.StudyInfoEntity mPREntity = new StudyInfoResAdapter.StudyInfoEntity(1);
            mPREntity.mCourseExamEntity = mCoursePREntity;
            mStudyInfoList.add(mPRFlagEntity);
            mStudyInfoList.add(mPREntity);
        }
    }

    private void updateAFTestView() {
        if (mCourseAFEntity != null && mCourseAFEntity.getModuleId() > 0) {
            StudyInfoResAdapter.StudyInfoEntity mAFFlagEntity = new StudyInfoResAdapter.StudyInfoEntity(2);
            StudyInfoResAdapter.StudyInfoEntity mAFEntity = new StudyInfoResAdapter.StudyInfoEntity(3);
            mAFEntity.mCourseExamEntity = mCourseAFEntity;
            mStudyInfoList.add(mAFFlagEntity);
            mStudyInfoList.add(mAFEntity);
        }
    }


    /**
     * Left empty: taps are handled by mOnItemClickListener, which the adapter receives.
     */
    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long l) {
    }

    /**
     * 确认并保存学习记录，获取开始学习计时
     */
    private void saveResourceAttendance() {
        // The dialog is closed on the permission-denied path, in both attendance callbacks and in
        // onResume. The download path relies on onResume to close it.
        showProgressDialog(R.string.alert_load_ing);
        if (isDownload) {
            // Download mode skips both the permission check and the server call, and uses the
            // position already stored on the resource.
            startResource(clickResEntity.getPlayPosition());
        } else {
            if (JumpPermissionUtil.getStudyResEnterPermission(clickResEntity.getAllowEnter())) {
                ToastUtil.showToast(getContext(), R.string.study_res_permission);
                dismissDialog();
                return;
            }
            // The result arrives in mActionCallbackListener, which opens the resource only on
            // success.
            mStudyAction.saveResourceAttendance(courseId
                    , clickResEntity.getResId()
                    , clickResEntity.getModuleId()
                    , actAttId
                    , mActionCallbackListener);
        }
    }

    /**
     * On success, the start timestamp is kept for onResume's study-period report. The history id
     * is kept for position saves, and the resource opens at the position the server returns.
     */
    private IActionCallbackListener<StudyResAttendanceApiResponse> mActionCallbackListener = new IActionCallbackListener<StudyResAttendanceApiResponse>() {
        @Override
        public void onSuccess(StudyResAttendanceApiResponse result, Object... object) {
            //确认或更新学习记录成功
            clickResEntity.setStartTimestamp(result.getStartTimestamp());
            mActResAttHistoryId = result.getActResAttHistoryId();
            clickResEntity.setCompletedFlag(result.getCompletedFlag());
            startResource(result.getPlayPosition());
            dismissDialog();
        }

        @Override
        public void onFailure(String errorEvent, String message) {
            // On failure the resource is not opened. Only the dialog closes.
            dismissDialog();
        }
    };
    /**
     * Together with isDownload, decides whether play positions are also written through
     * mDBDownloadController.
     */
    private Boolean isSave = false;

    private void startResource(int position) {
        // For videos with an empty local path but a URL, the URL is copied into resPath so
        // streaming has a source.
        if (AppConstants.STUDY_RESCODE_VIDEO.equals(clickResEntity.getResType())) {
            if (StrUtil.isEmpty(clickResEntity.getResPath()) && !StrUtil.isEmpty(clickResEntity.getResUrl())) {
                clickResEntity.setResPath(clickResEntity.getResUrl());
            }
            // A finished download plays the local file from the entity's stored position, with
            // true as the fifth argument. Otherwise resPath streams from the given position, with
            // false, so the position parameter is used only for streaming.
            if (DownloadTaskManager.getImpl().isDownloadFinish(clickResEntity)) {
                IntentJumpUtil.studyVideoIntent(getContext()
                        , clickResEntity.getModuleName()
                        , clickResEntity.getLocalPath()
                        , clickResEntity.getPlayPosition()
                        , true, clickResEntity.getCompletedFlag(), isControl);
            } else {
                IntentJumpUtil.studyVideoIntent(getContext()
                        , clickResEntity.getModuleName()
                        , clickResEntity.getResPath()
                        , position
                        , false, clickResEntity.getCompletedFlag(), isControl);
            }
        } else {
            // Non-video resources go to the viewer with their type, content and the whole entity.
            IntentJumpUtil.studyResWatchIntent(getActivity()
                    , clickResEntity.getResType()
                    , clickResEntity.getResContent()
                    , clickResEntity);
        }
    }

    /**
     * EventBus 保存资源进度
     *
     * @param event 播放位置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveCurrentPositonEvent(CurrentPositionMsgEvent event) {
        // The position is stored first, so a later attendance or save can use it. The completion
        // check uses an absolute difference: duration 600 and position 575 differ by 25, which is
        // under 30, so the flag becomes 1. A position past the end also counts.
        clickResEntity.setPlayPosition(event.getPlayPosition());
        //假如播放剩余不足30秒 pass
        if (Math.abs(event.getDuration() - event.getPlayPosition()) < 30) {
            clickResEntity.setCompletedFlag(1);
        }
        MyLog.d("event接收到的位置" + event.getPlayPosition());
        // Online, at most one save per module is in flight. Offline, nothing is sent, and the
        // position is stored locally only in download or save mode.
        if (IsNetworkConnected.isNetworkConnected(getContext())) {
            if (uploadingPlayPositionModule == clickResEntity.getModuleId()) {
                MyLog.d("play", "上次回传位置接口还没有返回:" + clickResEntity.getCourseName());
                return;
            }
            // Set before the request and reset to -1 in both callbacks, so a failed request does
            // not block later saves.
            uploadingPlayPositionModule = clickResEntity.getModuleId();
            mStudyAction.savePlayPosition(clickResEntity.getCourseActAttId()
                    , clickResEntity.getModuleId()
                    , event.getPlayPosition()
                    , mActResAttHistoryId
                    , new IActionCallbackListener() {
                        @Override
                        public void onSuccess(Object result, Object... object) {
                            uploadingPlayPositionModule = -1;
                            // Marked as sent (updata true) before being stored locally.
                            if (isSave || isDownload) {
                                clickResEntity.setUpdata(true);
                                mDBDownloadController.addPositionTask(clickResEntity);
                            }
                            MyLog.d("play", "发送成功");
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                            MyLog.d("play", "发送失败");
                            uploadingPlayPositionModule = -1;
                            if (isDownload || isSave) {
                                // Stored as not yet sent, the same as in the offline branch below.
                                clickResEntity.setUpdata(false);
                                mDBDownloadController.addPositionTask(clickResEntity);
                            }
                        }
                    });
        } else {
            if (isDownload || isSave) {
                clickResEntity.setUpdata(false);
                mDBDownloadController.addPositionTask(clickResEntity);
            }
        }
    }

    /**
     * 关闭视频是否保存数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one. It reports study time only outside
        // download mode and only after a resource has been tapped, using the start timestamp from
        // the attendance response. Both callbacks ignore the result.
        if (!isDownload) {
            if (clickResEntity != null) {
                mStudyAction.saveStudyPeriod(clickResEntity.getResId()
                        , clickResEntity.getModuleId()
                        , actAttId
                        , clickResEntity.getStartTimestamp()
                        , new IActionCallbackListener() {
                            @Override
                            public void onSuccess(Object result, Object... object) {
                            }

                            @Override
                            public void onFailure(String errorEvent, String message) {
                            }
                        });
            }
        }
        // Closes any dialog left open, including the one from the download-mode open path.
        dismissDialog();
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mStudyInfoResAdapter != null) {
            // The adapter's listener is removed and the EventBus subscription ends before the
            // ButterKnife bindings are released.
            mStudyInfoResAdapter.removeResListener();
        }
        unregisterEventBus();
        ButterKnife.unbind(this);
    }
}
