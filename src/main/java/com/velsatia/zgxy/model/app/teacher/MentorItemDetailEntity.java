/*
 * Holds one detail record of a mentoring plan item, read through Gson, and shows blank dates as a
 * dash. Two fields take JSON keys that differ from their names. The four date getters replace an
 * empty value with "-", while the setters keep the raw value.
 */
package com.velsatia.zgxy.model.app.teacher;

import com.google.gson.annotations.SerializedName;
import com.velsatia.zgxy.utils.util.StrUtil;

public class MentorItemDetailEntity
{
    private String content;
    private String                      goal;
    private int planDetailId;
    private int planDetailHisId;
    /**
     * score is a double and isScore an int; both stay 0 until set.
     */
    private double score;
    private int isScore;
    //老人对徒弟评分
    @SerializedName("misScore")
    private int isStudentEvaluated;
    //徒弟对老人评分
    @SerializedName("mScore")
    private double teacherScore;
    private String masterStartDate;
    private String masterEndDate;
    private String learnerStartDate;
    private String learnerEndDate;
    private int planStates;

    /**
     * Gson fills teacherScore from the key mScore and isStudentEvaluated from misScore, the same
     * keys MentorContentDetalEntity reads into fields of those names; renaming these fields keeps
     * the mapping as long as the annotations stay, and their setters return this for chaining.
     */
    public double getTeacherScore() {
        return teacherScore;
    }

    public MentorItemDetailEntity setTeacherScore(double teacherScore) {
        this.teacherScore = teacherScore;
        return this;
    }

    public int getIsStudentEvaluated() {
        return isStudentEvaluated;
    }

    public MentorItemDetailEntity setIsStudentEvaluated(int isStudentEvaluated) {
        this.isStudentEvaluated = isStudentEvaluated;
        return this;
    }

    public int getPlanDetailHisId() {
        return planDetailHisId;
    }

    public void setPlanDetailHisId(int planDetailHisId) {
        this.planDetailHisId = planDetailHisId;
    }

    public double getScore()
    {
        return score;
    }

    public void setScore(double score)
    {
        this.score = score;
    }

    public int getIsScore()
    {
        return isScore;
    }

    public void setIsScore(int isScore)
    {
        this.isScore = isScore;
    }

    /**
     * A masterStartDate that StrUtil.isEmpty treats as empty reads back as "-", and any other
     * value reads back unchanged; the other three date getters follow the same rule.
     */
    public String getMasterStartDate()
    {
        return StrUtil.isEmpty(masterStartDate) ? "-" : masterStartDate;
    }

    /**
     * The setter stores the raw value, so the dash exists only in what the getters return and
     * never in the field.
     */
    public void setMasterStartDate(String masterStartDate)
    {
        this.masterStartDate = masterStartDate;
    }

    public String getMasterEndDate()
    {
        return StrUtil.isEmpty(masterEndDate) ? "-" : masterEndDate;
    }

    public void setMasterEndDate(String masterEndDate)
    {
        this.masterEndDate = masterEndDate;
    }

    public String getLearnerStartDate()
    {
        return StrUtil.isEmpty(learnerStartDate) ? "-" : learnerStartDate;
    }

    public void setLearnerStartDate(String learnerStartDate)
    {
        this.learnerStartDate = learnerStartDate;
    }

    public String getLearnerEndDate()
    {
        return StrUtil.isEmpty(learnerEndDate) ? "-" : learnerEndDate;
    }

    public void setLearnerEndDate(String learnerEndDate)
    {
        this.learnerEndDate = learnerEndDate;
    }

    public int getPlanStates()
    {
        return planStates;
    }

    public void setPlanStates(int planStates)
    {
        this.planStates = planStates;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getPlanDetailId()
    {
        return planDetailId;
    }

    public void setPlanDetailId(int planDetailId)
    {
        this.planDetailId = planDetailId;
    }

    public String getGoal()
    {
        return goal;
    }

    public void setGoal(String goal)
    {
        this.goal = goal;
    }
}
