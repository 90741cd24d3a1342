/*
 * Adds to the code fields the result returned when an exam is handed in or auto-saved.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineResultEntity;

/**
 * 交卷及自动保存的结果
 */
public class ExamineSaveTestApiResponse extends ApiResponse {

    private ExamineResultEntity examResultEntity;

    public ExamineResultEntity getExamResultEntity() {
        return examResultEntity;
    }
}
