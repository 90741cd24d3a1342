/*
 * One answer-card cell: a question id the caller sets, and an int flag whose meaning depends on
 * whether the exam is running or being reviewed.
 */
package com.velsatia.zgxy.model.app.examine;

import java.io.Serializable;

/**
 * 答题卡中的一道题：考试时 isCorrect 为是否已答，查看时为是否答对
 */
public class ExamineQuestionResultEntity implements Serializable {

    private int questionId;
    private int isCorrect;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }
}
