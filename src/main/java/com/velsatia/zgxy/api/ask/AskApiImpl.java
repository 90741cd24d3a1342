/*
 * Builds the form parameters for the three question requests. Each call hands its parameters and a
 * Gson reply type to the shared HttpEngine instance, which calls the listener back. The caller
 * supplies the token every time; apart from the engine reference, nothing is kept between calls.
 */
package com.velsatia.zgxy.api.ask;

import com.google.gson.reflect.TypeToken;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.net.HttpEngine;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.KnowQuestionListApiResponse;
import com.velsatia.zgxy.model.app.ask.KnowQuestionDetailEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Questions: the list of one kind (or a search), one question in full, asking a new one.
 */
public class AskApiImpl {

    public static final String API_ASK_QUESTION_LIST = "interfaceapi/knowintmgt/know!getQuestionList.action?";
    public static final String API_ASK_QUESTION_DETAIL = "interfaceapi/knowintmgt/know!getQuestionDetail.action?";
    public static final String API_ASK_QUESTION_SAVE = "interfaceapi/knowintmgt/know!saveQuestion.action?";

    private HttpEngine mHttpEngine;

    public AskApiImpl() {
        // One engine instance serves every caller; it is taken once, at construction.
        mHttpEngine = HttpEngine.getInstance();
    }

    public void getQuestionList(String token, int page, int rp, String searchType, String searchContent,
                                IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", Integer.toString(page));
        params.put("rp", Integer.toString(rp));
        params.put("searchType", searchType);
        // A null keyword is sent as an empty string, so searchContent is always present. Numbers
        // go as decimal text: page 2 with rp 10 sends "2" and "10".
        params.put("searchContent", searchContent == null ? "" : searchContent);

        // The anonymous TypeToken subclass keeps the generic type at run time. The reply is parsed
        // into this type, and that object is what the listener's onSuccess receives.
        Type type = new TypeToken<KnowQuestionListApiResponse>() {}.getType();
        mHttpEngine.postHandle(API_ASK_QUESTION_LIST, params, type, listener);
    }

    public void getQuestionDetail(String token, int knowQuestionId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("knowQuestionId", Integer.toString(knowQuestionId));

        // The detail reply is parsed straight into the entity class, not into a list response.
        Type type = new TypeToken<KnowQuestionDetailEntity>() {}.getType();
        mHttpEngine.postHandle(API_ASK_QUESTION_DETAIL, params, type, listener);
    }

    /**
     * @param inviteUserIds the invited people's ids, separated by commas
     */
    public void saveQuestion(String token, String title, String content, String inviteUserIds,
                             IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("title", title);
        params.put("content", content);
        params.put("inviteUserIds", inviteUserIds);

        // The reply is read as a plain ApiResponse, since the caller uses only its code and its
        // description.
        Type type = new TypeToken<ApiResponse>() {}.getType();
        mHttpEngine.postHandle(API_ASK_QUESTION_SAVE, params, type, listener);
    }
}
