package com.velsatia.zgxy.model.app.study;

import java.io.Serializable;

/** One completion condition of a course; {@link #toString()} is the text the description shows. */
public class CompletedConditionEntity implements Serializable {
    private String conditionName;
    private double completedPeriod;

    public double getCompletedPeriod() { return completedPeriod; }

    /** A timed condition ends with its minutes ("累计学习" and 30 give "累计学习30"); the description adds the unit. */
    @Override
    public String toString() {
        String name = conditionName == null ? "" : conditionName;
        return completedPeriod > 0 ? name + new java.text.DecimalFormat("0.#").format(completedPeriod) : name;
    }
}
