/*
 * Holds one attempt's read-only flag telling whether answers may be shown.
 */
package com.velsatia.zgxy.model.app.examine;

import java.io.Serializable;

/**
 * 一次作答的信息
 */
public class ExamineTestHistoryEntity implements Serializable {

    private boolean displayAnswer; //是否显示答案

    public boolean isDisplayAnswer() {
        return displayAnswer;
    }
}
