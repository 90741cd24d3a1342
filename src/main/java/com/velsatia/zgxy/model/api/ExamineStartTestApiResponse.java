/*
 * Adds to the code fields the started exam, held in a field named examActivityEntity.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineStartTestEntity;

/**
 * 开始考试
 */
public class ExamineStartTestApiResponse extends ApiResponse {

    private ExamineStartTestEntity examActivityEntity;

    public ExamineStartTestEntity getExamActivityEntity() {
        return examActivityEntity;
    }
}
