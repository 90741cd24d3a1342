/*
 * A questionnaire entry whose answer state can be updated in place: actTestHistoryId and qnStatus
 * have setters, while the ids, name and end date are read-only. The two settable fields carry
 * separate sentinels, 0 and NOTSTART, and nothing here keeps them consistent.
 */
package com.velsatia.zgxy.model.app.examine;

import java.io.Serializable;

/**
 * 调查问卷
 */
public class ExamineSurveyEntity implements Serializable {

    private int testId;
    private int qnId;
    private int actTestHistoryId; //0 未作答
    private String qnStatus;      //NOTSTART 未填写
    private String qnName;
    private String endDate;

    public int getTestId() {
        return testId;
    }

    public int getQnId() {
        return qnId;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public void setActTestHistoryId(int actTestHistoryId) {
        this.actTestHistoryId = actTestHistoryId;
    }

    public String getQnStatus() {
        return qnStatus;
    }

    public void setQnStatus(String qnStatus) {
        this.qnStatus = qnStatus;
    }

    public String getQnName() {
        return qnName;
    }

    public String getEndDate() {
        return endDate;
    }
}
