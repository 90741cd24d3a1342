/*
 * Tells receivers which exam record changed and its new status. The two-argument constructor
 * leaves position at -1, and the empty one leaves both numbers at -1 and status null. A receiver
 * can therefore read -1 as "no row or record given".
 */
package com.velsatia.zgxy.utils.eventbus;

/**
 * 考试或问卷提交后通知列表和详情刷新；position 与 actTestHistoryId 缺省为 -1
 */
public class ExamineUpdateData {

    private int position = -1;
    private int actTestHistoryId = -1;
    private String status;

    public ExamineUpdateData() {
    }

    public ExamineUpdateData(int actTestHistoryId, String examStatus) {
        this.actTestHistoryId = actTestHistoryId;
        this.status = examStatus;
    }

    public ExamineUpdateData(int position, int actTestHistoryId, String status) {
        this.position = position;
        this.actTestHistoryId = actTestHistoryId;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public String getStatus() {
        return status;
    }
}
