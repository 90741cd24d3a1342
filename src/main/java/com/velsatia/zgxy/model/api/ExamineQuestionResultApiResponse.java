/*
 * Adds the answer sheet to the code fields: one entry per question, answered or answered right.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineQuestionResultEntity;

import java.util.ArrayList;

/**
 * 答题卡：每道题是否已答（或答对）
 */
public class ExamineQuestionResultApiResponse extends ApiResponse {

    private ArrayList<ExamineQuestionResultEntity> questionResultList;

    public ArrayList<ExamineQuestionResultEntity> getQuestionResultList() {
        return questionResultList;
    }

    /**
     * The only setter here; it lets the held list be replaced after the reply is parsed.
     */
    public void setQuestionResultList(ArrayList<ExamineQuestionResultEntity> questionResultList) {
        this.questionResultList = questionResultList;
    }
}
