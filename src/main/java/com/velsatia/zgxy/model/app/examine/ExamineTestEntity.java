/*
 * Adds only the exam method to the inherited test entry, read-only.
 */
package com.velsatia.zgxy.model.app.examine;

/**
 * 考试列表中的考试
 */
public class ExamineTestEntity extends MineExamineTestEntity {

    private int examMethod; //考试方式：1 线上, 2 线下

    public int getExamMethod() {
        return examMethod;
    }
}
