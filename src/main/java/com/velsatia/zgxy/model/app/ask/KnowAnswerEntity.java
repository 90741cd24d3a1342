package com.velsatia.zgxy.model.app.ask;

import java.io.Serializable;

/**
 * One answer to a question.
 */
public class KnowAnswerEntity implements Serializable {

    private int answerId;
    private int userId;
    private String nickName;
    private String content;
    private String createDate;

    public int getAnswerId() {
        return answerId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
