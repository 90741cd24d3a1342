/*
 * Holds the server's answer to a request to start an exam. It carries ids for the activity,
 * history, test, attempt and module, whether the test may be taken, a button status and tip text,
 * a start timestamp, a countdown length in seconds, an answer interval, a screenshot flag and a
 * device-check log id. Each field is stored and returned unchanged with no validation, so the
 * caller decides what to do when, for example, allowTest is false.
 */
package com.velsatia.zgxy.model.app.examine;

import java.io.Serializable;

public class ExamineStartTestEntity implements Serializable {
    /**
     * 考试开始信息
     * <p>
     * "examActivityId": 3608,
     */

    private int examActivityId;

    /**
     * actTestHistoryId": 3608,
     */
    private int actTestHistoryId;

    /**
     * testId": 0,
     */
    private int testId;

    /**
     * allowTest": false,
     */
    private boolean allowTest = false;

    /**
     * actTestAttId": 1,
     */
    private int actTestAttId;

    /**
     * "startTimestamp" 开始时间戳
     */
    private long startTimestamp;

    /**
     * buttonStatus": "DISABLED",
     */
    private String buttonStatus;

    /**
     * tip": "您剩余的作答次数为：0"
     */
    private String tip;

    private int moduleId;

    /**
     * 倒计时 时长  单位：秒
     */
    private int remainingTime;

    /**
     * "answerTime": 10
     * 返回作答间隔时间
     */
    private int answerTime;

    /**
     * 是否需要截屏
     * "screenShots": 0
     */
    private int screenShots;


    /**
     * 手机检测准备工作的目录ID
     * "mobileInfoLogId": 0
     */
    private int mobileInfoLogId;

    public int getMobileInfoLogId() {
        return mobileInfoLogId;
    }

    public void setMobileInfoLogId(int mobileInfoLogId) {
        this.mobileInfoLogId = mobileInfoLogId;
    }

    /**
     * Countdown length in seconds as stored, so 600 means ten minutes. Nothing here counts it
     * down.
     */
    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getExamActivityId() {
        return examActivityId;
    }

    public void setExamActivityId(int examActivityId) {
        this.examActivityId = examActivityId;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public void setActTestHistoryId(int actTestHistoryId) {
        this.actTestHistoryId = actTestHistoryId;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    /**
     * The field starts as false, so an object built without setting it reads as not allowed to
     * start.
     */
    public boolean isAllowTest() {
        return allowTest;
    }

    public void setAllowTest(boolean allowTest) {
        this.allowTest = allowTest;
    }

    public int getActTestAttId() {
        return actTestAttId;
    }

    public void setActTestAttId(int actTestAttId) {
        this.actTestAttId = actTestAttId;
    }

    /**
     * Kept as a long, so values beyond the int range (above 2147483647) fit.
     */
    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    /**
     * Status text, such as the sample DISABLED. It is not mapped to a type here, so callers
     * compare strings.
     */
    public String getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    /**
     * Returns the raw int. This class gives no meaning to values other than the 0 shown in its
     * sample.
     */
    public int getScreenShots() {
        return screenShots;
    }

    public void setScreenShots(int screenShots) {
        this.screenShots = screenShots;
    }
}
