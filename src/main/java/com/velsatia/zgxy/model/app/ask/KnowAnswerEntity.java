/*
 * One answer as read-only data: the author's id and nickname, the text, and the creation date kept
 * as a string.
 */
package com.velsatia.zgxy.model.app.ask;

import java.io.Serializable;

/**
 * One answer to a question.
 */
public class KnowAnswerEntity implements Serializable {

    private int userId;
    private String nickName;
    private String content;
    private String createDate;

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
