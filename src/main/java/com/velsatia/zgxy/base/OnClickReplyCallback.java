package com.velsatia.zgxy.base;

import com.velsatia.zgxy.model.app.UserEntity;

/**
 * A comment list tells its screen which comment or reply the user answers.
 */
public interface OnClickReplyCallback {
    void updateUI(String hint, int position, int rootId, UserEntity beReplyUser, CommentType type);
}
