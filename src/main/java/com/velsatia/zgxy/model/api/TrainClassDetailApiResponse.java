/*
 * Carries one training class's detail reply as read-only data on top of ApiResponse: the course's
 * id, name and picture, the attendance id, and the lists and entities the detail and training
 * screens read. There are getters only, so callers cannot change a reply after it is built. Any
 * field the reply leaves unset keeps its Java default: null for the entities and lists, 0 for the
 * two int ids.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.examine.ExamineTestEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.model.app.train.OfflineCourseListEntity;
import com.velsatia.zgxy.model.app.train.OfflineExamineEntity;
import com.velsatia.zgxy.model.app.train.TrainDetailEntity;
import com.velsatia.zgxy.model.app.train.TrainSurveyEntity;

import java.util.List;

/**
 * A training class's detail: its course, the user's attendance, its resources and its survey; for
 * the training screens also its information, face-to-face sessions, online and offline exams.
 */
public class TrainClassDetailApiResponse extends ApiResponse {

    private int courseId;
    private String courseName;
    private String courseImg;
    /**
     * actAttId is the user's attendance id for this course, kept apart from courseId; it stays 0
     * when the reply does not set it.
     */
    private int actAttId;
    private List<CourseResEntity> resourceList;
    private TrainSurveyEntity surveyEntity;
    private TrainDetailEntity detailEntity;
    private List<OfflineCourseListEntity> offlineCourseList;
    /**
     * Online and offline exams come in separate lists with different element types, so the two
     * kinds are never mixed in one list.
     */
    private List<ExamineTestEntity> onlineExamineList;
    private List<OfflineExamineEntity> offlineExamineList;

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

    public TrainDetailEntity getDetailEntity() {
        return detailEntity;
    }

    public List<OfflineCourseListEntity> getOfflineCourseList() {
        return offlineCourseList;
    }

    public List<ExamineTestEntity> getOnlineExamineList() {
        return onlineExamineList;
    }

    public List<OfflineExamineEntity> getOfflineExamineList() {
        return offlineExamineList;
    }
}
