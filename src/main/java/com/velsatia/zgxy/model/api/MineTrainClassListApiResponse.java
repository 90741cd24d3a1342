/*
 * Response model holding a list of MineCourseListEntity items in projectList. getProjectList
 * returns the stored list as is, which is null when never set.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.MineCourseListEntity;

import java.util.List;

public class MineTrainClassListApiResponse extends ApiResponse {
    private List<MineCourseListEntity> projectList;

    public List<MineCourseListEntity> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<MineCourseListEntity> projectList) {
        this.projectList = projectList;
    }
}
