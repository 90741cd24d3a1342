package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.study.CourseEntity;

import java.util.List;

/**
 * A page of courses: the user's (all or one archive month) or the ones a search finds.
 */
public class StudyCourseListApiResponse extends ApiResponse {

    private List<CourseEntity> courseList;

    public List<CourseEntity> getCourseList() {
        return courseList;
    }
}
