/*
 * Response model adding alreadySign, typeId, signType and an isTeacher flag to ApiResponse.
 */
package com.velsatia.zgxy.model.api;

import android.support.annotation.Nullable;

/**
 * 签到结果
 */

public class TrainClassSignApiResponse extends ApiResponse {
    private int alreadySign;//签到成功

    @Nullable
    int typeId;//签到方式
    @Nullable
    private String signType;//签到方式说明

    /**
     * isTeacher carries no JSON name mapping here and stays false until setTeacher is called.
     */
    private boolean isTeacher;

    public boolean isTeacher() {
        return isTeacher;
    }

    /**
     * Returns this so the flag can be set in the same expression that produced the response.
     */
    public TrainClassSignApiResponse setTeacher(boolean teacher) {
        isTeacher = teacher;
        return this;
    }

    @Nullable
    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(@Nullable int typeId) {
        this.typeId = typeId;
    }

    @Nullable
    public String getSignType() {
        return signType;
    }

    public void setSignType(@Nullable String signType) {
        this.signType = signType;
    }

    public int getAlreadySign() {
        return alreadySign;
    }

    public void setAlreadySign(int alreadySign) {
        this.alreadySign = alreadySign;
    }
}
