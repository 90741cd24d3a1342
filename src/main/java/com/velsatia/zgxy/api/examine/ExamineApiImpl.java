/*
 * Builds the form parameters for exam, survey, mistake-collection and log-upload requests and
 * hands them to one shared HttpEngine, together with the Gson type each reply should be parsed
 * into. Each method fills a string map, captures a concrete response type through an anonymous
 * TypeToken subclass, then calls postHandle (or postImageHandle for the file upload) with an
 * endpoint path constant from IExamineApi, passing the listener through unchanged. The save
 * methods write into the caller's answer map instead of a fresh one, so that map is changed by the
 * call. They also send nothing when the map is null.
 */
package com.velsatia.zgxy.api.examine;

import com.google.gson.reflect.TypeToken;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.net.HttpEngine;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.ExamineEnrollApiResponse;
import com.velsatia.zgxy.model.api.ExamineErrorTestAnswerApiResponse;
import com.velsatia.zgxy.model.api.ExamineErrorTestListApiResponse;
import com.velsatia.zgxy.model.api.ExamineQuestionResultApiResponse;
import com.velsatia.zgxy.model.api.ExamineSaveTestApiResponse;
import com.velsatia.zgxy.model.api.ExamineStartTestApiResponse;
import com.velsatia.zgxy.model.api.ExamineSurveyListApiResponse;
import com.velsatia.zgxy.model.api.ExamineSurveySaveApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestAnswerApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestDetailApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestHistoryApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestListApiResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：考试Api实现<br>
 */
public class ExamineApiImpl implements IExamineApi {

    /**
     * Fetched once when the object is built; every request made through this object goes through
     * that same instance.
     */
    private HttpEngine mHttpEngine = HttpEngine.getInstance();


    /**
     * Keys follow argument position: the text goes out as "searchContent", the int as "projectId",
     * the page number as "page" and the page size as "rp".
     */
    @Override
    public void getExamineTestList(String token, String searchContent, int projectId, int
            currentPageNo,
                                   int pageSize,
                                   IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Integer.toString gives plain decimal text, so a projectId of 12 is sent as "12" and -1
        // as "-1".
        params.put("projectId", Integer.toString(projectId));
        params.put("page", Integer.toString(currentPageNo));
        params.put("rp", Integer.toString(pageSize));
        // HashMap accepts null values, so a null search text is still stored under "searchContent"
        // and handed to postHandle as a null entry.
        params.put("searchContent", searchContent);

        // json 类型
        Type type = new TypeToken<ExamineTestListApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_LIST, params, type, listener);
    }

    /**
     * Same paging keys as getExamineTestList but with no search text, posted to a different
     * endpoint; the reply is parsed into the same ExamineTestListApiResponse, so both lists share
     * one model.
     */
    @Override
    public void getExamineMyTestList(String token, int projectId, int currentPageNo,
                                     int pageSize,
                                     IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("projectId", Integer.toString(projectId));
        params.put("page", Integer.toString(currentPageNo));
        params.put("rp", Integer.toString(pageSize));

        // json 类型
        Type type = new TypeToken<ExamineTestListApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_MY_TEST_LIST, params, type, listener);

    }

    @Override
    public void getExamineTestDetail(String token, int examActivityId,
                                     IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The activity id goes out under the key "moduleId", not "examActivityId".
        params.put("moduleId", Integer.toString(examActivityId));

        // json 类型
        Type type = new TypeToken<ExamineTestDetailApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_DETAIL, params, type, listener);

    }

    @Override
    public void enrollTest(String token, int moduleId,
                           IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The argument called moduleId is sent under the key "examActivityId", the reverse of the
        // naming used by getExamineTestDetail.
        params.put("examActivityId", Integer.toString(moduleId));

        // json 类型
        Type type = new TypeToken<ExamineEnrollApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_ENROLL, params, type, listener);
    }

    /**
     * identification and ip are sent exactly as given; the activity id is again keyed as
     * "moduleId", and the reply is parsed into ExamineStartTestApiResponse.
     */
    @Override
    public void startTest(String token, int examActivityId, String identification, String ip,
                          IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("moduleId", Integer.toString(examActivityId));
        params.put("identification", identification);
        params.put("ip", ip);

        // json 类型
        Type type = new TypeToken<ExamineStartTestApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_START, params, type, listener);
    }

    /**
     * Pairs the activity id (sent as "moduleId") with a history id, so the question list requested
     * belongs to one particular attempt.
     */
    @Override
    public void getAnswerList(String token, int examActivityId, int actTestHistoryId,
                              IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("moduleId", Integer.toString(examActivityId));
        params.put("actTestHistoryId", Integer.toString(actTestHistoryId));

        // json 类型
        Type type = new TypeToken<ExamineTestAnswerApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_ANSWER, params, type, listener);
    }

    /**
     * The caller's answerMap already holds the answers; the fixed fields are written into that
     * same map, which becomes the full request body.
     */
    @Override
    public void saveSubmit(String token, int examActivityId, int actTestId, int actTestAttId, int
            actTestHistoryId, long startTimestamp, int mobileInfoLogId, String identification, String
                                   ip, Map<String, String> answerMap, IApiCallbackListener<? extends ApiResponse>
                                   listener) {
        // 参数
        if(answerMap == null) {
            // With a null map the call ends here: no request is made and the listener is never
            // invoked.
            return;
        }

        // Because these puts go into the caller's map, they replace any answer entries already
        // stored under the same key names, and the map still holds them after the call returns.
        answerMap.put("token", token);
        answerMap.put("examActivityId", Integer.toString(examActivityId));
        // actTestId, not examActivityId, is the value sent as "moduleId"; examActivityId has its
        // own key.
        answerMap.put("moduleId", Integer.toString(actTestId));
        answerMap.put("actTestAttId", Integer.toString(actTestAttId));
        answerMap.put("actTestHistoryId", Integer.toString(actTestHistoryId));
        // The long is sent as decimal text, e.g. 1500 becomes "1500"; the method does not check or
        // convert its unit.
        answerMap.put("startTimestamp", Long.toString(startTimestamp));
        answerMap.put("identification", identification);
        answerMap.put("mobileInfoLogId", Integer.toString(mobileInfoLogId));
        answerMap.put("ip", ip);

        // json 类型
        Type type = new TypeToken<ExamineSaveTestApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_SAVE, answerMap, type, listener);

    }

    /**
     * Posts to the same save endpoint and parses the same ExamineSaveTestApiResponse as the
     * shorter overload; the only difference is the four monitoring keys written before the shared
     * ones.
     */
    @Override
    public void saveSubmit(int screenLockCount, int screenShotCount, String location, String
            deviceDescription, String token, int examActivityId, int actTestId, int actTestAttId, int
                                   actTestHistoryId, long startTimestamp, int mobileInfoLogId, String identification, String
                                   ip, Map<String, String> answerMap,
                           IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        if(answerMap == null) {
            // As in the shorter overload, a null map sends nothing and gives the listener no
            // callback.
            return;
        }

        // String.valueOf(int) yields the same decimal text as Integer.toString, so a count of 3
        // becomes "3".
        answerMap.put("toggleScreen", String.valueOf(screenLockCount));
        answerMap.put("screenShots", String.valueOf(screenShotCount));
        // location and deviceDescription are stored as given; a null value is kept as a null entry
        // in the map.
        answerMap.put("location", location);
        answerMap.put("deviceInfo", deviceDescription);
        answerMap.put("token", token);
        answerMap.put("examActivityId", Integer.toString(examActivityId));
        answerMap.put("moduleId", Integer.toString(actTestId));
        answerMap.put("actTestAttId", Integer.toString(actTestAttId));
        answerMap.put("actTestHistoryId", Integer.toString(actTestHistoryId));
        answerMap.put("startTimestamp", Long.toString(startTimestamp));
        answerMap.put("identification", identification);
        answerMap.put("mobileInfoLogId", Integer.toString(mobileInfoLogId));
        answerMap.put("ip", ip);

        // json 类型
        Type type = new TypeToken<ExamineSaveTestApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_SAVE, answerMap, type, listener);
    }

    /**
     * Writes the same id and timestamp keys as saveSubmit but without mobileInfoLogId,
     * identification or ip, and posts to the polling endpoint; the reply uses the same
     * ExamineSaveTestApiResponse type.
     */
    @Override
    public void pollingSave(String token, int examActivityId, int actTestId, int actTestAttId, int
            actTestHistoryId, long startTimestamp, Map<String, String> answerMap, IApiCallbackListener<? extends ApiResponse>
                                    listener) {
        // 参数
        if(answerMap == null) {
            // A null map returns silently, so the listener receives no callback for that call.
            return;
        }

        answerMap.put("token", token);
        answerMap.put("examActivityId", Integer.toString(examActivityId));
        answerMap.put("moduleId", Integer.toString(actTestId));
        answerMap.put("actTestAttId", Integer.toString(actTestAttId));
        answerMap.put("actTestHistoryId", Integer.toString(actTestHistoryId));
        answerMap.put("startTimestamp", Long.toString(startTimestamp));

        // json 类型
        Type type = new TypeToken<ExamineSaveTestApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_POLLING_SAVE, answerMap, type, listener);
    }

    @Override
    public void getTestHistoryList(String token, int examActivityId, int actTestAttId,
                                   int currentPageNo, int pageSize,
                                   IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The activity id is keyed as "moduleId" here too, next to actTestAttId and the
        // "page"/"rp" paging pair.
        params.put("moduleId", Integer.toString(examActivityId));
        params.put("actTestAttId", Integer.toString(actTestAttId));
        params.put("page", Integer.toString(currentPageNo));
        params.put("rp", Integer.toString(pageSize));

        // json 类型
        Type type = new TypeToken<ExamineTestHistoryApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_HISTORY, params, type, listener);
    }

    /**
     * Only the history id is sent besides the token, so one attempt is identified by that id
     * alone; the request goes to the result-view endpoint.
     */
    @Override
    public void getTestResultList(String token, int actTestHistoryId,
                                  IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("actTestHistoryId", Integer.toString(actTestHistoryId));

        // json 类型
        Type type = new TypeToken<ExamineQuestionResultApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_TEST_SEARCH, params, type, listener);
    }

    /**
     * The survey list is paged by "page" and "rp" only, with no project or search filter.
     */
    @Override
    public void getExamineSurveyList(String token, int currentPageNo, int pageSize,
                                     IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", Integer.toString(currentPageNo));
        params.put("rp", Integer.toString(pageSize));

        // json 类型
        Type type = new TypeToken<ExamineSurveyListApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_SURVEY_LIST, params, type, listener);
    }

    @Override
    public void getSurveyAnswerList(String token, int examActivityId, int actTestHistoryId,
                                    IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // For surveys the activity id is sent as "testId"; the reply is parsed into
        // ExamineTestAnswerApiResponse, the same type the exam question list uses.
        params.put("testId", Integer.toString(examActivityId));
        params.put("actTestHistoryId", Integer.toString(actTestHistoryId));

        // json 类型
        Type type = new TypeToken<ExamineTestAnswerApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_SURVEY_ANSWER, params, type, listener);
    }

    @Override
    public void saveSurveySubmit(String token, int examActivityId, int actTestHistoryId, long
            startTimestamp, Map<String, String> answerMap,
                                 IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        if(answerMap == null) {
            return;
        }

        // Like the exam save, these fixed keys are written into the caller's answer map and
        // overwrite any answer entries with the same names.
        answerMap.put("token", token);
        answerMap.put("testId", Integer.toString(examActivityId));
        answerMap.put("startTimestamp", Long.toString(startTimestamp));
        // The argument named actTestHistoryId goes out under the key "qnId".
        answerMap.put("qnId", Integer.toString(actTestHistoryId));

        // json 类型
        Type type = new TypeToken<ExamineSurveySaveApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_SURVEY_SAVE, answerMap, type, listener);
    }

    @Override
    public void deleteErrorTest(String token, int examActivityId,
                                IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("examActivityId", Integer.toString(examActivityId));

        // json 类型
        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_DEL_ERROR_TEST, params, type, listener);
    }

    @Override
    public void getExamineErrorTestList(String token, int projectId, int currentPageNo,
                                        int pageSize,
                                        IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Same key set as getExamineMyTestList, but sent to the mistake-collection endpoint and
        // parsed into ExamineErrorTestListApiResponse.
        params.put("projectId", Integer.toString(projectId));
        params.put("page", Integer.toString(currentPageNo));
        params.put("rp", Integer.toString(pageSize));

        // json 类型
        Type type = new TypeToken<ExamineErrorTestListApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_ERROR_LIST, params, type, listener);
    }

    @Override
    public void deleteErrorQuestion(String token, int actTestId, int examActivityId, String
            questionsId,
                                    IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("examActivityId", Integer.toString(examActivityId));
        // questionsId is passed as a string exactly as the caller built it; no splitting or
        // formatting happens here.
        params.put("questionsId", questionsId);
        // actTestId is sent as "moduleId"; insertion order does not matter because a HashMap does
        // not keep it.
        params.put("moduleId", Integer.toString(actTestId));

        // json 类型
        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_DEL_ERROR_QUESTION, params, type, listener);
    }

    @Override
    public void getErrorAnswerList(String token, int examActivityId,
                                   IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Only the activity id (as "moduleId") and the token are sent to fetch the
        // mistake-collection questions.
        params.put("moduleId", Integer.toString(examActivityId));

        // json 类型
        Type type = new TypeToken<ExamineErrorTestAnswerApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postHandle(IExamineApi.API_EXAMINE_ERROR_ANSWER, params, type, listener);
    }

    @Override
    public void uploadLog(String token, int examActivityId, String remark, Map<String,File> map,
                          IApiCallbackListener<? extends ApiResponse> listener) {
        // 参数
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("token", token);
        // String concatenation gives the same decimal text as Integer.toString, e.g. 7 becomes
        // "7", sent under the key "id".
        stringMap.put("id", examActivityId+"");
        stringMap.put("remark",remark);

        // json 类型
        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        // 请求
        mHttpEngine.postImageHandle(IExamineApi.API_EXAMINE_LOG_UPDATE, stringMap, map, type,
                listener);
    }
}
