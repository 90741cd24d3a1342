/*
 * Extends the offline exam entity with the fields of one row in the user's exam list: activity id,
 * module id, status text, catalog name and activity name. Each value is stored and returned
 * unchanged.
 */
package com.velsatia.zgxy.model.app.examine;

import com.velsatia.zgxy.model.app.train.OfflineExamineEntity;

import java.io.Serializable;

/**
 * Description：我的考试列表实体类
 */
public class MineExamineTestEntity extends OfflineExamineEntity implements Serializable {

    /**
     * examActivityId": 3436,
     */
    private int examActivityId;

    /**
     * moduleId": 2,
     */
    private int moduleId;

    /**
     * examStatus": "AVAILABLE",
     */
    private String examStatus;

    public int getExamActivityId() {
        return examActivityId;
    }

    public void setExamActivityId(int examActivityId) {
        this.examActivityId = examActivityId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }

    /**
     * examCatalogName and examActivityName are declared at the end of the class; where a field is
     * declared does not affect these accessors.
     */
    public String getExamCatalogName() {
        return examCatalogName;
    }

    public void setExamCatalogName(String examCatalogName) {
        this.examCatalogName = examCatalogName;
    }

    public String getExamActivityName() {
        return examActivityName;
    }

    public void setExamActivityName(String examActivityName) {
        this.examActivityName = examActivityName;
    }

    /**
     * examCatalogName": "科目",
     */
    private String examCatalogName;

    /**
     * examActivityName": "考试活动-2015年6月16日（科目）2015-06-16 10:55:00",
     */
    private String examActivityName;


}
