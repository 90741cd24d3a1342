package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.MineExamineTestEntity;

import java.util.List;

/**
 * One page of the exams the user took.
 */
public class MineTestApiResponse extends ApiResponse {

    private List<MineExamineTestEntity> testList;

    public List<MineExamineTestEntity> getTestList() {
        return testList;
    }
}
