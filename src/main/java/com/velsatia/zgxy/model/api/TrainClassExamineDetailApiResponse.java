/*
 * Wraps one offline exam's detail in an ApiResponse; the single entity is read-only and stays null
 * when unset.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.train.OfflineExamineEntity;

/**
 * 线下考核详情
 */
public class TrainClassExamineDetailApiResponse extends ApiResponse {
    private OfflineExamineEntity offlineExamineEntity;

    public OfflineExamineEntity getOfflineExamineEntity() {
        return offlineExamineEntity;
    }
}
