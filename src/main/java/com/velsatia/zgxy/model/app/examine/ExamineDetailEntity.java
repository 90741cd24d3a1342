/*
 * Read-only exam detail with one mutable field, buttonStatus, which a caller can overwrite after
 * an enrollment reply. The sentinel values noted on restAttemptCounts and answerTime must be
 * checked before either is used as a real limit.
 */
package com.velsatia.zgxy.model.app.examine;

/**
 * 考试详情，报名结果也用它返回按钮状态和提示
 */
public class ExamineDetailEntity {

    private int examActivityId;
    private String examActivityName;
    private int restAttemptCounts; //剩余次数，99 不限
    private int answerTime;        //答题时长（分钟），0 不限
    /**
     * score and passingScore are doubles, so fractional marks are kept.
     */
    private double score;
    private double passingScore;
    /**
     * The start and end dates are plain strings; nothing here parses them or checks their order.
     */
    private String examStartDate;
    private String examEndDate;
    private String examObjective;
    private String examDesc;
    private String buttonStatus;
    private String tip;
    /**
     * actTestAttId is an id separate from examActivityId.
     */
    private int actTestAttId;

    public int getExamActivityId() {
        return examActivityId;
    }

    public String getExamActivityName() {
        return examActivityName;
    }

    public int getRestAttemptCounts() {
        return restAttemptCounts;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public double getScore() {
        return score;
    }

    public double getPassingScore() {
        return passingScore;
    }

    public String getExamStartDate() {
        return examStartDate;
    }

    public String getExamEndDate() {
        return examEndDate;
    }

    public String getExamObjective() {
        return examObjective;
    }

    public String getExamDesc() {
        return examDesc;
    }

    public String getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getTip() {
        return tip;
    }

    public int getActTestAttId() {
        return actTestAttId;
    }
}
