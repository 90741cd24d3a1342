/*
 * Read-only training class information, all of it held as strings.
 */
package com.velsatia.zgxy.model.app.train;

/**
 * 培训班信息
 */
public class TrainDetailEntity {
    private String trainName;
    private String trainCatalog;
    /**
     * creditHours and the dates are strings, not numbers or dates, so any arithmetic or date
     * comparison needs parsing first.
     */
    private String creditHours;
    private String startDate;
    private String endDate;
    private String trainTarget;
    private String trainIntroduction;

    public String getTrainName() { return trainName; }
    public String getTrainCatalog() { return trainCatalog; }
    public String getCreditHours() { return creditHours; }
    public String getStartDate() { return startDate; }
    public String getEndDate() { return endDate; }
    public String getTrainTarget() { return trainTarget; }
    public String getTrainIntroduction() { return trainIntroduction; }
}
