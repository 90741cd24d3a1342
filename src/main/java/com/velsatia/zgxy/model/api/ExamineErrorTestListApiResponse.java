/*
 * Response model holding a list of ExamineErrorTestEntity items in examErrorList.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineErrorTestEntity;

import java.util.ArrayList;
import java.util.List;

public class ExamineErrorTestListApiResponse extends ApiResponse {
    private List<ExamineErrorTestEntity> examErrorList;

    public List<ExamineErrorTestEntity> getExamErrorList() {
        // This never returns null. When no list was set, it returns a fresh empty ArrayList, so
        // items added to that list are not kept in this response.
        return examErrorList == null ? new ArrayList<>() : examErrorList;
    }

    public void setExamErrorList(List<ExamineErrorTestEntity> examErrorList) {
        this.examErrorList = examErrorList;
    }

}
