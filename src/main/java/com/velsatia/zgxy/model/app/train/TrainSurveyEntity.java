/*
 * A training class survey reference: the module to open, its name and the attempt id, all
 * read-only.
 */
package com.velsatia.zgxy.model.app.train;

import java.io.Serializable;

/** The survey of a training class. */
public class TrainSurveyEntity implements Serializable {
    private int actTestHistoryId;
    private int moduleId;
    private String moduleName;

    public int getActTestHistoryId() { return actTestHistoryId; }
    public int getModuleId() { return moduleId; }
    public String getModuleName() { return moduleName; }
}
