package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.model.app.study.CourseExamEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;

import java.util.List;

/**
 * A course's detail for the user: the course (with its knowledge points, completion conditions
 * and the user's attendance id), its resources with the user's progress, and its pre- and
 * post-test (module id 0 when it has none).
 */
public class StudyCourseDetailApiResponse extends ApiResponse {

    private CourseEntity courseEntity;
    private List<CourseResEntity> resourceList;
    private CourseExamEntity preTest;
    private CourseExamEntity postTest;

    public CourseEntity getCourseEntity() {
        return courseEntity;
    }

    public List<CourseResEntity> getResourceList() {
        return resourceList;
    }

    public CourseExamEntity getPreTest() {
        return preTest;
    }

    public CourseExamEntity getPostTest() {
        return postTest;
    }
}
