/*
 * Forwards exam, survey and wrong-question operations to an IExamineApi backend, adding a session
 * token to every request. Each public method first drops the call if the listener is null, then
 * passes its own arguments plus getToken() to the backend method of the same name. The paged lists
 * also send the instance's shared page and rp fields, so callers set page before asking for the
 * next page. Results come back only through the listener; no method returns a value.
 */
package com.velsatia.zgxy.core.examine;

import android.content.Context;
import android.text.TextUtils;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.examine.ExamineApiImpl;
import com.velsatia.zgxy.api.examine.IExamineApi;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

import java.io.File;
import java.util.Map;

/**
 * 考试实现类 .
 */
public class ExamineActionImpl implements IExamineAction {

    /**
     * Used only by getToken to read the stored token from shared preferences.
     */
    private Context mContext;
    /**
     * Each instance builds its own ExamineApiImpl, and every request goes through it.
     */
    private IExamineApi mExamineApi;

    /**
     * Public and shared by all five paged calls: test list, my test list, history, survey list and
     * error list. A page set for one list carries over to the next paged call made on this
     * instance.
     */
    public int page = 1;
    /**
     * Page size sent with page. With the defaults, a paged request asks for page 1 with rp 10.
     */
    public int rp = 10;

    /**
     * 构造函数 .
     */
    public ExamineActionImpl(Context context) {
        mContext = context;
        mExamineApi = new ExamineApiImpl();
    }

    /**
     * 获取token，内存中没有时从本地存储读取 .
     * @return token
     */
    private String getToken() {
        // The token is cached in the static CoreConstants.TOKEN, so all instances share it.
        // Preferences are read only while it is null or empty. Once it holds a value, a new token
        // written to preferences is not picked up here until the static is cleared.
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN =
                    SharedpreferencesUtil.readString(mContext, "SP_TOKEN",
                            "SP_TOKEN_NAME");
        }

        // Returns the static value, which may be whatever readString gave back if nothing was
        // stored.
        return CoreConstants.TOKEN;
    }

    @Override
    public void getExamineTestList(String keyword, int projectId, IApiCallbackListener<? extends ApiResponse> listener) {
        // The listener is the only way a result reaches the caller, so without one the request is
        // skipped and only an error is logged.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // The only list call that filters by keyword. It also takes projectId along with the
        // shared paging fields.
        mExamineApi.getExamineTestList(getToken(), keyword, projectId, page, rp, listener);
    }

    @Override
    public void getExamineMyTestList(int projectId,
                                     IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // Same paging as getExamineTestList, but without a keyword.
        mExamineApi.getExamineMyTestList(getToken(), projectId, page, rp, listener);
    }

    @Override
    public void getExamineTestDetail(int examId, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mExamineApi.getExamineTestDetail(getToken(), examId, listener);
    }

    @Override
    public void enrollTest(int examId, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // Registers the user for the exam identified by examId; the outcome arrives only through
        // the listener.
        mExamineApi.enrollTest(getToken(), examId, listener);
    }

    @Override
    public void startTest(int examId, String identification, String ip,
                          IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // identification and ip are passed through unchanged; this class does no checking or
        // formatting on them.
        mExamineApi.startTest(getToken(), examId, identification, ip, listener);
    }

    @Override
    public void getAnswerList(int examId, int actTestHistoryId,
                              IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mExamineApi.getAnswerList(getToken(), examId, actTestHistoryId, listener);
    }

    @Override
    public void pollingSave(int examActivityId, int actTestId, int actTestAttId, int actTestHistoryId, long startTimestamp,
                            Map<String, String> answerMap,
                            IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // The answer map is handed straight to the backend together with the four ids and
        // startTimestamp. This class does no merging or validation of its own.
        mExamineApi.pollingSave(getToken(), examActivityId, actTestId, actTestAttId, actTestHistoryId, startTimestamp, answerMap, listener);
    }

    @Override
    public void saveSubmit(int examActivityId, int actTestId, int actTestAttId, int actTestHistoryId, long startTimestamp, int mobileInfoLogId,
                           String identification, String ip, Map<String, String> answerMap,
                           IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // Submit overload without device-monitoring data. It adds mobileInfoLogId, identification
        // and ip to the fields sent by pollingSave.
        mExamineApi.saveSubmit(getToken(), examActivityId, actTestId, actTestAttId, actTestHistoryId, startTimestamp,
                mobileInfoLogId, identification, ip, answerMap, listener);
    }

    /**
     * Overload that adds screen-lock and screenshot counts, location and a device description
     * ahead of the same fields as the other saveSubmit.
     */
    @Override
    public void saveSubmit(int screenLockCount, int screenShotCount, String location, String deviceDescription,
                           int examActivityId, int actTestId, int actTestAttId, int actTestHistoryId,
                           long startTimestamp,
                           int mobileInfoLogId, String identification, String ip,
                           Map<String, String> answerMap,
                           IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // Unlike every other call here, this overload passes the token fifth, after deviceDescription,
        // instead of first. The arguments are matched by position, so keep this order when
        // editing.
        mExamineApi.saveSubmit(screenLockCount, screenShotCount, location, deviceDescription,
                getToken(), examActivityId, actTestId, actTestAttId, actTestHistoryId, startTimestamp,
                mobileInfoLogId, identification, ip, answerMap, listener);
    }

    @Override
    public void getTestHistoryList(int examId, int actTestAttId,
                                   IApiCallbackListener<? extends ApiResponse> listener) {
        // This guard and the ones in the next four methods return without logging, so a null
        // listener there leaves no trace in the log.
        if (listener == null) {
            return;
        }

        // Paged by the shared page and rp, scoped to one exam and one actTestAttId.
        mExamineApi.getTestHistoryList(getToken(), examId, actTestAttId, page, rp, listener);
    }

    @Override
    public void getTestResultList(int actTestHistoryId, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            return;
        }

        mExamineApi.getTestResultList(getToken(), actTestHistoryId, listener);
    }

    @Override
    public void getExamineSurveyList(IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            return;
        }

        // Takes no filter; only the token and the shared paging fields are sent.
        mExamineApi.getExamineSurveyList(getToken(), page, rp, listener);
    }

    @Override
    public void getSurveyAnswerList(int testId, int actTestHistoryId, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            return;
        }

        mExamineApi.getSurveyAnswerList(getToken(), testId, actTestHistoryId, listener);
    }

    @Override
    public void saveSurveySubmit(int testId, int actTestHistoryId, long startTimestamp, Map<String, String> answerMap, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            return;
        }

        // Survey submit uses testId instead of the exam's activity and attempt ids, with the same
        // timestamp-plus-answers shape as saveSubmit.
        mExamineApi.saveSurveySubmit(getToken(), testId, actTestHistoryId, startTimestamp, answerMap, listener);
    }

    @Override
    public void getExamineErrorTestList(int projectId,
                                        IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mExamineApi.getExamineErrorTestList(getToken(), projectId, page, rp, listener);
    }

    @Override
    public void deleteErrorQuestion(int moduleId, int examActivityId, String questionsId,
                                    IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // questionsId is a String while the other ids are ints; it is forwarded as is.
        mExamineApi.deleteErrorQuestion(getToken(), moduleId, examActivityId, questionsId, listener);
    }

    @Override
    public void deleteErrorTest(int examActivityId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mExamineApi.deleteErrorTest(getToken(), examActivityId, listener);
    }

    @Override
    public void getErrorAnswerList(int moduleId, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mExamineApi.getErrorAnswerList(getToken(), moduleId, listener);
    }

    @Override
    public void uploadLog(int examActivityId, String content, Map<String, File> maps,
                          IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // Sends the text content and the file map together in a single backend call.
        mExamineApi.uploadLog(getToken(), examActivityId, content, maps, listener);
    }
}
