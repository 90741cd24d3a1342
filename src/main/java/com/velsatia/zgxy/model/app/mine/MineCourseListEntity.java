/*
 * Archive row for one training class, read-only apart from enrollStatus, which a caller can set in
 * place when the status changes.
 */
package com.velsatia.zgxy.model.app.mine;

import java.io.Serializable;

/**
 * A training class in the archive.
 */
public class MineCourseListEntity implements Serializable {

    private int courseId;
    private String courseImg;
    private String courseName;
    private String startDate;
    private String endDate;
    /**
     * resComplete and resTotal are strings, so showing progress such as 3 of 10 needs both parsed
     * first.
     */
    private String resComplete;
    private String resTotal;
    private String enrollStatus;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getResComplete() {
        return resComplete;
    }

    public String getResTotal() {
        return resTotal;
    }

    public String getEnrollStatus() {
        return enrollStatus;
    }

    public void setEnrollStatus(String enrollStatus) {
        this.enrollStatus = enrollStatus;
    }
}
