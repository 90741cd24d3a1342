/*
 * Holds one mentoring pair as listed: the master and the learner with their ids and names, the
 * role of the current user, the period dates and several status values. All accessors store and
 * return values as given, except that teachmstId starts at -1 instead of 0.
 */
package com.velsatia.zgxy.model.app.teacher;

public class MentorListEntity
{
    private String masterName;
    private String trainname;
    private int learnerId;
    private String learnerName;
    private int identity;
    private String startDate;
    private String endDate;
    /**
     * Starts at -1 so a record whose id was never set can be told apart from a real id; a check
     * for an unset id must compare with -1, not 0.
     */
    private int teachmstId = -1;
    //是否已结束
    private String completeStatus;
    private int masterId;
    //标准带教周期
    private double standardperiod;
    //是否签署协议书
    private int signProtocol;
    //是否确认结束
    private int confireEnd;

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getTrainname()
    {
        return trainname;
    }

    public void setTrainname(String trainname)
    {
        this.trainname = trainname;
    }


    public int getLearnerId()
    {
        return learnerId;
    }

    public void setLearnerId(int learnerId)
    {
        this.learnerId = learnerId;
    }

    public String getLearnerName()
    {
        return learnerName;
    }

    public void setLearnerName(String learnerName)
    {
        this.learnerName = learnerName;
    }

    /*1：我是徒弟,  2:我是师傅*/
    public int getIdentity()
    {
        return identity;
    }

    public void setIdentity(int identity)
    {
        this.identity = identity;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public int getTeachmstId()
    {
        return teachmstId;
    }

    public void setTeachmstId(int teachmstId)
    {
        this.teachmstId = teachmstId;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    /**
     * completeStatus is a string, so whatever text the data carries is returned unchanged, with
     * nothing here mapping it to a yes or no.
     */
    public String getCompleteStatus()
    {
        return completeStatus;
    }

    public void setCompleteStatus(String completeStatus)
    {
        this.completeStatus = completeStatus;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    /**
     * standardperiod is a double, so fractional periods such as 1.5 are kept.
     */
    public double getStandardperiod() {
        return standardperiod;
    }

    public void setStandardperiod(double standardperiod) {
        this.standardperiod = standardperiod;
    }

    /**
     * signProtocol and confireEnd are ints that default to 0 until set, and no range is checked.
     */
    public int getSignProtocol() {
        return signProtocol;
    }

    public void setSignProtocol(int signProtocol) {
        this.signProtocol = signProtocol;
    }

    public int getConfireEnd() {
        return confireEnd;
    }

    public void setConfireEnd(int confireEnd) {
        this.confireEnd = confireEnd;
    }
}
