/*
 * A course resource that is both received data and a LiteOrm table row. Identity and type fields
 * are read-only. Paths, play position, completion flag, start timestamp and the updata flag have
 * setters, so those are what change after the object is received or loaded, before the row is
 * saved again.
 */
package com.velsatia.zgxy.model.app.study;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One resource of a course (video, article, web file, PDF, Office file); stored by LiteOrm as a
 * child of {@link CourseEntity#mDownloadResList} when the course is downloaded.
 */
@Table("course_res")
public class CourseResEntity implements Serializable {
    /**
     * The row key is assigned by LiteOrm on insert in column _id and is distinct from resId. It
     * has no accessor, so only the ORM reads or writes it.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private long id;
    private int resId;
    private int moduleId;
    private String moduleName;
    private String courseName;
    private int courseActAttId;
    private String resType;
    /**
     * resPath, resUrl, filePath, pdfFilePath and localPath are stored separately; only resPath and
     * localPath have setters.
     */
    private String resPath;
    private String resUrl;
    private String resContent;
    private String filePath;
    private String pdfFilePath;
    private String localPath;
    private int playPosition;
    /**
     * completedFlag is an int rather than a boolean, so any int value can be stored.
     */
    private int completedFlag;
    private int allowEnter;
    private long startTimestamp;
    private boolean updata;

    public int getResId() { return resId; }
    public int getModuleId() { return moduleId; }
    public String getModuleName() { return moduleName; }
    public String getCourseName() { return courseName; }
    public int getCourseActAttId() { return courseActAttId; }
    public String getResType() { return resType; }
    public String getResPath() { return resPath; }
    public void setResPath(String resPath) { this.resPath = resPath; }
    public String getResUrl() { return resUrl; }
    public String getResContent() { return resContent; }
    public String getFilePath() { return filePath; }
    public String getPdfFilePath() { return pdfFilePath; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public int getPlayPosition() { return playPosition; }
    public void setPlayPosition(int playPosition) { this.playPosition = playPosition; }
    public int getCompletedFlag() { return completedFlag; }
    public void setCompletedFlag(int completedFlag) { this.completedFlag = completedFlag; }
    public int getAllowEnter() { return allowEnter; }
    public long getStartTimestamp() { return startTimestamp; }
    public void setStartTimestamp(long startTimestamp) { this.startTimestamp = startTimestamp; }
    public boolean isUpdata() { return updata; }
    public void setUpdata(boolean updata) { this.updata = updata; }
}
