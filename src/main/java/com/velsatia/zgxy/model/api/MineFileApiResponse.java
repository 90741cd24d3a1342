/*
 * Response model holding a list of MineFileEntity items in monthList. The getter returns null if
 * nothing was set.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.MineFileEntity;

import java.util.List;

public class MineFileApiResponse extends ApiResponse {
    private List<MineFileEntity> monthList;

    public List<MineFileEntity> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<MineFileEntity> monthList) {
        this.monthList = monthList;
    }
}
