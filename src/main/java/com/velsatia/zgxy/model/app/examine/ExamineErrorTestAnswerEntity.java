/*
 * Carries one API reply for a wrong-answer test: a list of category entries and one detail entity,
 * which is held under the name testHistoryEntity. It only stores and returns these two references,
 * with no copying or checks.
 */
package com.velsatia.zgxy.model.app.examine;

import com.velsatia.zgxy.model.api.ApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits the common reply fields from ApiResponse and adds only the two references below.
 */
public class ExamineErrorTestAnswerEntity extends ApiResponse implements Serializable {

    private List<ExamineCategoryEntity> categoryList;
    private ExamineErrorDetailEntity testHistoryEntity;

    public List<ExamineCategoryEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ExamineCategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public ExamineErrorDetailEntity getTestHistoryEntity() {
        return testHistoryEntity;
    }

    public void setTestHistoryEntity(ExamineErrorDetailEntity testHistoryEntity) {
        this.testHistoryEntity = testHistoryEntity;
    }
}
