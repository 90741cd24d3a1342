package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.MineTypeEntity;

import java.util.List;

/**
 * The choices of one people search kind.
 */
public class MineTypeApiResponse extends ApiResponse {

    private List<MineTypeEntity> typeList;

    public List<MineTypeEntity> getTypeList() {
        return typeList;
    }
}
