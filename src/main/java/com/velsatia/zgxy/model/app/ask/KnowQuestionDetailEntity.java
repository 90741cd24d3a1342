/*
 * A question's detail is itself the API reply, since the class extends ApiResponse. It holds the
 * question's fields plus two lists: invitees, which use MineRelationEntity, the same person type
 * as the people lists, and answers as KnowAnswerEntity. All access is read-only through getters.
 */
package com.velsatia.zgxy.model.app.ask;

import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;

import java.util.List;

/**
 * A question in full: its text, the people invited to answer it and the answers.
 */
public class KnowQuestionDetailEntity extends ApiResponse {

    private int knowQuestionId;
    private String title;
    private String content;
    private int userId;
    private String nickName;
    private String createDate;
    /**
     * Both lists are returned as held and stay null if the reply leaves them unset.
     */
    private List<MineRelationEntity> inviteList;
    private List<KnowAnswerEntity> answerList;

    public int getKnowQuestionId() {
        return knowQuestionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<MineRelationEntity> getInviteList() {
        return inviteList;
    }

    public List<KnowAnswerEntity> getAnswerList() {
        return answerList;
    }
}
