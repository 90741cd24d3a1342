/*
 * Response model holding a list of MentorListEntity items in teachmstList. The getter returns the
 * stored reference, which is null when no list was set.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.teacher.MentorListEntity;

import java.util.List;

public class MentorListApiResponse extends ApiResponse {
    private List<MentorListEntity> teachmstList;

    public List<MentorListEntity> getTeachmstList() {
        return teachmstList;
    }

    public void setTeachmstList(List<MentorListEntity> teachmstList) {
        this.teachmstList = teachmstList;
    }
}
