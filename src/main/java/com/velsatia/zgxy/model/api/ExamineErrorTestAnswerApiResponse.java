/*
 * Response model that adds a single ExamineErrorTestAnswerEntity, stored in questionList, to
 * ApiResponse and is Serializable.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineErrorTestAnswerEntity;

import java.io.Serializable;

public class ExamineErrorTestAnswerApiResponse extends ApiResponse implements Serializable {
    private ExamineErrorTestAnswerEntity questionList;

    public ExamineErrorTestAnswerEntity getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ExamineErrorTestAnswerEntity questionList) {
        this.questionList = questionList;
    }
}
