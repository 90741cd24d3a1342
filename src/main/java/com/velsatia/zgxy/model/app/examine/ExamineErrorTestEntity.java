/*
 * Holds one row of a wrong-answer list: catalog and activity names, start and end times kept as
 * strings, error and question counts, activity and module ids, a status text and an entry flag.
 * Every field is stored and returned unchanged except the entry flag, which is kept as an int but
 * read and written as a boolean.
 */
package com.velsatia.zgxy.model.app.examine;

import java.io.Serializable;

/**
 * Description： 我的错题列表实体类
 */
public class ExamineErrorTestEntity implements Serializable {

    /**
     * Holds 1 or 0. Because getAllowEnter treats only 1 as true, any other number placed here,
     * such as 2, reads as false.
     */
    private int allowEnter;       //是否可以进入

    /**
     * 考试分类名称
     */
    private String examCatalogName;

    /**
     * 考试开始时间
     */
    private String examStartDate;

    /**
     * "考试结束时间",
     */
    private String examEndDate;

    /**
     * "错误数",
     */
    private int errorTotal;

    /**
     * 题目数量
     */
    private int questionsTotal;

    /**
     * 考试活动名称
     */
    private String examActivityName;

    /**
     * examActivityId
     */
    private int examActivityId;

    /**
     * 考试状态
     */
    private String examStatus;

    /**
     * 模块标识
     * <p>
     * "moduleId": 1
     */
    private int moduleId;

    public String getExamCatalogName() {
        return examCatalogName;
    }

    public void setExamCatalogName(String examCatalogName) {
        this.examCatalogName = examCatalogName;
    }

    public String getExamStartDate() {
        return examStartDate;
    }

    public void setExamStartDate(String examStartDate) {
        this.examStartDate = examStartDate;
    }

    public String getExamEndDate() {
        return examEndDate;
    }

    public void setExamEndDate(String examEndDate) {
        this.examEndDate = examEndDate;
    }

    public int getErrorTotal() {
        return errorTotal;
    }

    public void setErrorTotal(int errorTotal) {
        this.errorTotal = errorTotal;
    }

    public int getQuestionsTotal() {
        return questionsTotal;
    }

    public void setQuestionsTotal(int questionsTotal) {
        this.questionsTotal = questionsTotal;
    }

    public String getExamActivityName() {
        return examActivityName;
    }

    public void setExamActivityName(String examActivityName) {
        this.examActivityName = examActivityName;
    }

    public int getExamActivityId() {
        return examActivityId;
    }

    public void setExamActivityId(int examActivityId) {
        this.examActivityId = examActivityId;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Returns true only when the stored int is exactly 1, so a new object, which holds 0, reads as
     * false.
     */
    public boolean getAllowEnter() {
        return allowEnter == 1;
    }

    /**
     * Writes 1 for true and 0 for false, then returns this object so calls can be chained, e.g.
     * new ExamineErrorTestEntity().setAllowEnter(true).
     */
    public ExamineErrorTestEntity setAllowEnter(boolean allowEnter) {
        this.allowEnter = allowEnter ? 1 : 0;
        return this;
    }
}
