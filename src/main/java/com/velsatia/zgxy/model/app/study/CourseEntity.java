/*
 * Describes one course both as a row in the course table, through LiteOrm annotations, and as a
 * Serializable object, so every non-null field value must itself be serializable for Java
 * serialization to succeed. The primary key dbId is set by the caller. userId and downloadTime sit
 * in columns with fixed names that the public constants expose. The downloaded resources are
 * marked as a one-to-many relation to CourseResEntity. Completion conditions and the note are left
 * out of the table, so they are not restored with a row. The getters and setters only move values
 * and check nothing.
 */
package com.velsatia.zgxy.model.app.study;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;
import com.velsatia.zgxy.model.app.mine.MineNoteEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table("course")
public class CourseEntity implements Serializable
{
    /**
     * These strings are the column names written in the Column annotations below, so queries that
     * filter or sort by user, key or download time can name the same columns; changing a constant
     * renames the column, and rows saved under the old name will no longer match.
     */
    public static final String COL_USERID = "_userId", COL_DBID = "_dbId", COL_DOWNLOADTIME = "_downloadtime";

    private int                  courseId;
    private String               courseName;
    private String               objective;
    private String               creator;
    private String               courseImg;
    private String               activityType;
    private String               creditHours;
    private String               courseDesc;
    private String               modifiedDate;
    /**
     * isDelete, isPublic and the other int flags default to 0 when no value is set.
     */
    private int                  isDelete;
    private int                  isPublic;
    private String               knowldgeStr;
    private String               completedConditionStr;
    /**
     * Because the key is assigned BY_MYSELF, LiteOrm does not generate it: setDbId must be called
     * with a non-null value before the entity is saved, and each saved course needs its own value.
     */
    @Column(COL_DBID)
    @PrimaryKey(AssignType.BY_MYSELF)
    @NotNull
    private String               dbId;
    /**
     * Stored under the _userId column named by COL_USERID; an unset value stays 0.
     */
    @Column(COL_USERID)
    private int                  userId;
    private int                  compulsory;                                                                //是否是综合学习记录的必修课程 0否，1是
    /**
     * Both counts are held as strings, so working out progress means parsing them first; for
     * example resComplete 3 and resTotal 5 give 3 of 5.
     */
    private String               resTotal;                                                                //该课程需要完成的资源总数
    private String               resComplete;                                                             //该课程需要完成的资源已完成数量

    private String               startDate;
    private String               endDate;
    /**
     * knowledgeList and tagList are held as given and start as null.
     */
    private List<String>         knowledgeList;
    private List<String>         tagList;
    private int                  actAttId;
    private int                  alreadyZan;
    private int                  zanId;
    private int                  alreadyShare;
    private int                  commentTotal;
    private int                  alreadyCollect;
    private int                  zanTotal;
    /**
     * Ignored by the table mapping, so this list is not saved or restored with the row.
     */
    @Ignore
    private List<CompletedConditionEntity> completedConditionList;
    private int                  allowDownload;
    private int                  collectId;
    /**
     * Public and column-mapped under _downloadtime; it can be written directly as well as through
     * setDownloadTime, and both reach the same stored value.
     */
    @Column(COL_DOWNLOADTIME)
    public long                  downloadTime;

    /**
     * Also ignored by the table mapping, so a note attached here exists only in memory.
     */
    @Ignore
    private MineNoteEntity       noteEntity;

    /**
     * Marks the CourseResEntity list as a one-to-many relation of this course rather than a plain
     * column; the field is public and is also reached through getDownloadResList and
     * setDownloadResList.
     */
    @Mapping(Relation.OneToMany)
    public ArrayList<CourseResEntity> mDownloadResList;
    /**
     * isAllowLearn and allowDownload are int flags stored as given, with no range check.
     */
    private int                  isAllowLearn;
    private int viewTotal;
    private int                  shareId;

    public String getActivityType()
    {
        return activityType;
    }

    public void setActivityType(String activityType)
    {
        this.activityType = activityType;
    }

    public String getKnowldgeStr()
    {
        return knowldgeStr;
    }

    public void setKnowldgeStr(String knowldgeStr)
    {
        this.knowldgeStr = knowldgeStr;
    }

    public String getCompletedConditionStr()
    {
        return completedConditionStr;
    }

    public void setCompletedConditionStr(String completedConditionStr)
    {
        this.completedConditionStr = completedConditionStr;
    }

    /**
     * Returns the public downloadTime field, whichever way it was set.
     */
    public long getDownloadTime()
    {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime)
    {
        this.downloadTime = downloadTime;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    /**
     * Returns the held list itself, which is null until it is set or filled in; callers that add
     * to it change this entity.
     */
    public ArrayList<CourseResEntity> getDownloadResList()
    {
        return mDownloadResList;
    }

    public void setDownloadResList(ArrayList<CourseResEntity> mDownloadResList)
    {
        this.mDownloadResList = mDownloadResList;
    }

    public int getAllowDownload()
    {
        return allowDownload;
    }

    public void setAllowDownload(int allowDownload)
    {
        this.allowDownload = allowDownload;
    }

    public String getDbId()
    {
        return dbId;
    }

    public void setDbId(String dbId)
    {
        this.dbId = dbId;
    }

    public int getCollectId()
    {
        return collectId;
    }

    public void setCollectId(int collectId)
    {
        this.collectId = collectId;
    }

    public String getCreditHours()
    {
        return creditHours;
    }

    public void setCreditHours(String creditHours)
    {
        this.creditHours = creditHours;
    }

    public String getCreator()
    {
        return creator;
    }

    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    public int getActAttId()
    {
        return actAttId;
    }

    public int getShareId()
    {
        return shareId;
    }

    public void setShareId(int shareId)
    {
        this.shareId = shareId;
    }

    public void setActAttId(int actAttId)
    {
        this.actAttId = actAttId;
    }

    public List<String> getKnowledgeList()
    {
        return knowledgeList;
    }

    public void setKnowledgeList(List<String> knowledgeList)
    {
        this.knowledgeList = knowledgeList;
    }

    public List<String> getTagList()
    {
        return tagList;
    }

    public void setTagList(List<String> tagList)
    {
        this.tagList = tagList;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public int getAlreadyShare()
    {
        return alreadyShare;
    }

    public void setAlreadyShare(int alreadyShare)
    {
        this.alreadyShare = alreadyShare;
    }

    public String getObjective()
    {
        return objective;
    }

    public void setObjective(String objective)
    {
        this.objective = objective;
    }

    public int getZanId()
    {
        return zanId;
    }

    public void setZanId(int zanId)
    {
        this.zanId = zanId;
    }

    public int getCommentTotal()
    {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal)
    {
        this.commentTotal = commentTotal;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public int getAlreadyZan()
    {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan)
    {
        this.alreadyZan = alreadyZan;
    }

    public int getCourseId()
    {
        return courseId;
    }

    public void setCourseId(int courseId)
    {
        this.courseId = courseId;
    }

    public String getCourseImg()
    {
        return courseImg;
    }

    public void setCourseImg(String courseImg)
    {
        this.courseImg = courseImg;
    }

    public int getZanTotal()
    {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal)
    {
        this.zanTotal = zanTotal;
    }

    public int getAlreadyCollect()
    {
        return alreadyCollect;
    }

    public void setAlreadyCollect(int alreadyCollect)
    {
        this.alreadyCollect = alreadyCollect;
    }

    /**
     * Null after loading from the table, since the field is ignored there.
     */
    public List<CompletedConditionEntity> getCompletedConditionList()
    {
        return completedConditionList;
    }

    public void setCompletedConditionList(List<CompletedConditionEntity> completedConditionList)
    {
        this.completedConditionList = completedConditionList;
    }

    public String getCourseDesc()
    {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc)
    {
        this.courseDesc = courseDesc;
    }


    public int getViewTotal()
    {
        return viewTotal;
    }

    public void setViewTotal(int viewTotal)
    {
        this.viewTotal = viewTotal;
    }

    public String getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate)
    {
        this.modifiedDate = modifiedDate;
    }

    public String getCourseName()
    {
        return courseName;
    }

    public void setCourseName(String courseName)
    {
        this.courseName = courseName;
    }

    public int getIsDelete()
    {
        return isDelete;
    }

    public void setIsDelete(int isDelete)
    {
        this.isDelete = isDelete;
    }

    public int getIsAllowLearn()
    {
        return isAllowLearn;
    }

    public void setIsAllowLearn(int isAllowLearn)
    {
        this.isAllowLearn = isAllowLearn;
    }

    public int getIsPublic()
    {
        return isPublic;
    }

    public void setIsPublic(int isPublic)
    {
        this.isPublic = isPublic;
    }

    public MineNoteEntity getNoteEntity()
    {
        return noteEntity;
    }

    public void setNoteEntity(MineNoteEntity noteEntity)
    {
        this.noteEntity = noteEntity;
    }

    /**
     * No check limits the value to 0 or 1.
     */
    public int getCompulsory()
    {
        return compulsory;
    }

    public void setCompulsory(int compulsory)
    {
        this.compulsory = compulsory;
    }

    /**
     * Returned as stored, so null or non-numeric text reaches the caller unchanged.
     */
    public String getResTotal()
    {
        return resTotal;
    }

    public void setResTotal(String resTotal)
    {
        this.resTotal = resTotal;
    }

    public String getResComplete()
    {
        return resComplete;
    }

    public void setResComplete(String resComplete)
    {
        this.resComplete = resComplete;
    }
}
