package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.UserEntity;

/**
 * Reply of the login: the token for later requests and the user.
 */
public class LoginApiResponse extends ApiResponse {

    private String token;
    private UserEntity user;

    public String getToken() {
        return token;
    }

    public UserEntity getUser() {
        return user;
    }
}
