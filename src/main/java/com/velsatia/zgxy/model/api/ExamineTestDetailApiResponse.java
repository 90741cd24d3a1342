/*
 * Adds to the code fields one exam's detail; ExamineEnrollApiResponse inherits it unchanged.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineDetailEntity;

/**
 * 考试详情
 */
public class ExamineTestDetailApiResponse extends ApiResponse {

    private ExamineDetailEntity examActivityEntity;

    public ExamineDetailEntity getExamActivityEntity() {
        return examActivityEntity;
    }
}
