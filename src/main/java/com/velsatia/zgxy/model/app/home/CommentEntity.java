/*
 * Mutable comment model: the author as a UserEntity, the text and date, a like flag, and the
 * replies as CommentReplyEntity objects. Callers can fill or edit each part through setters.
 */
package com.velsatia.zgxy.model.app.home;

import com.velsatia.zgxy.model.app.CommentReplyEntity;
import com.velsatia.zgxy.model.app.UserEntity;

import java.util.List;

/**
 * 一条评论：作者、内容、时间和它的回复
 */
public class CommentEntity {
    private int commentId;
    private UserEntity userEntity;
    private String content;
    private String createDate;
    private int alreadyZan;
    /**
     * replyTotal is stored apart from replyList, and nothing here keeps the count equal to the
     * replies held.
     */
    private int replyTotal;
    private List<CommentReplyEntity> replyList;

    public int getCommentId() { return commentId; }
    public void setCommentId(int commentId) { this.commentId = commentId; }
    public UserEntity getUserEntity() { return userEntity; }
    public void setUserEntity(UserEntity userEntity) { this.userEntity = userEntity; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
    public void setAlreadyZan(int alreadyZan) { this.alreadyZan = alreadyZan; }
    public int getReplyTotal() { return replyTotal; }
    public void setReplyTotal(int replyTotal) { this.replyTotal = replyTotal; }
    public List<CommentReplyEntity> getReplyList() { return replyList; }
    /**
     * The setter stores the list it is given, so later changes to that list show through this
     * comment.
     */
    public void setReplyList(List<CommentReplyEntity> replyList) { this.replyList = replyList; }
}
