/*
 * Response model exposing a read-only isHide flag that is false when never set.
 */
package com.velsatia.zgxy.model.api;

public class HideChangePasswordResponse extends ApiResponse {

    private boolean isHide;

    public boolean isHide() {
        return isHide;
    }
}
