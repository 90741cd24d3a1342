/*
 * Holds the outcome of one exam attempt: raw and final score, passing score, score policy, status
 * text, history and attempt ids, a start timestamp, a target page and two int flags. It only
 * stores and returns values; nothing here compares a score with the passing score or applies the
 * policy. Unlike the other examine entities beside it, it does not implement Serializable, so it
 * cannot be passed where a Serializable is required.
 */
package com.velsatia.zgxy.model.app.examine;

/**
 * Description  作答详情实体类
 */
public class ExamineResultEntity {

    /**
     * Returned as the raw int by getAllowEnter, not as a boolean, so callers test for 1
     * themselves.
     */
    private int allowEnter;    //是否可以进入试卷，0 不可以 1 可以

    /**
     *  examActivityId": 3608
     */
    private int examActivityId;


    /**
     * moduleId": 1,
     */
    private int moduleId;

    /**
     * 分数
     * <p/>
     * "score": 75
     */
    private double score;

    /**
     * 最终得分
     * <p/>
     * "finalScore": 75
     */
    private double finalScore;

    /**
     * 分数策略
     * <p/>
     * "scorePolicy": "HIGHEST"
     */
    private String scorePolicy;

    /**
     * 考试活动测试历史标识
     * <p/>
     * "actTestHistoryId": 3608
     */
    private int actTestHistoryId;

    /**
     * Free-form status text; no set of allowed values is checked here.
     */
    private String examStatus;

    /**
     * "actTestAttId",
     */
    private int actTestAttId;

    /**
     * Kept as a double, like score and finalScore, so fractional points such as 59.5 are
     * preserved.
     */
    private double passingScore;

    /**
     * 当前时间戳
     */
    private long startTimestamp;


    /**
     * "toPage",
     *
     */
    private String toPage;

    /**
     *  "displayScore": 1 分数是否需要隐藏 如果不为1 就需要隐藏掉分数
     */
    private int displayScore;

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public void setActTestHistoryId(int actTestHistoryId) {
        this.actTestHistoryId = actTestHistoryId;
    }

    /**
     * getFinalScore and getScore return separate fields, and neither is derived from the other in
     * this class.
     */
    public double getFinalScore() {
        return finalScore;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setFinalScore(double finalScore) {
        this.finalScore = finalScore;
    }

    public String getScorePolicy() {
        return scorePolicy;
    }

    public void setScorePolicy(String scorePolicy) {
        this.scorePolicy = scorePolicy;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }

    public double getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(double passingScore) {
        this.passingScore = passingScore;
    }

    public int getExamActivityId() {
        return examActivityId;
    }

    public void setExamActivityId(int examActivityId) {
        this.examActivityId = examActivityId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getActTestAttId() {
        return actTestAttId;
    }

    public void setActTestAttId(int actTestAttId) {
        this.actTestAttId = actTestAttId;
    }

    public String getToPage() {
        return toPage;
    }

    public void setToPage(String toPage) {
        this.toPage = toPage;
    }

    /**
     * Returns the flag as stored. An object built without setting it holds 0, which under the rule
     * above means the score is hidden.
     */
    public int getDisplayScore() {
        return displayScore;
    }

    public void setDisplayScore(int displayScore) {
        this.displayScore = displayScore;
    }

    /**
     * Returns the int as stored, not a boolean.
     */
    public int getAllowEnter() {
        return allowEnter;
    }

    public void setAllowEnter(int allowEnter) {
        this.allowEnter = allowEnter;
    }
}
