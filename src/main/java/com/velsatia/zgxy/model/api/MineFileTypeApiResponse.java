/*
 * Response model holding a list of MineFileTypeEntity items in fileType. The getter returns the
 * stored list as is, which is null when unset.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.MineFileTypeEntity;

import java.util.List;

public class MineFileTypeApiResponse extends ApiResponse {
    private List<MineFileTypeEntity> fileType;

    public List<MineFileTypeEntity> getFileType() {
        return fileType;
    }

    public void setFileType(List<MineFileTypeEntity> fileType) {
        this.fileType = fileType;
    }
}
