package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.IntegralEntity;

import java.util.List;

/**
 * The user's points: the total and one page of where they came from.
 */
public class IntegralApiResponse extends ApiResponse {

    private int integralTotal;
    private List<IntegralEntity> integralList;

    public int getIntegralTotal() {
        return integralTotal;
    }

    public List<IntegralEntity> getIntegralList() {
        return integralList;
    }
}
