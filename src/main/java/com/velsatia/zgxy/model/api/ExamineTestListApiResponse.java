/*
 * Adds to the code fields a list of exams, each an ExamineTestEntity.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineTestEntity;

import java.util.List;

/**
 * 考试列表
 */
public class ExamineTestListApiResponse extends ApiResponse {

    private List<ExamineTestEntity> testList;

    public List<ExamineTestEntity> getTestList() {
        return testList;
    }
}
