package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.model.app.train.TrainSurveyEntity;

import java.util.List;

/**
 * A training class's detail: its course, the user's attendance, its resources and its survey.
 */
public class TrainClassDetailApiResponse extends ApiResponse {

    private int courseId;
    private String courseName;
    private String courseImg;
    private int actAttId;
    private List<CourseResEntity> resourceList;
    private TrainSurveyEntity surveyEntity;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public int getActAttId() {
        return actAttId;
    }

    public List<CourseResEntity> getResourceList() {
        return resourceList;
    }

    public TrainSurveyEntity getSurveyEntity() {
        return surveyEntity;
    }
}
