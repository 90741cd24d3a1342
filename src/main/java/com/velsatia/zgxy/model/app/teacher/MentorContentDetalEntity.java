/*
 * Holds one detail record of a mentoring plan item: two score pairs, two plan states, and the
 * start and end dates of master and learner, all as plain values. The setters for mScore and
 * misScore return this so they can be chained; the rest return void. Unlike
 * MentorItemDetailEntity, the date getters here return empty or null values as they are, with no
 * placeholder.
 */
package com.velsatia.zgxy.model.app.teacher;

public class MentorContentDetalEntity
{
    /**
     * mScore is a double while misScore is an int; the two are kept separately, and nothing here
     * ties one to the other.
     */
    private double mScore;
    private int    misScore;
    /**
     * score and isScore form a second double and int pair, both 0 until set.
     */
    private double score;
    private int    isScore;
    private int    teachPlanState;
    private int    planStates;
    /**
     * Dates are kept as strings with no format check.
     */
    private String masterStartDate;
    private String masterEndDate;
    private String learnerStartDate;
    private String learnerEndDate;
    private int    planDetailHisId;

    /**
     * The getter is named getmScore, following the field name mScore.
     */
    public double getmScore() {
        return mScore;
    }

    public MentorContentDetalEntity setmScore(double mScore) {
        this.mScore = mScore;
        return this;
    }

    public int getMisScore() {
        return misScore;
    }

    public MentorContentDetalEntity setMisScore(int misScore) {
        this.misScore = misScore;
        return this;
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

    public int getTeachPlanState()
    {
        return teachPlanState;
    }

    public void setTeachPlanState(int teachPlanState)
    {
        this.teachPlanState = teachPlanState;
    }

    public int getPlanStates()
    {
        return planStates;
    }

    public void setPlanStates(int planStates)
    {
        this.planStates = planStates;
    }

    public String getMasterStartDate()
    {
        return masterStartDate;
    }

    public void setMasterStartDate(String masterStartDate)
    {
        this.masterStartDate = masterStartDate;
    }

    public String getMasterEndDate()
    {
        return masterEndDate;
    }

    public void setMasterEndDate(String masterEndDate)
    {
        this.masterEndDate = masterEndDate;
    }

    public String getLearnerStartDate()
    {
        return learnerStartDate;
    }

    public void setLearnerStartDate(String learnerStartDate)
    {
        this.learnerStartDate = learnerStartDate;
    }

    public String getLearnerEndDate()
    {
        return learnerEndDate;
    }

    public void setLearnerEndDate(String learnerEndDate)
    {
        this.learnerEndDate = learnerEndDate;
    }

    public int getPlanDetailHisId()
    {
        return planDetailHisId;
    }

    public void setPlanDetailHisId(int planDetailHisId)
    {
        this.planDetailHisId = planDetailHisId;
    }
}
