/*
 * Runs the answering screen for exams, practice and surveys. initData first lets initIntentParam
 * turn the intent extras into start entities, mode flags and one flat question list. It then
 * drives a ViewPager of questions with previous, next and overview buttons, an optional countdown
 * and a periodic autosave. Submitting from the top-right button, the back key or the end of the
 * countdown all goes through getCurrentLocation, which either reuses a stored fix or starts a
 * one-shot location request. That request's listener calls postAnswer, which sends the survey or
 * exam submission while isSubmitting blocks a second one. Between onResume and onPause the screen
 * counts app switches and screenshots, and in exam mode it appends timestamped actions to a local
 * log file that can be uploaded or cleared.
 */
package com.velsatia.zgxy.examine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.app.BaseApplication;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.AppPopupWindow;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.adapter.ExamineTestAnswerPagerAdapter;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.ExamineQuestionResultApiResponse;
import com.velsatia.zgxy.model.api.ExamineSaveTestApiResponse;
import com.velsatia.zgxy.model.api.ExamineSurveySaveApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestAnswerApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineCategoryEntity;
import com.velsatia.zgxy.model.app.examine.ExamineChopOptionEntity;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionEntity;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionResultEntity;
import com.velsatia.zgxy.model.app.examine.ExamineResultEntity;
import com.velsatia.zgxy.model.app.examine.ExamineStartTestEntity;
import com.velsatia.zgxy.model.app.examine.ExamineSurveyEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.ColorArgbConstants;
import com.velsatia.zgxy.utils.GetIpUtil;
import com.velsatia.zgxy.utils.KeyBoardUtils;
import com.velsatia.zgxy.utils.LocationService;
import com.velsatia.zgxy.utils.eventbus.ExamineUpdateData;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.manager.ScreenShotListenManager;
import com.velsatia.zgxy.utils.util.CountDownUtils;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 考试答题页
 *
 */
public class ExamineTestAnswerActivity extends BaseActivityWithTop {

    public static final String TAG = ExamineTestAnswerActivity.class.getSimpleName();

    @Bind(R.id.tv_examine_title)
    TextView examineTitle;
    @Bind(R.id.chronometer_examine_time)
    TextView mChronometerExamineTime;
    @Bind(R.id.vp_content_test)
    ViewPager mVpContentTest;
    @Bind(R.id.btn_examine_last)
    TextView mBtnExamineLast;
    @Bind(R.id.btn_examine_current_item)
    TextView mBtnExamineCurrentItem;
    @Bind(R.id.btn_examine_next)
    TextView mBtnExamineNext;
    @Bind(R.id.ll_examine_top_info)
    LinearLayout mLlExamineTopInfo;
    @Bind(R.id.tv_examine_username)
    TextView mTvExamineUserName;


    /**
     * Pager adapter over mExamineQuestionList. getUserAnswerParam is called on it before every
     * save or submit; where its int result is used, it is compared with mTestTotalCount as the
     * answered count.
     */
    private ExamineTestAnswerPagerAdapter mAdapter;
    /**
     * Questions from every category, flattened in order. Pager position p shows element p, and
     * mTestTotalCount is this list's size.
     */
    private ArrayList<ExamineQuestionEntity> mExamineQuestionList;
    /**
     * Question payload taken from the intent. When it is null, initData stops before building any
     * view state. Its getSubmitParams map is the answer payload for autosave and for both kinds of
     * submit.
     */
    private ExamineTestAnswerApiResponse mTestAnswerEntity;
    /**
     * Set only when the start extra is an ExamineStartTestEntity. It supplies the remaining
     * minutes for the countdown and the ids and timestamp for autosave, submit and log upload.
     */
    private ExamineStartTestEntity mStartTestEntity;
    /**
     * Set only for survey starts; without it submitSurveyAnswer sends nothing.
     */
    private ExamineSurveyEntity mStartSurveyEntity;

    /**
     * isSubmitting makes postAnswer refuse a second submit until a callback resets it.
     * isSuccessSubmit, once true, makes submitAnswer and the countdown's finish skip sending
     * again.
     */
    private boolean isStartSubmit, isSuccessSubmit, isSubmitting = false;
    /**
     * Mode flags read from the intent; isTest defaults to true when the extra is absent.
     */
    private boolean isSurvey, isTest, isTrain;
    public static final int RESULT_STATE_CODE = 2001;
    /**
     * 1-based index of the question on screen; the pager position is always mIndex - 1.
     */
    private int mIndex = 1;
    private int mTestTotalCount = 0;
    private ForegroundColorSpan mCurrentColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62);
    private ForegroundColorSpan mTotalColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_999999);
    private ForegroundColorSpan mNotColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_EE524D);


    private int AutoSaveTime = 5;
    /**
     * Delay in seconds before the first autosave in pollingSubmitAnswer.
     */
    private int FirstSaveTime = 5;

    private AppPopupWindow mSubmitPopup;

    private CountDownUtils mCountDownUtils;

    /**
     * Seconds left, as last reported by the countdown's tick.
     */
    private int mCurrentRemainingTime = 0;

    /**
     * Countdown callback; tick receives the remaining time in seconds, as the time * 1000
     * conversion to milliseconds shows.
     */
    private CountDownUtils.DownTimerCallBack mDownTimerCallBack = new CountDownUtils.DownTimerCallBack() {

        @Override
        public void tick(int time) {
            mCurrentRemainingTime = time;
            // Only the tick at exactly 300 seconds (five minutes) shows the auto-submit warning,
            // so it appears once. From that point on the clock is drawn in the warning color.
            if (time == 300) {
                ToastUtil.showToastCenterandLong(ExamineTestAnswerActivity.this, "5分钟后自动交卷");
                saveLog("提醒5分后会自动交卷");
            }
            mChronometerExamineTime.setTextColor(ContextCompat.getColor(ExamineTestAnswerActivity.this, time <= 300 ? R.color.color_E73119 : R.color.color_323232));
            // The seconds become milliseconds in a Date, formatted in GMT+0 so the local time zone
            // adds no offset; for example, 3725 shows as 01 : 02 : 05.
            mChronometerExamineTime.setText(mTimeFormat.format(new Date(time * 1000)));
        }

        // Runs when time is up. If no submit has succeeded yet, it goes straight to the
        // location-then-submit path without any confirmation popup.
        @Override
        public void finish() {
            saveLog("考试时间结束，倒计时已完成");
            if (!isSuccessSubmit) {
                saveLog("还没有提交答案");
                getCurrentLocation();
            }
        }
    };

    private SimpleDateFormat mTimeFormat;
    Timer timer;
    private Subscription pollingSubmitAnswerSubscription;

    /**
     * List position of this item on the calling screen. It is echoed back in the survey update
     * event; -1 when the extra is missing.
     */
    private int position = -1;

    /**
     * Built on the first visit to the overview and reused on later visits.
     */
    private ExamineQuestionResultApiResponse mTestCountQuestion;

    // 切屏次数
    private int mSwitchScreenCounts = -1;

    // 是否跳转提交考试
    private boolean mJumpTestSearch = false;

    // 本地日志文件名、时间格式和目录
    private static String logName = "考试操作记录.txt";
    /**
     * The trailing space in the pattern separates the timestamp from the logged message.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss ", Locale.CHINA);
    /**
     * Log directory on external storage, static and shared by every instance; initIntentParam
     * renames the file inside it per exam.
     */
    private static File dir = new File(Environment.getExternalStorageDirectory(), "示例学堂考试操作日志");

    // 考试开始位置
    private String mCurrentLocation = "未知位置";

    /**
     * 判断定位是否成功
     *
     * @param bdLocation
     * @return
     */
    private boolean isValidLocation(BDLocation bdLocation) {
        // Only a null result or the server-error type counts as a failure; every other location
        // type is accepted.
        if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
            return true;
        }
        return false;
    }

    /**
     * First accepted fix. getCurrentLocation reuses it, so later submits skip locating.
     */
    private BDLocation mLocation;

    private LocationService mLocationService;

    /**
     * 定位监听器
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        // Receives the one-shot request started in getCurrentLocation. It submits whether or not
        // the fix succeeded, so a failed fix falls back to the previous or default address text.
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 更新位置
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
                saveLog("定位失败");
            } else {
                saveLog("定位成功 [lat:" + bdLocation.getLatitude() + ", log:" + bdLocation.getLongitude() + "]");
            }
            postAnswer(bdLocation);
        }
    };

    /**
     * 定位结束后，提交考试
     * @param bdLocation
     */
    private void postAnswer(BDLocation bdLocation) {
        // A valid fix replaces the address text with the address string followed by the location
        // description; an invalid one keeps the earlier value.
        if (isValidLocation(bdLocation)) {
            mLocation = bdLocation;
            mCurrentLocation = bdLocation.getAddrStr() + bdLocation.getLocationDescribe();
        }
        // Falls back to the default text when the result is empty.
        if (StrUtil.isEmpty(mCurrentLocation)) {
            mCurrentLocation = "未知位置";
        }
        MyLog.d("考试位置：" + mCurrentLocation);

        // A submit that arrives while another is in flight only shows a toast. Callbacks in the
        // submit methods clear the flag again.
        if (isSubmitting) {
            ToastUtil.showToast(this, "正在保存中，稍候再试");
            return;
        }
        if (isSurvey) {
            submitSurveyAnswer();
        } else {
            submitAnswer();
        }
        isSubmitting = true;
    }

    /**
     * 判断所在位置
     */
    private void getCurrentLocation() {
        // A stored fix is reused at once. Otherwise a location request is started, and mListener
        // continues to postAnswer when it answers.
        if (mLocation != null) {
            saveLog("已获取过位置，直接使用老位置");
            postAnswer(mLocation);
        } else {
            // The service comes from the application, and the listener and single-fix option are
            // set only on first use; onDestroy unregisters the listener.
            if (mLocationService == null) {
                mLocationService = ((BaseApplication) getApplication()).locationService;
                //获取locationservice实例
                mLocationService.registerListener(mListener);
                //注册监听
                mLocationService.setLocationOption(mLocationService.getDefaulOncetLocationClientOption());
                //设置为单次定位
            }

            // Each call starts a new request; the result arrives asynchronously in mListener.
            mLocationService.start();
            saveLog("开始定位");
        }

    }

    /**
     * 展示切屏次数
     */
    private void showSwitchScreenCounts() {
        // Shows the switch count in the top-left slot, visible only in exam mode.
        setTopLeft1Text(String.format(Locale.getDefault(), "切屏次数: %1$d", mSwitchScreenCounts));
        setTopLeft1Visible(isTest);
    }

    /**
     * 保存日志文件到本地
     */
    private void saveLog(String msg) {
        saveLog(msg, true);
    }

    /**
     * 保存日志文件到本地
     * @param msg
     * @param hasTimeZone 是否在内容前加上当前时间
     */
    private void saveLog(String msg, boolean hasTimeZone) {
        // Outside exam mode nothing is logged at all, not even to logcat.
        if (!isTest) {
            return;
        }
        Log.d("考试", msg);
        // The timestamp prefix is skipped only for separator lines such as the one initData
        // writes.
        if (hasTimeZone) {
            String date = dateFormat.format(new Date());
            save(dir, logName, date + msg);
        } else {
            save(dir, logName, msg);
        }
    }

    /**
     * 保存日志
     *
     * @param dir  文件目录
     * @param name 文件名称
     * @param text 写入的内容
     */
    private boolean save(File dir, String name, String text) {
        // When the directory cannot be created, a toast asks the user to keep file permission on
        // and nothing is written.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {// 创建目录
                Toast.makeText(this, "请不要关闭文件读写权限", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        File file = new File(dir, name);
        try {
            // An existing file gets the text appended followed by a line break; a missing file is
            // created and the text is written as UTF-8.
            if (file.exists()) {
                FileWriter fileWriter = new FileWriter(file, true);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(text);
                bufferedWriter.newLine();
                bufferedWriter.close();
                fileWriter.close();
            } else {
                OutputStream os = new FileOutputStream(file);
                OutputStreamWriter writer = new OutputStreamWriter(os, "UTF-8");
                writer.write(text);
                writer.flush();
                os.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void initData() {
        // The separator without a timestamp marks where each visit starts in the shared log.
        saveLog("\n=====================================", false);
        saveLog("进入考试页面");

        // Must run first: it fills the flags, entities, question list, total count, mIndex and
        // logName that everything below reads.
        initIntentParam();

        // Returning here leaves mAdapter null and starts no countdown or autosave.
        if (mTestAnswerEntity == null) {
            saveLog("没有获取到试题，退出");
            return;
        }
        // The back arrow is hidden, so leaving goes through onKeyDown. The submit button's
        // visibility is set twice and ends up following isTest.
        setTopBarBackVisible(false);
        setTopRight1Visible(true);
        setTopRight1Text(R.string.ask_quesiton_submit);

        // 右上角提交和日志入口
        setTopRight1Visible(isTest);
        setTopRight2Text("日志");
        // The log menu is offered only in exam mode and never for surveys.
        setTopRight2Visible(isTest && !isSurvey);

        showSwitchScreenCounts();

        String title = getIntent().getStringExtra("title");
        if (StrUtil.isEmpty(title)) {
            examineTitle.setVisibility(View.GONE);
        } else {
            examineTitle.setText(title);
        }
        // Shows the user name and account when a logged-in user with a non-empty name exists;
        // otherwise the whole info row is hidden.
        if (AppConstants.getLoginUserEntity(this) != null && !StrUtil.isEmpty(AppConstants.getLoginUserEntity(this).getUserName())) {
            // 显示工号和姓名
            String examinerInfo = AppConstants.loginUserEntity.getUserName() + " " + AppConstants.loginUserEntity.getUserAccount();
            // 设置考试人信息
            mTvExamineUserName.setText(examinerInfo);
        } else {
            mLlExamineTopInfo.setVisibility(View.GONE);
        }

        // 计时器
        if (isAnticlockwise()) {
            // Remaining time arrives in minutes; for example, 90 becomes 5400 seconds for
            // startCountDown.
            int seconds = mStartTestEntity.getRemainingTime() * 60;
            startCountDown(seconds);
        } else {
            mChronometerExamineTime.setVisibility(View.GONE);
        }

        // 设置swipe内容显示
        boolean isTestAnswered = false;
        // A history entry marked to display answers switches the adapter to review mode, and the
        // autosave further down is skipped as well.
        if (mTestAnswerEntity.getTestHistoryEntity() != null) {
            isTestAnswered = mTestAnswerEntity.getTestHistoryEntity().isDisplayAnswer();
        }
        mAdapter = new ExamineTestAnswerPagerAdapter(getSupportFragmentManager(), mExamineQuestionList, isTestAnswered, isTest, isSurvey);
        mVpContentTest.setAdapter(mAdapter);
        // Keeps every question page loaded, one per question.
        mVpContentTest.setOffscreenPageLimit(mExamineQuestionList.size());
        // Passing true moves the pager to mIndex - 1, which may come from the testIndex extra.
        updateCurrentItem(true); // 显示当前页
        mVpContentTest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only syncs mIndex; passing false avoids setting the pager item again.
                mIndex = position + 1;
                updateCurrentItem(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBtnExamineLast.setOnClickListener(this);
        mBtnExamineNext.setOnClickListener(this);
        mBtnExamineCurrentItem.setOnClickListener(this);

        // 启动自动保存
        if (!isTestAnswered) {
            // Autosave runs only when answers are not being displayed, and lasts until onDestroy
            // unsubscribes it.
            pollingSubmitAnswer();
        }
    }


    private ScreenShotListenManager mScreenShotListener;

    private int mScreenShotCounts = 0; // 截屏次数

    /**
     * 开启截屏监听
     */
    private void startScreenShotListener() {
        // The manager and its callback are created once. Each shot with a non-empty image path
        // adds one to the count sent with the exam submit.
        if (mScreenShotListener == null) {
            mScreenShotListener = ScreenShotListenManager.newInstance(this);
            mScreenShotListener.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    if (!TextUtils.isEmpty(imagePath)) {
                        mScreenShotCounts++;
                        MyLog.i("截屏次数+1, 当前次数: " + mScreenShotCounts);

                        ExamineTestAnswerActivity.this.saveLog("截屏次数+1, 当前次数: " + mScreenShotCounts);
                    }
                }
            });
        }

        // Listening starts in every onResume and stops in every onPause, so only shots taken while
        // this screen is in front are counted.
        mScreenShotListener.startListen();
        saveLog("开启截屏监听");
    }

    /**
     * 暂停截屏监听
     */
    private void stopScreenShotListener() {
        if (mScreenShotListener != null) {
            mScreenShotListener.stopListen();
            saveLog("停止截屏监听");
        }
    }

    /**
     * 启动倒计时记时
     */
    private void startCountDown(int millisFuture) {
        // The formatter is made once, in GMT+0 so a count of seconds is not shifted by the local
        // zone. A restart cancels the earlier timer first, so two timers never tick at once.
        if (mCountDownUtils == null) {
            mTimeFormat = new SimpleDateFormat("HH : mm : ss", Locale.getDefault());
            mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        } else {
            mCountDownUtils.cancel();
        }

        // Receives the seconds computed in initData.
        mCountDownUtils = new CountDownUtils(millisFuture, 1, mDownTimerCallBack);
        mCountDownUtils.start();
        saveLog("开始倒计时");
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        if (mCountDownUtils != null) {
            mCountDownUtils.cancel();
        }
        saveLog("停止倒计时");
    }

    /**
     * Top-right submit button: asks for confirmation, telling the user how many questions are
     * still unanswered.
     */
    @Override
    protected ITopClickListener getTopRight1Listener() {

        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                saveLog("点击提交按钮");
                KeyBoardUtils.closeKeybord(ExamineTestAnswerActivity.this);
                // Answered count from the adapter, used to pick between the two prompts.
                int count = mAdapter.getUserAnswerParam();
                // Whichever of this path and the back-key path runs first creates the popup and
                // its listener; the other reuses them.
                if (mSubmitPopup == null) {
                    AppPopupWindow.OnClickPopupListener listener = new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View view) {
                            mSubmitPopup.dismiss();
                            saveLog("点击取消提交");
                        }

                        @Override
                        public void onSureClick(View view, String... param) {
                            mSubmitPopup.dismiss();
                            saveLog("点击确认提交");
                            // Confirming starts location and then submission, since postAnswer
                            // runs only after a fix or a failure.
                            getCurrentLocation();
                        }
                    };

                    mSubmitPopup = new AppPopupWindow();
                    mSubmitPopup.setListener(listener);
                }
                // With, for example, 20 questions and 17 answered, "3" is shown. The red span
                // starts at character 3 and covers the number's length, here characters 3 to 4.
                if (count != mTestTotalCount) {
                    String number = Integer.toString(mTestTotalCount - count);
                    String content = getString(R.string.dialog_examine_no_submit, number);
                    SpannableString contentSpan = new SpannableString(content);
                    contentSpan.setSpan(mNotColorSpan, 3, 3 + number.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    mSubmitPopup.showJudgeTextPopupContent(getWindow(), contentSpan);
                } else {
                    mSubmitPopup.showJudgeTextPopupContent(getWindow(), R.string.dialog_examine_submit);
                }

            }
        };
    }

    @Override
    protected ITopClickListener getTopRight2Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Menu order fixes the indexes: 0 uploads, 1 clears, and 2 (cancel) does nothing.
                new AlertDialog.Builder(ExamineTestAnswerActivity.this).setTitle("日志")
                        .setCancelable(true)
                        .setItems(new CharSequence[]{"上传", "清空", "取消"},
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            uploadLog();
                                        } else if (which == 1) {
                                            clearLog();
                                        }
                                    }
                                }).show();
            }
        };
    }

    /**
     * 上传日志
     */
    private void uploadLog() {
        // Uploads the file for the current logName, which is the exam activity id plus .txt.
        File file = new File(dir, logName);
        if (!file.exists()) {
            Toast.makeText(this, "没有考试操作记录", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, File> files = new HashMap<>();
        files.put("考试日志.log", file);

        // The exam activity id and history id identify the upload; the history id is sent as a
        // string.
        new ExamineActionImpl(getApplicationContext()).uploadLog(mStartTestEntity.getExamActivityId(), mStartTestEntity.getActTestHistoryId() + "", files, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                if (result.getCode() == 0) {
                    Toast.makeText(ExamineTestAnswerActivity.this, "上传日志成功", Toast.LENGTH_SHORT).show();
                    // After a successful upload only this exam's file is deleted; logs of other
                    // exams stay.
                    clearLog(true);
                } else {
                    Toast.makeText(ExamineTestAnswerActivity.this, result.getCodeDesc(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String statusCode, String errorString) {
                Toast.makeText(ExamineTestAnswerActivity.this, "上传日志失败，请检查网络后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 清空日志目录
     */
    private void clearLog() {
        clearLog(false);
    }

    /**
     * @param flag true 只删除当前日志文件, false 删除整个日志目录
     */
    private void clearLog(boolean flag) {
        // true deletes only the current file; false deletes the whole directory, including every
        // exam's log.
        if (!dir.exists()) {
            return;
        }
        if (flag) {
            File file = new File(dir, logName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            deleteDir(dir);
            Toast.makeText(this, "已清空以前的日志", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteDir(File dir) {
        // Depth-first: children are deleted before their directory, because File.delete only
        // removes empty directories.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                deleteDir(new File(dir, children[i]));
            }
        }
        // 目录此时为空，可以删除
        dir.delete();
    }

    /**
     * Sends survey answers with the test id, questionnaire id and start timestamp.
     */
    private void submitSurveyAnswer() {
        saveLog("问卷调查提交答案");
        Map<String, String> examineQuestionList = mTestAnswerEntity.getSubmitParams();
        if (mTestAnswerEntity != null && mStartSurveyEntity != null) {
            showProgressDialog(R.string.alert_save_answer);
            new ExamineActionImpl(getApplicationContext()).saveSurveySubmit(mStartSurveyEntity.getTestId(), mStartSurveyEntity.getQnId(),
                    mTestAnswerEntity.getStartTimestamp(), examineQuestionList, new IApiCallbackListener<ExamineSurveySaveApiResponse>() {

                        @Override
                        public void onSuccess(ExamineSurveySaveApiResponse result) {
                            dismissDialog();

                            // On code 0, posts an update carrying the list position, the new
                            // history id and status "C", then closes the screen.
                            if (result.getCode() == 0) {
                                EventBus.getDefault().post(new ExamineUpdateData(position, result.getActTestHistoryId(), "C"));

                                ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_submit);
                                saveLog("问卷调查提交答案 成功！");
                                ExamineTestAnswerActivity.this.finish();
                            } else {
                                saveLog("问卷调查提交答案 失败！[" + result.getCode() + "]-" + result.getCodeDesc());
                                // A non-zero code reuses this callback's onFailure, which logs
                                // again and clears the flags.
                                onFailure(result.getCode() + "", result.getCodeDesc());
                            }
                            isStartSubmit = false;
                            isSubmitting = false;
                        }

                        @Override
                        public void onFailure(String statusCode, String errorString) {
                            saveLog("问卷调查提交答案 失败！[" + statusCode + "]-" + errorString);

                            dismissDialog();
                            isStartSubmit = false;
                            isSubmitting = false;
                        }
                    });
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswer() {

        // After a successful submit, further attempts only show a toast.
        if (isSuccessSubmit) {
            ToastUtil.showToast(getApplicationContext(), R.string.alert_save_answer_success);
            saveLog("答案已提交！请退出重新做答");
            return;
        }

        if (timer != null) {
            timer.cancel();
        }

        saveLog("开始考试提交答案");

        // Refreshes the adapter's answers before the submit params are read.
        mAdapter.getUserAnswerParam();
        // Device identification and local IP are collected through GetIpUtil and sent with the
        // answers.
        String identification = GetIpUtil.getInstance().getIdentification(InnerAPI.context);
        String localIp = GetIpUtil.getInstance().getIpAddress(InnerAPI.context);

        Map<String, String> paramMap = mTestAnswerEntity.getSubmitParams();
        if (mTestAnswerEntity != null && mStartTestEntity != null) {
            saveLog("正在提交考试答案");
            showProgressDialog(R.string.alert_save_answer);
            // Besides the answers, the request carries the switch and screenshot counts, location
            // text, Android id and the start entity's ids and timestamp.
            new ExamineActionImpl(getApplicationContext()).saveSubmit(mSwitchScreenCounts, mScreenShotCounts,
                    mCurrentLocation, ((BaseApplication)getApplication()).androidID, mStartTestEntity.getExamActivityId(), mStartTestEntity.getModuleId(),
                    mStartTestEntity.getActTestAttId(), mStartTestEntity.getActTestHistoryId(),
                    mStartTestEntity.getStartTimestamp(), mStartTestEntity.getMobileInfoLogId(), identification, localIp,
                    paramMap, new IApiCallbackListener<ExamineSaveTestApiResponse>() {
                        @Override
                        public void onSuccess(ExamineSaveTestApiResponse result) {
                            dismissDialog();

                            if (result.getCode() == 0) {
                                // Marks success before leaving. Training mode only posts an update
                                // event; other modes open the history screen with the module id,
                                // attempt id and title.
                                isSuccessSubmit = true;
                                ExamineResultEntity entity = result.getExamResultEntity();
                                if (entity != null) {
                                    if (isTrain) {
                                        EventBus.getDefault().post(new ExamineUpdateData(entity.getActTestHistoryId(), entity.getExamStatus()));
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), ExamineTestHistoryActivity.class);
                                        intent.putExtra("moduleId", entity.getModuleId());
                                        intent.putExtra("actTestAttId", entity.getActTestAttId());
                                        intent.putExtra("title", getIntent().getStringExtra("title"));

                                        startActivity(intent);
                                        EventBus.getDefault().post(new ExamineUpdateData());
                                    }
                                    // Keeps the pause caused by leaving from counting as a screen
                                    // switch.
                                    mJumpTestSearch = true;

                                    ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_submit);
                                    saveLog("考试提交答案 成功！");
                                    ExamineTestAnswerActivity.this.finish();
                                    isStartSubmit = false;
                                }
                            } else {
                                saveLog("考试提交答案 失败 [" + result.getCode() + "]-" + result.getCodeDesc());
                                // A non-zero code goes through onFailure, which shows the failure
                                // toast and clears both isSuccessSubmit and isSubmitting.
                                onFailure(result.getCode() + "", result.getCodeDesc());
                            }
                            // Also runs when code is 0 but no result entity came back;
                            // isSuccessSubmit then stays true and the screen stays open.
                            isSubmitting = false;
                        }

                        @Override
                        public void onFailure(String statusCode, String errorString) {
                            isStartSubmit = false;
                            isSuccessSubmit = false;
                            isSubmitting = false;
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_submit_false);
                            saveLog("考试提交答案 失败 [" + statusCode + "]-" + errorString);
                        }
                    });
            saveLog("已发出请求");
        } else {
            saveLog("走到了一个奇怪的分支");
        }
    }

    /**
     * 轮询保存
     */
    private void pollingSubmitAnswer() {

        // Emits after FirstSaveTime seconds and then every 180 seconds on a new thread, so saves
        // happen at 5, 185, 365 seconds and so on. The map step does the work, so subscribe needs
        // no subscriber; onDestroy unsubscribes.
        pollingSubmitAnswerSubscription = //创建一个定时器
                Observable.interval(FirstSaveTime, 180L, TimeUnit.SECONDS, Schedulers.newThread())
                        .take(Integer.MAX_VALUE)
                        .map(new Func1<Long, Integer>() {
                            @Override
                            public Integer call(Long aLong) {
                                startPollingSubmitAnswer();
                                return aLong.intValue();
                            }
                        })
                        .subscribe();
    }

    /**
     * Runs on the interval's thread, not the UI thread; both null checks let it run safely before
     * or without setup.
     */
    private void startPollingSubmitAnswer() {

        if (mAdapter != null) {
            mAdapter.getUserAnswerParam();
        }

        if (mTestAnswerEntity != null && mStartTestEntity != null) {
            Map<String, String> paramMap = mTestAnswerEntity.getSubmitParams();
            new ExamineActionImpl(getApplicationContext()).pollingSave(mStartTestEntity.getExamActivityId(), mStartTestEntity.getModuleId(),
                    mStartTestEntity.getActTestAttId(), mStartTestEntity.getActTestHistoryId(), mStartTestEntity.getStartTimestamp(),
                    paramMap, new IApiCallbackListener<ExamineSaveTestApiResponse>() {
                        @Override
                        public void onSuccess(ExamineSaveTestApiResponse result) {
                            if (result.getCode() == 0) {
                                ExamineResultEntity entity = result.getExamResultEntity();
                                if (entity != null) {
                                    if(mStartTestEntity != null) {
                                        // The server's history id and start timestamp replace the
                                        // local ones, so later autosaves and the final submit
                                        // refer to the saved record.
                                        mStartTestEntity.setActTestHistoryId(entity.getActTestHistoryId());
                                        mStartTestEntity.setStartTimestamp(entity.getStartTimestamp());
                                    }
                                    ToastUtil.showToast(BaseApplication.CONTEXT, R.string.hint_polling_examine_submit);
                                    saveLog("自动保存成功");
                                }
                            } else {
                                saveLog("自动保存 失败 [" + result.getCode() + "]-" + result.getCodeDesc());
                            }

                            isStartSubmit = false;
                            isSubmitting = false;
                        }

                        @Override
                        public void onFailure(String statusCode, String errorString) {
                            isStartSubmit = false;
                            isSubmitting = false;
                            ToastUtil.showToast(BaseApplication.CONTEXT, R.string.hint_polling_examine_submit_fail);
                            saveLog("自动保存 失败 [" + statusCode + "]-" + errorString);
                        }
                    });
        }
    }

    /**
     * 更新当前题目的显示
     * Update Current Show Test Title
     *
     * @param isTouchBottomBtn
     */
    private void updateCurrentItem(boolean isTouchBottomBtn) {
        // Skips updates when there are no questions or mIndex is past the end.
        if (mTestTotalCount <= 0 || mTestTotalCount < mIndex) {
            return;
        }
        // 更改topbar内容
        setTopTitle(mIndex - 1);

        // 更改viewPager内容
        if (isTouchBottomBtn) {
            // Only button-driven and initial moves set the pager item; swipes arrive here already
            // on the right page.
            mVpContentTest.setCurrentItem(mIndex - 1);
        }
        setBottomBtnStatus();
    }

    /**
     * 设置topTitle内容
     *
     * @param position
     */
    private void setTopTitle(int position) {
        // Positions outside the list leave the title unchanged.
        if (position < 0 || position >= mTestTotalCount) {
            return;
        }

        // The category title that initIntentParam copied onto each question.
        String title = mExamineQuestionList.get(position).getCategoryTitle();
        setTopBarTitle(title == null ? "" : title);
    }

    /*********************************************** 初始化界面信息 Init Info **********************************************************/

    /**
     * 解析跳转传递的参数
     * Analysis Intent Transfer Param
     */
    private void initIntentParam() {
        Intent intent = getIntent();
        // Defaults apply when extras are absent: exam mode on, survey and training off, position
        // -1.
        isTest = intent.getBooleanExtra("isTest", true);
        isSurvey = intent.getBooleanExtra("isSurvey", false);
        isTrain = intent.getBooleanExtra("isTrain", false);
        position = intent.getIntExtra("position", -1);

        // 考试正式 or 练习的启始信息
        Serializable startEntity = intent.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
        if (startEntity != null && startEntity instanceof ExamineStartTestEntity) {
            mStartTestEntity = (ExamineStartTestEntity) startEntity;
            // When screenShots is 0, FLAG_SECURE keeps the window out of screenshots and the
            // recent-apps preview.
            if (mStartTestEntity.getScreenShots() == 0) {
                // 禁止在最近应用开关页预览和截图
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            // Gives each exam its own log file. logName is static, so the name stays set for later
            // instances.
            logName = mStartTestEntity.getExamActivityId() + ".txt";

            // Creates the log directory up front for exam starts.
            dir.mkdirs();
        } else if (startEntity != null && startEntity instanceof ExamineSurveyEntity) {
            mStartSurveyEntity = (ExamineSurveyEntity) startEntity;
        }


        // 获取试题列表信息
        Serializable serializable = intent.getSerializableExtra("testAnswer");
        if (serializable != null && serializable instanceof ExamineTestAnswerApiResponse) {
            mTestAnswerEntity = (ExamineTestAnswerApiResponse) serializable;
            mExamineQuestionList = new ArrayList<ExamineQuestionEntity>();
            List<ExamineCategoryEntity> categoryList = mTestAnswerEntity.getCategoryList();
            if (categoryList != null) {
                // A single counter runs across all categories, so two categories of 3 and 2
                // questions are numbered 0 to 4.
                int i = 0;
                //根据categoryList的界面结构,解析题目列表信息
                for (ExamineCategoryEntity categoryEntity : categoryList) {
                    if (categoryEntity != null && categoryEntity.getQuestionList() != null) {
                        String categoryTitle = categoryEntity.getCategoryTitle();

                        for (ExamineQuestionEntity entity : categoryEntity.getQuestionList()) {
                            entity.setNumberTest(i++);
                            entity.setCategoryTitle(categoryTitle);
                            // For question types S, M, N and J, options whose chop state is
                            // checked are marked selected; other types are added unchanged.
                            switch (entity.getQuestionType()) {
                                case "S":
                                case "M":
                                case "N":
                                    for (ExamineChopOptionEntity chopEntity : entity.getChopOptionList()) {
                                        if (chopEntity.isChopChecked()) {
                                            chopEntity.setSelected(true);
                                        }
                                    }
                                    break;
                                case "J":
                                    for (ExamineChopOptionEntity chopEntity : entity.getChopOptionList()) {
                                        if (chopEntity.isChopChecked()) {
                                            chopEntity.setSelected(true);
                                        }
                                    }
                                    break;
                            }
                            mExamineQuestionList.add(entity);
                        }
                    }
                }
            }

            // Total count, used for bounds checks and the unanswered prompt.
            mTestTotalCount = mExamineQuestionList.size();
            MyLog.i("试卷一共有" + mTestTotalCount + "题");
        }

        // 适配历史记录对应题目
        mIndex = intent.getIntExtra("testIndex", 1);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void onWidgetClick(View v) {
        // Previous and next move one question within 1 to mTestTotalCount and do nothing at either
        // end; the middle button opens the overview.
        switch (v.getId()) {
            case R.id.btn_examine_last:
                KeyBoardUtils.closeKeybord(this);
                if (mIndex - 1 < 1) {
                    return;
                }
                mIndex -= 1;
                updateCurrentItem(true);
                break;
            case R.id.btn_examine_current_item:
                KeyBoardUtils.closeKeybord(this);
                // 跳转试题总览界面
                mJumpTestSearch = true;
                // The flag set just above makes onPause skip counting this move to the overview.
                jumpTestSearch();
                break;
            case R.id.btn_examine_next:
                KeyBoardUtils.closeKeybord(this);
                if (mIndex + 1 > mTestTotalCount) {
                    return;
                }
                mIndex += 1;
                updateCurrentItem(true);
                break;
        }
    }

    /**
     * 跳转考试总览
     */
    private void jumpTestSearch() {
        // The result object is made once. For non-exam modes its list is built once on the first
        // visit, with no adapter refresh.
        if (mTestCountQuestion == null) {
            mTestCountQuestion = new ExamineQuestionResultApiResponse();

            // 问卷
            if (!isTest) {
                ArrayList<ExamineQuestionResultEntity> resultEntityList = getQuestionResultList();
                mTestCountQuestion.setQuestionResultList(resultEntityList);
            }
        }
        // In exam mode, answers are refreshed and the correctness list rebuilt on every visit.
        if (isTest) {
            mAdapter.getUserAnswerParam();

            ArrayList<ExamineQuestionResultEntity> resultEntityList = getQuestionResultList();
            mTestCountQuestion.setQuestionResultList(resultEntityList);
        }

        Intent intent = new Intent(getApplicationContext(), ExamineTestSearchActivity.class);
        intent.putExtra("ExamineQuestionResultApiResponse", mTestCountQuestion);
        // The overview replies with result code RESULT_STATE_CODE and a testIndex, which
        // onActivityResult handles.
        startActivityForResult(intent, RESULT_STATE_CODE);
    }

    private ArrayList<ExamineQuestionResultEntity> getQuestionResultList() {
        ArrayList<ExamineQuestionResultEntity> resultEntityList = new ArrayList<>();
        for (ExamineQuestionEntity entity : mExamineQuestionList) {
            ExamineQuestionResultEntity resultEntity = new ExamineQuestionResultEntity();
            // Correctness is stored as 1 or 0 together with the question id, one entry per
            // question in list order.
            resultEntity.setIsCorrect(entity.isQuestionCorrect() ? 1 : 0);
            resultEntity.setQuestionId(entity.getQuestionId());
            resultEntityList.add(resultEntity);
        }
        return resultEntityList;
    }

    /**
     * Restarts screenshot listening and clears the overview flag, so the next pause is counted
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 开启截屏监听
        startScreenShotListener();

        // The flag covers just one pause; resetting it here lets later app switches be counted.
        if (mJumpTestSearch) {
            // 防止跳转答题总览时, 本质也是自己App, 影响切屏次数统计, 记得在这里复位
            mJumpTestSearch = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause except moving to the overview or leaving after a successful submit counts as
        // a switch. Starting from -1, the first counted pause shows 0.
        if (!mJumpTestSearch) {
            mSwitchScreenCounts += 1;
            showSwitchScreenCounts();
            MyLog.i("切屏次数+1, 目前已切屏" + mSwitchScreenCounts + "次.");
        }

        // 暂停截屏监听
        stopScreenShotListener();

    }

    /**
     * 拦截屏幕事件
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 提交对话框显示时不响应点击
        if (mSubmitPopup != null && mSubmitPopup.showing()) {
            // While the submit popup is up, returning false keeps touches from reaching this
            // window's views.
            MyLog.i("当提交对话框显示时, 拦截掉点击事件.");
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 是否倒计时
     * @return true 倒计时, false 不计时
     */
    private boolean isAnticlockwise() {
        // The countdown runs only in exam mode with a start entity and a positive remaining time.
        if (isTest && mStartTestEntity != null && mStartTestEntity.getRemainingTime() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 底部按钮显示状态
     */
    private void setBottomBtnStatus() {
        // The selected state marks the previous button on the first question and the next button
        // on the last.
        mBtnExamineLast.setSelected(mIndex == 1);
        mBtnExamineNext.setSelected(mIndex == mTestTotalCount);

        String currentItem = Integer.toString(mIndex);
        String total = Integer.toString(mTestTotalCount);
        String content = getString(R.string.examine_btn_current_item, currentItem, total);
        SpannableString contentSpan = new SpannableString(content);

        // The spans assume the formatted text begins with the current number. For 3 of 20,
        // characters 0 to 1 get the current color and the rest get the total color.
        contentSpan.setSpan(mCurrentColorSpan, 0, currentItem.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        contentSpan.setSpan(mTotalColorSpan, currentItem.length(), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        mBtnExamineCurrentItem.setText(contentSpan);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_test_answer;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code. It accepts only a positive index, and
        // only while mIndex is within the total.
        if (resultCode == RESULT_STATE_CODE && data != null) {
            int index = data.getIntExtra("testIndex", 1);
            if (index < 1 || mIndex > mTestTotalCount) {
                return;
            }
            // Setting the item also fires onPageSelected, which sets mIndex from the page; the
            // assignment below gives the same value.
            mVpContentTest.setCurrentItem(index - 1);
            mIndex = index;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        MyLog.e("keyCode = " + keyCode + "  event" + event.getAction());

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveLog("用户按下返回键");
            // In exam mode, back shows the same submit confirmation as the top-right button
            // instead of leaving; outside exam mode it closes the screen.
            if (isTest) {
                KeyBoardUtils.closeKeybord(this);

                int count = mAdapter.getUserAnswerParam();

                if (mSubmitPopup == null) {
                    AppPopupWindow.OnClickPopupListener listener = new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View view) {
                            mSubmitPopup.dismiss();
                        }

                        @Override
                        public void onSureClick(View view, String... param) {
                            mSubmitPopup.dismiss();
                            getCurrentLocation();
                        }
                    };

                    mSubmitPopup = new AppPopupWindow();
                    mSubmitPopup.setListener(listener);
                }
                if (count != mTestTotalCount) {
                    String num = Integer.toString(mTestTotalCount - count);
                    String content = getString(R.string.dialog_examine_no_submit, num);
                    SpannableString contentSpan = new SpannableString(content);
                    contentSpan.setSpan(mNotColorSpan, 3, 3 + num.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    mSubmitPopup.showJudgeTextPopupContent(getWindow(), contentSpan);
                } else {
                    mSubmitPopup.showJudgeTextPopupContent(getWindow(), R.string.dialog_examine_submit);
                }
            } else {
                saveLog("退出考试页面");
                finish();
            }
            // Consuming the back key keeps the default handling from finishing the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown stops everything that could otherwise call back into this screen after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        // An empty update event is posted on every destroy, whether or not anything was submitted.
        EventBus.getDefault().post(new ExamineUpdateData());
        if (isAnticlockwise() && mCountDownUtils != null) {
            stopCountDown();
        }

        // Ends the autosave interval so its thread stops sending saves.
        if (pollingSubmitAnswerSubscription != null && !pollingSubmitAnswerSubscription.isUnsubscribed()) {
            pollingSubmitAnswerSubscription.unsubscribe();
        }

        // The listener was registered on the application's shared service, so it is removed here
        // along with stopping the request.
        if (mLocationService != null) {
            mLocationService.unregisterListener(mListener); //注销掉监听
            mLocationService.stop(); //停止定位服务
        }
        super.onDestroy();
    }
}
