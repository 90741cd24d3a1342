/*
 * Serializable snapshot of the logged-in user's profile. Most fields are read-only, while
 * nickName, userImg and sign have setters, so those three can be changed on the held object before
 * it is stored again.
 */
package com.velsatia.zgxy.model.app;

import java.io.Serializable;

/**
 * The logged-in user, kept serialized in preferences ("SP_USER", "SP_USER_NAME").
 */
public class UserEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps a previously serialized user readable after compatible
     * changes to this class; changing the value makes stored copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int userId;
    private String userAccount;
    private String userName;
    private String nickName;
    private String userImg;
    private String bgImg;
    private String sex;
    private String sign;
    private int zanTotal;

    public int getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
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

    public int getZanTotal() {
        return zanTotal;
    }

    /**
     * The setters do no checking, so a null or empty value is stored as given.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
