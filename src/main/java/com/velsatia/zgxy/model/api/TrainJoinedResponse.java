/*
 * Response model whose read-only isJoined flag is filled by Gson from the JSON key enrolled.
 */
package com.velsatia.zgxy.model.api;

import com.google.gson.annotations.SerializedName;

public class TrainJoinedResponse extends ApiResponse {
    @SerializedName("enrolled")
    private boolean isJoined;

    public boolean isJoined() {
        return isJoined;
    }
}
