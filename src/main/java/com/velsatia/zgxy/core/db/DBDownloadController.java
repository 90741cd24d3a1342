package com.velsatia.zgxy.core.db;

import com.velsatia.zgxy.app.BaseApplication;
import com.velsatia.zgxy.model.app.study.CourseResEntity;

/**
 * Local records of downloaded courses.
 */
public class DBDownloadController {

    /**
     * Stores a downloaded resource's play position and completed flag in its row, with
     * {@link CourseResEntity#isUpdata()} telling whether the server has it too.
     */
    public void addPositionTask(CourseResEntity resEntity) {
        DBHelper.getLiteOrm(BaseApplication.CONTEXT, true).save(resEntity);
    }
}
