/*
 * Adds to the code fields the history id of a submitted questionnaire.
 */
package com.velsatia.zgxy.model.api;

/**
 * 问卷提交结果
 */
public class ExamineSurveySaveApiResponse extends ApiResponse {

    private int actTestHistoryId;

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }
}
