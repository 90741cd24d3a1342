/*
 * Response model for an exam attempt: a list of category entities, a test history entity and a
 * start timestamp, plus getSubmitParams, which flattens the categories into a String map of submit
 * parameters. getSubmitParams walks categoryList in order. It appends each category's submit
 * question id to the string for its type letter, appends its id to a "~"-joined list, and merges
 * in the category's own answer map. A running question number is handed to each category so
 * numbering carries on across categories.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineCategoryEntity;
import com.velsatia.zgxy.model.app.examine.ExamineTestHistoryEntity;
import com.velsatia.zgxy.utils.log.MyLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamineTestAnswerApiResponse extends ApiResponse implements Serializable {
    private List<ExamineCategoryEntity> categoryList;
    private ExamineTestHistoryEntity testHistoryEntity;
    private long startTimestamp;

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public ExamineTestHistoryEntity getTestHistoryEntity() {
        return testHistoryEntity;
    }

    public void setTestHistoryEntity(ExamineTestHistoryEntity testHistoryEntity) {
        this.testHistoryEntity = testHistoryEntity;
    }

    public List<ExamineCategoryEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ExamineCategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Builds a new map on each call. Each category's answer map is merged first, so if a category
     * returns one of the seven fixed keys set at the end, the fixed value overwrites it.
     */
    public Map<String, String> getSubmitParams() {
        Map<String, String> result = new HashMap<>();
        String keyCategoryS = "";
        String keyCategoryM = "";
        String keyCategoryN = "";
        String keyCategoryF = "";
        String keyCategoryJ = "";
        String keyCategoryQ = "";
        String keyCategoryIds = "";
        if (categoryList != null && categoryList.size() > 0) {
            int size = categoryList.size();
            // This is the 1-based number of the current category's first question, advanced by
            // that category's question count. For example, categories with 3 and 2 questions
            // receive 1 and 4.
            int index = 1;
            for (int i = 0; i < size; i++) {
                ExamineCategoryEntity categoryEntity = categoryList.get(i);
                String categoryType = categoryEntity.getCategoryType();
                // A null categoryType makes the String switch throw NullPointerException. A letter
                // outside the six cases adds nothing to the type strings, but the category's id,
                // answers and question count are still used below.
                switch (categoryType) {
                    case "S":
                        // Ids are appended with no separator added here, so two S categories
                        // returning "a" and "b" give "ab".
                        keyCategoryS += categoryEntity.getSubmitQuestionId();
                        break;
                    case "M":
                        keyCategoryM += categoryEntity.getSubmitQuestionId();
                        break;
                    case "N":
                        keyCategoryN += categoryEntity.getSubmitQuestionId();
                        break;
                    case "F":
                        keyCategoryF += categoryEntity.getSubmitQuestionId();
                        break;
                    case "J":
                        keyCategoryJ += categoryEntity.getSubmitQuestionId();
                        break;
                    case "Q":
                        keyCategoryQ += categoryEntity.getSubmitQuestionId();
                        break;
                }
                // Every id gets a trailing "~", so categories 5 and 7 give "5~7~".
                keyCategoryIds += categoryEntity.getCategoryId() + "~";
                Map<String, String> currentQuestionResult = categoryEntity.getSubmitUserAnswer(index);
                // On a duplicate key, a later category's value replaces an earlier one, since put
                // overwrites.
                for (String tempKey : currentQuestionResult.keySet()) {
                    result.put(tempKey, currentQuestionResult.get(tempKey));
                }
                index += categoryEntity.getQuestionList().size();
            }
        }
        MyLog.i("keyCategoryS = " + keyCategoryS);
        MyLog.i("keyCategoryM = " + keyCategoryM);
        MyLog.i("keyCategoryN = " + keyCategoryN);
        MyLog.i("keyCategoryF = " + keyCategoryF);
        MyLog.i("keyCategoryJ = " + keyCategoryJ);
        MyLog.i("keyCategoryQ = " + keyCategoryQ);

        // All seven keys are always written, as empty strings when categoryList is null or empty.
        result.put("singleSelectInputs", keyCategoryS);//单选题
        result.put("multiSelectInputs", keyCategoryM);//多选题
        result.put("unmuSelectInputs", keyCategoryN);//不定选题
        result.put("fillBlankInputs", keyCategoryF);//填空题
        result.put("jurgeInputs", keyCategoryJ);//判断题
        result.put("wordInputs", keyCategoryQ);//问答题
        result.put("categoryIds", keyCategoryIds);//分类ID，“~”分割ID

        return result;
    }
}
