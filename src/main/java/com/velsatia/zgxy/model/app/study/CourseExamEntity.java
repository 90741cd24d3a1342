package com.velsatia.zgxy.model.app.study;

import java.io.Serializable;

/** A course's pre- or post-test: the exam module it opens. */
public class CourseExamEntity implements Serializable {
    private int moduleId;
    private String moduleName;
    private int allowEnter;

    public int getModuleId() { return moduleId; }
    public String getModuleName() { return moduleName; }
    public int getAllowEnter() { return allowEnter; }
}
