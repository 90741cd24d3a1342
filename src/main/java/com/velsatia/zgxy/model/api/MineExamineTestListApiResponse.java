/*
 * Response model holding a list of MineExamineTestEntity items in testList. The list is returned
 * as stored, so it may be null.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.MineExamineTestEntity;

import java.util.List;

public class MineExamineTestListApiResponse extends ApiResponse {
    private List<MineExamineTestEntity> testList;

    public List<MineExamineTestEntity> getTestList() {
        return testList;
    }

    public void setTestList(List<MineExamineTestEntity> testList) {
        this.testList = testList;
    }
}
