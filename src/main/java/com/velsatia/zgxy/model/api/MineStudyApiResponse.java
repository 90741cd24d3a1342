package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.study.CourseEntity;

import java.util.List;

/**
 * One page of the courses the user studied.
 */
public class MineStudyApiResponse extends ApiResponse {

    private List<CourseEntity> courseList;

    public List<CourseEntity> getCourseList() {
        return courseList;
    }
}
