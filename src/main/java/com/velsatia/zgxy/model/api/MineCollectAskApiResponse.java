package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.ask.KnowQuestionEntity;

import java.util.List;

/**
 * One page of the questions the user collected.
 */
public class MineCollectAskApiResponse extends ApiResponse {

    private List<KnowQuestionEntity> questionList;

    public List<KnowQuestionEntity> getQuestionList() {
        return questionList;
    }
}
