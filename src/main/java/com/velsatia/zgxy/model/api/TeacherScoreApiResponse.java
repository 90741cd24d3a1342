/*
 * Adds to the code fields a training class's teachers with the user's scores, an int flag for
 * whether the user has scored, and the score detail.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.train.ScoreDetailEntity;
import com.velsatia.zgxy.model.app.train.TeacherScoreEntity;

import java.util.List;

/**
 * 培训班的讲师列表和当前用户的评分（isScore 非 0 表示已评分）
 */
public class TeacherScoreApiResponse extends ApiResponse {
    /**
     * Despite its name, this field is a List, not a map.
     */
    private List<TeacherScoreEntity> trainScoreMap;
    private int isScore;
    private ScoreDetailEntity scoreDetail;

    public List<TeacherScoreEntity> getTrainScoreMap() { return trainScoreMap; }
    public int getIsScore() { return isScore; }
    public ScoreDetailEntity getScoreDetail() { return scoreDetail; }
}
