/*
 * Adds to the code fields an exam's final result and a list of each attempt; the result has the
 * same type as the hand-in reply's.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineResultEntity;
import com.velsatia.zgxy.model.app.examine.ExamineResultHistoryEntity;

import java.util.List;

/**
 * 考试记录：最终成绩和每次作答
 */
public class ExamineTestHistoryApiResponse extends ApiResponse {

    private ExamineResultEntity examResultEntity;
    private List<ExamineResultHistoryEntity> historyList;

    public ExamineResultEntity getExamResultEntity() {
        return examResultEntity;
    }

    public List<ExamineResultHistoryEntity> getHistoryList() {
        return historyList;
    }
}
