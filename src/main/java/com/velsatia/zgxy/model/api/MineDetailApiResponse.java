/*
 * Adds to the code fields one person's profile as read-only values. It also carries the current
 * user's follow state toward that person, which alone can be changed after parsing.
 */
package com.velsatia.zgxy.model.api;

/**
 * A person's profile, and whether the current user follows this person.
 */
public class MineDetailApiResponse extends ApiResponse {

    private int userId;
    private String userName;
    private String nickName;
    private String userImg;
    private String bgImg;
    private String sex;
    private String sign;
    private String departName;
    private String postName;
    private int zanTotal;
    private boolean attention;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getDepartName() {
        return departName;
    }

    public String getPostName() {
        return postName;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public boolean isAttention() {
        return attention;
    }

    /**
     * The only setter in this reply, so the held follow state can be flipped locally without
     * asking the server again.
     */
    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
