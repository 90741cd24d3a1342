/*
 * Mutable holder for one reply under a comment, pairing the replier with the person replied to.
 * Every field except userEntity has a setter, so a reply can be built or edited locally.
 */
package com.velsatia.zgxy.model.app;

/**
 * 对评论的一条回复：回复者（isAuthor 1 表示当前用户自己）、被回复者、内容和时间
 */
public class CommentReplyEntity {
    private int replyId;
    private UserEntity userEntity;
    /**
     * The replier's name is stored as its own string besides userEntity, so the two can differ if
     * only one is updated.
     */
    private String replyNickName;
    private String replyContent;
    /**
     * isAuthor is an int, not a boolean; only the value 1 is documented as meaning the current
     * user.
     */
    private int isAuthor;
    private String createDate;
    private int beReplyUserId;
    private String beReplyNickName;

    public int getReplyId() { return replyId; }
    public void setReplyId(int replyId) { this.replyId = replyId; }
    public UserEntity getUserEntity() { return userEntity; }
    public String getReplyNickName() { return replyNickName; }
    public void setReplyNickName(String replyNickName) { this.replyNickName = replyNickName; }
    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String replyContent) { this.replyContent = replyContent; }
    public int getIsAuthor() { return isAuthor; }
    public void setIsAuthor(int isAuthor) { this.isAuthor = isAuthor; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
    public void setBeReplyUserId(int beReplyUserId) { this.beReplyUserId = beReplyUserId; }
    public String getBeReplyNickName() { return beReplyNickName; }
    public void setBeReplyNickName(String beReplyNickName) { this.beReplyNickName = beReplyNickName; }
}
