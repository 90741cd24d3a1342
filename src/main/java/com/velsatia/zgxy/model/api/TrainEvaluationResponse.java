/*
 * Response model wrapping one TrainEvaluation in data. setData returns this, so it can be chained.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.train.TrainEvaluation;

public class TrainEvaluationResponse extends ApiResponse {
    private TrainEvaluation data;

    public TrainEvaluation getData() {
        return data;
    }

    public TrainEvaluationResponse setData(TrainEvaluation data) {
        this.data = data;
        return this;
    }
}
