/*
 * Reply holding a list of training classes; the getter returns the held list itself, so changes
 * made through it alter the reply.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.train.CourseListEntity;

import java.util.List;

/**
 * 培训班列表（开放报名或按关键字搜索）
 */
public class TrainClassListApiResponse extends ApiResponse {
    private List<CourseListEntity> courseList;

    public List<CourseListEntity> getCourseList() {
        return courseList;
    }
}
