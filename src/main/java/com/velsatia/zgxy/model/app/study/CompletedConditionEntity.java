package com.velsatia.zgxy.model.app.study;

import java.io.Serializable;

/** One completion condition of a course; {@link #toString()} is the text the description shows. */
public class CompletedConditionEntity implements Serializable {
    private String conditionName;
    private double completedPeriod;

    public double getCompletedPeriod() { return completedPeriod; }

    @Override
    public String toString() {
        return conditionName == null ? "" : conditionName;
    }
}
