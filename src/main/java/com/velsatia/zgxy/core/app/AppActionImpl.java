/*
 * Builds comment requests as maps of string parameters and posts them through HttpEngine, along
 * with the reply type and the listener. Each request carries the token. The token is read from
 * shared preferences only when the shared CoreConstants.TOKEN is empty, and is reused after that.
 * The list request reads the public page and rp fields at call time, so callers set them before
 * each call.
 */
package com.velsatia.zgxy.core.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.net.HttpEngine;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.model.api.CommentApiResponse;
import com.velsatia.zgxy.model.api.CommentListApiResponse;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Comments and replies on a target (id and type: C course, T topic, I announcement, D dynamic),
 * with the session token. The comment list pages through page and rp.
 */
public class AppActionImpl {

    public static final String API_COMMENT_LIST = "interfaceapi/commentmgt/comment!getCommentReplyList.action?";
    public static final String API_COMMENT_SAVE = "interfaceapi/commentmgt/comment!saveCommentReply.action?";

    private Context mContext;
    /**
     * page starts at 1 and rp at 10; both are sent unchanged with each list request.
     */
    public int page = 1;
    public int rp = 10;

    public AppActionImpl(Context context) {
        this.mContext = context;
    }

    private String getToken() {
        // CoreConstants.TOKEN is static and shared with the other action classes, so the stored
        // token is read from preferences only while that field is empty.
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    /**
     * 获取评论和回复列表
     */
    public void getCommentReplyList(int targetId, String targetType, IApiCallbackListener<CommentListApiResponse> listener) {
        // Without a listener nothing is sent; the call is only logged.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // The map holds only strings, so ints go as decimal text; for example, page 2 and rp 10
        // are sent as "2" and "10".
        params.put("targetId", Integer.toString(targetId));
        params.put("targetType", targetType);
        params.put("page", Integer.toString(page));
        params.put("rp", Integer.toString(rp));
        HttpEngine.getInstance().postHandle(API_COMMENT_LIST, params,
                new TypeToken<CommentListApiResponse>() {}.getType(), listener);
    }

    /**
     * 保存评论（rootId 0）或回复（rootId 为评论，parentId 为被回复的评论或回复）
     */
    public void saveCommentReply(int targetId, int rootId, int parentId, int parentUserId, String targetType,
                                 String content, IApiCallbackListener<CommentApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("targetId", Integer.toString(targetId));
        params.put("rootId", Integer.toString(rootId));
        params.put("parentId", Integer.toString(parentId));
        params.put("parentUserId", Integer.toString(parentUserId));
        params.put("targetType", targetType);
        params.put("content", content);
        HttpEngine.getInstance().postHandle(API_COMMENT_SAVE, params,
                new TypeToken<CommentApiResponse>() {}.getType(), listener);
    }
}
