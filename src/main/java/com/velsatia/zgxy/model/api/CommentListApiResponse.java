/*
 * Adds to the code fields one page of comments, each carrying its replies, returned as the stored
 * list.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.home.CommentEntity;

import java.util.List;

/**
 * 一页评论，每条带它的回复
 */
public class CommentListApiResponse extends ApiResponse {
    private List<CommentEntity> commentList;

    public List<CommentEntity> getCommentList() {
        return commentList;
    }
}
