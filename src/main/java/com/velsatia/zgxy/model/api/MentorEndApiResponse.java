/*
 * Response model that adds an integer teachPlanState to ApiResponse. Its codes are not interpreted
 * here, and it reads 0 when unset.
 */
package com.velsatia.zgxy.model.api;

public class MentorEndApiResponse extends ApiResponse {
    private int teachPlanState;

    public int getTeachPlanState() {
        return teachPlanState;
    }

    public void setTeachPlanState(int teachPlanState) {
        this.teachPlanState = teachPlanState;
    }
}
