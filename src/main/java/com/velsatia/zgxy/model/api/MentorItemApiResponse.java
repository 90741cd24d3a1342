/*
 * Response model carrying two MentorContentDetalEntity objects, detail and planDetail, and a list
 * of MentorContentEntity items in teachPlanItemList. Every getter returns the stored reference as
 * is. Any part the response did not set stays null, so callers must check each one separately.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.teacher.MentorContentDetalEntity;
import com.velsatia.zgxy.model.app.teacher.MentorContentEntity;

import java.util.List;

public class MentorItemApiResponse extends ApiResponse {
    private MentorContentDetalEntity detail;
    private MentorContentDetalEntity planDetail;
    private List<MentorContentEntity> teachPlanItemList;

    public List<MentorContentEntity> getTeachPlanItemList() {
        return teachPlanItemList;
    }

    public void setTeachPlanItemList(List<MentorContentEntity> teachPlanItemList) {
        this.teachPlanItemList = teachPlanItemList;
    }

    public MentorContentDetalEntity getPlanDetail() {
        return planDetail;
    }

    public void setPlanDetail(MentorContentDetalEntity planDetail) {
        this.planDetail = planDetail;
    }

    public MentorContentDetalEntity getDetail() {
        return detail;
    }

    public void setDetail(MentorContentDetalEntity detail) {
        this.detail = detail;
    }
}
