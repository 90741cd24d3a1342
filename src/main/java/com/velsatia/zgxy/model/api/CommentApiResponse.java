/*
 * Adds to the code fields the server's id and time for a newly saved comment or reply.
 */
package com.velsatia.zgxy.model.api;

/**
 * 保存评论或回复的结果：新记录的 id 和时间
 */
public class CommentApiResponse extends ApiResponse {
    private int commentId;
    private String commentTime;

    public int getCommentId() { return commentId; }
    public String getCommentTime() { return commentTime; }
}
