package com.velsatia.zgxy.base;

/**
 * What the reply field sends next: a top-level comment, a reply to a comment, or a reply to a reply.
 */
public enum CommentType {
    COMMENT, COMMENT_REPLY, REPLY
}
