/*
 * Read-only record of one attempt. The status is a string code and submission is an int flag, so
 * both are compared by value, string equality or 1 and 0, rather than as booleans.
 */
package com.velsatia.zgxy.model.app.examine;

/**
 * 考试记录中的一次作答
 */
public class ExamineResultHistoryEntity {

    private int actTestHistoryId;
    private String submitDate;
    private double historyFinalScore;
    private String historyStatus; //P 通过, F 未通过, ASSESSING 评阅中
    private int isSubmit;         //1 已提交, 0 未提交

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public double getHistoryFinalScore() {
        return historyFinalScore;
    }

    public String getHistoryStatus() {
        return historyStatus;
    }

    public int getIsSubmit() {
        return isSubmit;
    }
}
