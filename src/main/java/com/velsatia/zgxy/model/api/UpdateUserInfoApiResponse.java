package com.velsatia.zgxy.model.api;

/**
 * Reply of a profile change; for an uploaded picture, its new address.
 */
public class UpdateUserInfoApiResponse extends ApiResponse {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
