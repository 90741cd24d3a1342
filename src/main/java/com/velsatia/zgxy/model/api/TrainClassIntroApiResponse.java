/*
 * Read-only reply describing a training class and the current user's standing in it; all nine
 * fields are reached only through getters.
 */
package com.velsatia.zgxy.model.api;

/**
 * 培训班简介：地点、日期、介绍和当前用户的报名状态
 */
public class TrainClassIntroApiResponse extends ApiResponse {
    private String courseImg;
    private String courseName;
    private String courseAddress;
    private String courseAddressDetail;
    /**
     * Dates are kept as the strings received, so any comparison or formatting must parse them
     * first.
     */
    private String startDate;
    private String endDate;
    private String courseDesc;
    private String enrollStatus;
    /**
     * canEnrol is held apart from enrollStatus, and its getter takes the JavaBean boolean form,
     * isCanEnrol.
     */
    private boolean canEnrol;

    public String getCourseImg() { return courseImg; }
    public String getCourseName() { return courseName; }
    public String getCourseAddress() { return courseAddress; }
    public String getCourseAddressDetail() { return courseAddressDetail; }
    public String getStartDate() { return startDate; }
    public String getEndDate() { return endDate; }
    public String getCourseDesc() { return courseDesc; }
    public String getEnrollStatus() { return enrollStatus; }
    public boolean isCanEnrol() { return canEnrol; }
}
