/*
 * Response model adding a courseList of CourseListEntity items to ApiResponse. getCourseList
 * returns the stored reference, which is null if never set.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.train.CourseListEntity;

import java.util.List;

/**
 * 培训课程
 */
public class MineTrainApiResponse extends ApiResponse {
    private List<CourseListEntity> courseList;

    public List<CourseListEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListEntity> courseList) {
        this.courseList = courseList;
    }
}
