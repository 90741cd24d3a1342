/*
 * Adds to the code fields a list of survey questionnaires, each one an ExamineSurveyEntity.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineSurveyEntity;

import java.util.List;

/**
 * 调查问卷列表
 */
public class ExamineSurveyListApiResponse extends ApiResponse {

    private List<ExamineSurveyEntity> questionNaireList;

    public List<ExamineSurveyEntity> getQuestionNaireList() {
        return questionNaireList;
    }
}
