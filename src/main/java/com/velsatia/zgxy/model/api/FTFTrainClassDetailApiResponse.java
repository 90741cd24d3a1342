/*
 * Adds to the code fields a face-to-face training class: its course id and actAttId, its
 * resources, and its schedule list read through getTraningList. The getters return the stored
 * values themselves.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.model.app.train.TrainingListEntity;

import java.util.List;

/**
 * 面授培训班详情：日程和资源
 */
public class FTFTrainClassDetailApiResponse extends ApiResponse {
    private int courseId;
    private int actAttId;
    private List<CourseResEntity> resourceList;
    private List<TrainingListEntity> traningList;

    public int getCourseId() { return courseId; }
    public int getActAttId() { return actAttId; }
    public List<CourseResEntity> getResourceList() { return resourceList; }
    public List<TrainingListEntity> getTraningList() { return traningList; }
}
