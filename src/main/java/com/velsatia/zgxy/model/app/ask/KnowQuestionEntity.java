package com.velsatia.zgxy.model.app.ask;

import java.io.Serializable;

/**
 * One question of a question list: who asked it, when, and how many answers it has.
 */
public class KnowQuestionEntity implements Serializable {

    private int knowQuestionId;
    private String title;
    private String nickName;
    private String createDate;
    private String status;
    private int answerTotal;

    public int getKnowQuestionId() {
        return knowQuestionId;
    }

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }

    public int getAnswerTotal() {
        return answerTotal;
    }
}
