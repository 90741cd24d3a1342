/*
 * Shows one exam's details and drives its action button from the server's status string. initData
 * reads the module id from the Intent and loads the detail. updateUI fills the text views, then
 * initStatusBtn maps the status to the button's text, its visibility and its click handler.
 * Starting a test chains four steps: startTest, the answer list, a location permission check, then
 * the answer screen. The detail entity, its activity id and the button's enabled state are shared
 * across these callbacks. An ExamineUpdateData event reloads everything, and onResume enables the
 * button again.
 */
package com.velsatia.zgxy.examine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.model.api.ExamineEnrollApiResponse;
import com.velsatia.zgxy.model.api.ExamineStartTestApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestAnswerApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestDetailApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineDetailEntity;
import com.velsatia.zgxy.model.app.examine.ExamineStartTestEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.GetIpUtil;
import com.velsatia.zgxy.utils.eventbus.ExamineUpdateData;
import com.velsatia.zgxy.utils.interfaces.PermissionCallBack;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:考试详情页
 */

public class ExamineTestDetailActivity extends BaseActivityWithTop {

    @Bind(R.id.tv_examine_name)
    TextView mTvExamineName;
    @Bind(R.id.tv_examine_count)
    TextView mTvExamineCount;
    @Bind(R.id.tv_examine_duration)
    TextView mTvExamineDuration;
    @Bind(R.id.tv_examine_total_score)
    TextView mTvExamineTotalScore;
    @Bind(R.id.tv_examine_pass_score)
    TextView mTvExaminePassScore;
    @Bind(R.id.tv_examine_start_time)
    TextView mTvExamineStartTime;
    @Bind(R.id.tv_examine_end_time)
    TextView mTvExamineEndTime;
    @Bind(R.id.tv_examine_target)
    TextView mTvExamineTarget;
    @Bind(R.id.ll_examine_target)
    LinearLayout mLlExamineTarget;
    @Bind(R.id.ll_examine_intro)
    LinearLayout mLlExamineIntro;
    @Bind(R.id.tv_examine_intro)
    TextView mTvExamineIntro;
    @Bind(R.id.btn_examine_history)
    TextView mBtnExamineHistory;
    @Bind(R.id.btn_examine_enroll_again)
    TextView mBtnExamineEnrollAgain;
    @Bind(R.id.v_line_examine)
    View mVLineExamine;
    @Bind(R.id.tv_examine_blank)
    TextView mTvExamineBlank;

    /**
     * A value of -1 means no module id arrived in the Intent; requestData, the start-test click
     * and requestTestAnswer all return early while it stays -1.
     */
    private int mModuleId = -1;
    private ExamineActionImpl mActionImpl;
    /**
     * Holds the last detail loaded with code 0 and stays null until then; the history button and
     * the permission callback read its name and attempt id.
     */
    private ExamineDetailEntity mExamineDetailEntity;
    /**
     * Copied from the loaded entity in updateUI; the enroll click does nothing while it is still
     * -1.
     */
    private int mExamActivityId = -1;
    /**
     * Both values are read once in initData and sent unchanged with every start-test request.
     */
    private String mIdentification;
    private String mIP;

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_test_detail;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.examine_detail_title);
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        // If the extra is missing the default of -1 applies, so requestData returns without making
        // a request or showing a dialog.
        mModuleId = getIntent().getIntExtra("moduleId", -1);
        mActionImpl = new ExamineActionImpl(getApplicationContext());
        mIdentification = GetIpUtil.getInstance().getIdentification(InnerAPI.context);
        mIP = GetIpUtil.getInstance().getIpAddress(InnerAPI.context);
        // Loads the detail; the UI and the action button stay in their layout state until the
        // response arrives.
        requestData();
        // Registers the activity as the history button's listener; its id is handled in
        // onWidgetClick.
        mBtnExamineHistory.setOnClickListener(this);
        //注册eventBus
        registerEventBus();
    }

    /**
     * 获取考试详情
     */
    private void requestData() {
        if (mModuleId == -1) {
            return;
        }
        // The dialog opened here is closed in both callbacks, whatever the response code.
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getExamineTestDetail(mModuleId, new IApiCallbackListener<ExamineTestDetailApiResponse>() {
            @Override
            public void onSuccess(ExamineTestDetailApiResponse response) {
                // A non-zero code, or no entity, keeps the previously loaded entity and only closes
                // the dialog.
                if (response.getCode() == 0 && response.getExamActivityEntity() != null) {
                    mExamineDetailEntity = response.getExamActivityEntity();
                    MyLog.e("考试", "考试名称{0}， ID：{1}", mExamineDetailEntity.getExamActivityName(),
                            mExamineDetailEntity.getExamActivityId());
                    updateUI(mExamineDetailEntity);
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });
    }

    private void updateUI(ExamineDetailEntity examineDetailEntity) {
        if (examineDetailEntity == null) {
            return;
        }
        // Stored here so the enroll click, which runs later, can send this id.
        mExamActivityId = examineDetailEntity.getExamActivityId();
        if (mTvExamineName != null) {
            // An empty or null name shows an empty string instead of the raw value.
            mTvExamineName.setText(StrUtil.isEmpty(examineDetailEntity.getExamActivityName()) ?
                    "" : examineDetailEntity.getExamActivityName());
        }
        if (mTvExamineCount != null) {
            // A remaining count of exactly 99 shows the unlimited text; any other value, such as
            // 2, is put into the attempt-count format string.
            if (examineDetailEntity.getRestAttemptCounts() == 99) {
                mTvExamineCount.setText(R.string.examine_content_unlimited);
            } else {
                mTvExamineCount.setText(getString(R.string.examine_content_attemptCounts,
                        examineDetailEntity.getRestAttemptCounts()));
            }
        }

        if (mTvExamineDuration != null) {
            int answerTime = examineDetailEntity.getAnswerTime();
            // An answer time of 0 shows the infinite-duration text; any other value, such as 60,
            // fills the duration format.
            if (answerTime == 0) {
                mTvExamineDuration.setText(getString(R.string.examine_infinite_duration));
            } else {
                mTvExamineDuration.setText(getString(R.string.examine_test_duration, answerTime));
            }
        }

        if (mTvExamineTotalScore != null) {
            // Math.rint rounds half to even before the cast, so 89.5 shows 90 but 88.5 shows 88,
            // and 89.4 shows 89.
            mTvExamineTotalScore.setText(getString(R.string.examine_final_score,
                    (int) Math.rint(examineDetailEntity.getScore())));
        }

        if (mTvExaminePassScore != null) {
            // The pass score is rounded the same way and uses the same format string as the total
            // score.
            mTvExaminePassScore.setText(getString(R.string.examine_final_score,
                    (int) Math.rint(examineDetailEntity.getPassingScore())));
        }

        if (mTvExamineStartTime != null) {
            String examStartDate = examineDetailEntity.getExamStartDate();
            // A missing date shows "--"; otherwise the server string is reformatted to
            // year-month-day hour:minute.
            String startTime = StrUtil.isEmpty(examStartDate) ? "--" :
                    DateUtil.getStringByFormat(examStartDate, "yyyy-MM-dd HH:mm");
            mTvExamineStartTime.setText(startTime);
        }
        if (mTvExamineEndTime != null) {
            String examEndDate = examineDetailEntity.getExamEndDate();
            String endTime = StrUtil.isEmpty(examEndDate) ? "--" :
                    DateUtil.getStringByFormat(examEndDate, "yyyy-MM-dd HH:mm");
            mTvExamineEndTime.setText(endTime);
            // 考试目标
            String examObjective = examineDetailEntity.getExamObjective();
            // This block sits inside the end-time null check, so the objective row is shown only
            // when the end-time view is bound and the objective is non-empty.
            if (!StrUtil.isEmpty(examObjective)) {
                mLlExamineTarget.setVisibility(View.VISIBLE);
                mTvExamineTarget.setText(examObjective);
            }
        }

        if (mLlExamineIntro != null) {
            String examDesc = examineDetailEntity.getExamDesc();
            // The intro row is made visible only for a non-empty description; an empty one leaves
            // the row as it already was.
            if (!StrUtil.isEmpty(examDesc)) {
                mLlExamineIntro.setVisibility(View.VISIBLE);
                mTvExamineIntro.setText(examDesc);
            }
        }

        String buttonStatus = examineDetailEntity.getButtonStatus();
        // The status decides the button's text and click handler, so it runs after all the text
        // fields are filled.
        initStatusBtn(buttonStatus);
    }

    /**
     * 根据考试状态设置按钮
     */
    private void initStatusBtn(String buttonStatus) {
        // An empty status leaves both buttons and the history row exactly as they already were.
        if (StrUtil.isEmpty(buttonStatus)) {
            return;
        }
        boolean isBtnShow = true;
        int textId = -1;
        int status = -1;
        // Any string outside these seven cases leaves status at -1. For example, "DONE" matches no
        // case, textId stays -1 and the action button is not shown. isBtnShow stays true, so the
        // history button and the blank view are shown.
        switch (buttonStatus) {
            case "SIGNUP":
                //未考试  -- 可以点击报名
                status = 0;
                break;
            case "APPROVING":
                //审核中
                status = 1;
                break;
            case "ASSESSING":
                // 考核中
                status = 2;
                break;
            case "REJECTED":
                //审核不通过
                status = 3;
                break;
            case "STARTTEST":
                //可以考试
                status = 4;
                break;
            case "TESTAGIN":
                //再考一次
                status = 5;
                break;
            case "ASSESSING_HISTORY":
                // 历史考试-- 考核中
                status = 6;
                break;
        }

        switch (status) {
            // The click listener wired here sends an enrollment request. After a successful
            // enrollment, initStatusBtn runs again with the returned status, which replaces this
            // listener with the one for that status, or clears it while waiting or refused.
            case 0:
                textId = R.string.examine_btn_enroll;
                isBtnShow = false;
                requestEnrollTest();
                break;
            case 1:
                // Waiting for approval: the button is drawn selected and its listener is removed,
                // so taps do nothing.
                if (mBtnExamineEnrollAgain != null) {
                    mBtnExamineEnrollAgain.setSelected(true);
                    mBtnExamineEnrollAgain.setOnClickListener(null);
                }
                isBtnShow = false;
                textId = R.string.examine_btn_approving;
                break;
            case 2:
                if (mBtnExamineEnrollAgain != null) {
                    mBtnExamineEnrollAgain.setSelected(true);
                    mBtnExamineEnrollAgain.setOnClickListener(null);
                }
                isBtnShow = false;
                textId = R.string.examine_btn_assessing;
                break;
            case 3:
                // Rejected clears the listener but does not set the selected state, unlike the
                // approving and assessing cases.
                if (mBtnExamineEnrollAgain != null) {
                    mBtnExamineEnrollAgain.setOnClickListener(null);
                }
                isBtnShow = false;
                textId = R.string.examine_btn_rejected;
                break;
            case 4:
                // Starting a first test hides the history row; the click handler is wired by
                // requestAccessTest.
                isBtnShow = false;
                textId = R.string.examine_btn_start_test;
                requestAccessTest();
                break;
            case 5:
                // A retake leaves isBtnShow true, so the history button stays visible next to the
                // retake button.
                textId = R.string.examine_btn_again;
                requestAccessTest();
                break;
            case 6:
                // The history-assessing state is drawn selected, but its listener is not cleared,
                // and the history row stays visible.
                if (mBtnExamineEnrollAgain != null) {
                    mBtnExamineEnrollAgain.setSelected(true);
                }
                textId = R.string.examine_btn_assessing;
                break;
        }

        // The action button is made visible only when one of the seven statuses matched and gave
        // it a text.
        if (textId != -1 && mBtnExamineEnrollAgain != null) {
            mBtnExamineEnrollAgain.setVisibility(View.VISIBLE);
            mBtnExamineEnrollAgain.setText(textId);
        }

        if (isBtnShow) {
            if (mBtnExamineHistory != null) {
                mBtnExamineHistory.setVisibility(View.VISIBLE);
            }
            if (mTvExamineBlank != null) {
                mTvExamineBlank.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTvExamineBlank != null) {
                mTvExamineBlank.setVisibility(View.GONE);
            }
            if (mBtnExamineHistory != null) {
                mBtnExamineHistory.setVisibility(View.GONE);
            }
            if (mVLineExamine != null) {
                mVLineExamine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始考试 / 再考一次
     */
    private void requestAccessTest() {
        // Without a bound button no listener is set, so any earlier listener stays in place.
        if (mBtnExamineEnrollAgain == null) {
            return;
        }
        mBtnExamineEnrollAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModuleId == -1) {
                    return;
                }
                // Disabled to block repeated taps while the start request runs. A failure, a refusal
                // or a denied permission enables it again, and so does onResume when the user
                // comes back to this screen.
                mBtnExamineEnrollAgain.setEnabled(false);
                showProgressDialog(R.string.alert_load_ing);
                // Logs the identification and IP sent with the start request.
                MyLog.d("mIdentification=" + mIdentification + "---------ip=" + mIP);
                mActionImpl.startTest(mModuleId, mIdentification, mIP, new IApiCallbackListener<ExamineStartTestApiResponse>() {
                    @Override
                    public void onSuccess(ExamineStartTestApiResponse response) {
                        // A non-zero code or a null entity only closes the dialog, so the button
                        // stays disabled until onResume enables it.
                        if (response.getCode() == 0) {
                            ExamineStartTestEntity examActivityEntity = response.getExamActivityEntity();
                            if (examActivityEntity != null) {
                                // Only an allowed test moves on to fetching the questions. A
                                // refusal shows the server's tip, if it has one, and enables the
                                // button again.
                                if (examActivityEntity.isAllowTest()) {
                                    requestTestAnswer(examActivityEntity);
                                } else {
                                    String tip = examActivityEntity.getTip();
                                    if (!StrUtil.isEmpty(tip)) {
                                        ToastUtil.showToast(getApplicationContext(), tip);
                                    }
                                    mBtnExamineEnrollAgain.setEnabled(true);
                                }
                            }
                        }
                        // The dialog is closed as soon as the start response is handled, even
                        // while the answer-list request started above is still pending.
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        mBtnExamineEnrollAgain.setEnabled(true);
                        dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Posted on the main thread; each event reloads the detail, which runs updateUI and
     * initStatusBtn again with the fresh status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEventMain(ExamineUpdateData param) {
        requestData();
    }

    /**
     * 获取考试题目
     */
    private void requestTestAnswer(final ExamineStartTestEntity examActivityEntity) {
        // Returning here starts no request, so the button disabled by the start click stays
        // disabled until onResume.
        if (mModuleId == -1 || examActivityEntity == null) {
            return;
        }
        // Requests the module's answer list with 0 as the second argument; the response is passed
        // whole to the answer screen.
        mActionImpl.getAnswerList(mModuleId, 0, new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
            @Override
            public void onSuccess(final ExamineTestAnswerApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    // The caller only gets here after isAllowTest was true, so this check passes
                    // for that same entity.
                    if (examActivityEntity.isAllowTest()) {
                        // Entering the answer screen needs location permission. Granting opens it;
                        // denying enables the button again.
                        AppUtil.checkLocationPermission(ExamineTestDetailActivity.this, new PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                // 表示可以考试,进入答题界面
                                Intent intent = new Intent(getApplicationContext(), ExamineTestAnswerActivity.class);
                                intent.putExtra("isTest", true);
                                intent.putExtra("testAnswer", apiResponse);
                                intent.putExtra(AppConstants.ACTIVITY_CONTENT, examActivityEntity);
                                // The title comes from the loaded detail entity, not from the
                                // start-test entity.
                                intent.putExtra("title", mExamineDetailEntity.getExamActivityName());
                                // After a launch the button stays disabled until onResume runs on
                                // return to this screen.
                                startActivity(intent);
                            }

                            @Override
                            public void onDenied() {
                                mBtnExamineEnrollAgain.setEnabled(true);
                            }
                        });

                    }
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                mBtnExamineEnrollAgain.setEnabled(true);
                dismissDialog();
            }
        });
    }

    /**
     * 立即报名
     */
    private void requestEnrollTest() {
        if (mBtnExamineEnrollAgain == null) {
            return;
        }
        mBtnExamineEnrollAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays inert until a detail has loaded and updateUI has stored the activity id.
                if (mExamActivityId == -1) {
                    return;
                }
                // Unlike starting a test, enrollment shows no dialog and does not disable the
                // button, so repeated taps each send a request.
                mActionImpl.enrollTest(mExamActivityId, new IApiCallbackListener<ExamineEnrollApiResponse>() {
                    @Override
                    public void onSuccess(ExamineEnrollApiResponse response) {
                        if (response.getCode() == 0) {
                            ExamineDetailEntity examActivityEntity = response.getExamActivityEntity();
                            if (examActivityEntity != null) {
                                String buttonStatus = examActivityEntity.getButtonStatus();
                                // Only the status is copied into the cached entity, so a later
                                // read sees the new state while the other fields stay as first
                                // loaded.
                                mExamineDetailEntity.setButtonStatus(buttonStatus);
                                // Redraws the button for the new status. For example, "APPROVING"
                                // shows the approving text, marks the button selected and removes
                                // this listener.
                                initStatusBtn(buttonStatus);
                                String tip = examActivityEntity.getTip();
                                if (!StrUtil.isEmpty(tip)) {
                                    ToastUtil.showToast(getApplicationContext(), tip);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_examine_history:
                Intent intent = new Intent(getApplicationContext(), ExamineTestHistoryActivity.class);
                intent.putExtra("moduleId", mModuleId);
                // Both the attempt id and the title come from the loaded detail entity.
                intent.putExtra("actTestAttId", mExamineDetailEntity.getActTestAttId());
                intent.putExtra("title", mExamineDetailEntity.getExamActivityName());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //反注册eventbus
        unregisterEventBus();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the button again after returning from the answer screen, and after any start
        // path that left it disabled.
        mBtnExamineEnrollAgain.setEnabled(true);
    }
}
