/*
 * Adds to the code fields a list of questions, of the same entity type the collected-questions
 * reply uses.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.ask.KnowQuestionEntity;

import java.util.List;

public class KnowQuestionListApiResponse extends ApiResponse {

    private List<KnowQuestionEntity> questionList;

    public List<KnowQuestionEntity> getQuestionList() {
        return questionList;
    }
}
