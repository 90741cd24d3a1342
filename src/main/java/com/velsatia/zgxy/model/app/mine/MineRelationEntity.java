package com.velsatia.zgxy.model.app.mine;

import java.io.Serializable;

/**
 * One person in a people list (attention kinds, found people, praisers, invitees): who it is,
 * department and post, and whether the current user follows this person.
 */
public class MineRelationEntity implements Serializable {

    private int userId;
    private String nickName;
    private String userImg;
    private String departPosition;
    private boolean attention;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getDepartPosition() {
        return departPosition;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
