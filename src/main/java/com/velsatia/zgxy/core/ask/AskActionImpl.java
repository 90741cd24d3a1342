/*
 * Wraps AskApiImpl and adds the session token to each call. The token is read from shared
 * preferences only when the shared CoreConstants.TOKEN is empty. The question list also sends the
 * public page, read at call time, and a page size of 10. The detail call adapts the API's
 * one-value callback to the action callback. Any call made without a listener is logged and
 * returns without sending.
 */
package com.velsatia.zgxy.core.ask;

import android.content.Context;
import android.text.TextUtils;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.ask.AskApiImpl;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.model.app.ask.KnowQuestionDetailEntity;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

import java.util.Collection;

/**
 * Adds the session token (and the paging state for lists) to each question request.
 */
public class AskActionImpl {

    private Context mContext;
    private AskApiImpl mAskApi;
    public int page = 1;
    /**
     * There is no setter for this field, so every list request asks for 10 questions.
     */
    private int pageSize = 10;

    public AskActionImpl(Context context) {
        this.mContext = context;
        mAskApi = new AskApiImpl();
    }

    private String getToken() {
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    public void getQuestionList(String searchType, String keyword, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mAskApi.getQuestionList(getToken(), page, pageSize, searchType, keyword, listener);
    }

    /**
     * Hands on the reply whatever its code; a failed request goes to onFailure.
     */
    public void getKnowQuestionDetails(int knowQuestionId, final IActionCallbackListener<KnowQuestionDetailEntity> listener) {
        if (listener == null) {
            MyLog.e("IActionCallbackListener (listener) is null");
            return;
        }
        mAskApi.getQuestionDetail(getToken(), knowQuestionId, new IApiCallbackListener<KnowQuestionDetailEntity>() {
            @Override
            public void onSuccess(KnowQuestionDetailEntity entity) {
                // Passes the entity with no extra values, so others is empty for the listener.
                listener.onSuccess(entity);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    public void saveQuestion(String title, String content, Collection<Integer> inviteUserIds, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // TextUtils.join turns the ids into one comma-separated string in the collection's
        // iteration order; for example, [3, 7] becomes "3,7" and an empty collection becomes "".
        mAskApi.saveQuestion(getToken(), title, content, TextUtils.join(",", inviteUserIds), listener);
    }
}
