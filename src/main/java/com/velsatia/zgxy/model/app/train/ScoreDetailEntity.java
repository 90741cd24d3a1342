/*
 * Read-only submitted ratings for teacher, organization and course, each a whole number.
 */
package com.velsatia.zgxy.model.app.train;

/**
 * 已提交的讲师、机构和课程评分
 */
public class ScoreDetailEntity {
    private int teacherScore;
    private int orgScore;
    private int courseScore;

    public int getTeacherScore() { return teacherScore; }
    public int getOrgScore() { return orgScore; }
    public int getCourseScore() { return courseScore; }
}
