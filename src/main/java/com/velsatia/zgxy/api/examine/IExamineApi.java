package com.velsatia.zgxy.api.examine;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.model.api.ApiResponse;

import java.io.File;
import java.util.Map;

/**
 * Description：考试Api接口
 */
public interface IExamineApi {

    // 考试Api
    public static final String API_EXAMINE_TEST_LIST = "interfaceapi/testintmgt/test!getTestList" +
            ".action?";   // 考试列表
    /**
     * Every path here ends in "?" except the log upload path. Both the full list and "my" list
     * responses are parsed into ExamineTestListApiResponse.
     */
    public static final String API_EXAMINE_MY_TEST_LIST = "interfaceapi/testintmgt/test!getMyTestList2" +
            ".action?";   // 我的考试列表
    public static final String API_EXAMINE_TEST_DETAIL = "interfaceapi/testintmgt/test!getTestDetailById" +
            ".action?";  // 考试详情
    /**
     * Enroll sends the id under "examActivityId", while start and detail send it under "moduleId".
     */
    public static final String API_EXAMINE_TEST_ENROLL = "interfaceapi/testintmgt/test!enrollTest.action?";          // 考试报名
    public static final String API_EXAMINE_TEST_START = "interfaceapi/testintmgt/test!startTest.action?";            // 开始考试
    /**
     * Exam question list. The survey question list parses into the same response type.
     */
    public static final String API_EXAMINE_TEST_ANSWER = "interfaceapi/testintmgt/test!getQuestionList.action?";      // 获取题目列表
    /**
     * Both saveSubmit overloads post here with the answer map plus the fixed fields.
     */
    public static final String API_EXAMINE_TEST_SAVE = "interfaceapi/testintmgt/test!save.action?";                   // 保存考试
    /**
     * Only pollingSave posts here, with fewer fields than the final save.
     */
    public static final String API_EXAMINE_TEST_POLLING_SAVE = "interfaceapi/testintmgt/test!pollingSave" +
            ".action?";                     // 轮询保存考试
    public static final String API_EXAMINE_TEST_HISTORY = "interfaceapi/testintmgt/test!getTestHistoryList" +
            ".action?";              // 考试历史
    /**
     * Used by getTestResultList, which sends only "actTestHistoryId".
     */
    public static final String API_EXAMINE_TEST_SEARCH = "interfaceapi/testintmgt/test!getQuestionResultList" +
            ".action?";              // 考试查看
    // 问卷Api
    public static final String API_EXAMINE_SURVEY_LIST = "interfaceapi/testintmgt/questionnaire!getQuestionNaireList" +
            ".action?";        // 问卷列表
    /**
     * Takes the survey id as "testId" instead of "moduleId".
     */
    public static final String API_EXAMINE_SURVEY_ANSWER = "interfaceapi/testintmgt/questionnaire!getQuestionList" +
            ".action?";      // 获取题目列表
    /**
     * saveSurveySubmit posts here and sends the history id as "qnId".
     */
    public static final String API_EXAMINE_SURVEY_SAVE = "interfaceapi/testintmgt/questionnaire!save.action?";       // 保存问卷
    // 错题集Api
    public static final String API_EXAMINE_ERROR_LIST = "interfaceapi/mistakecollect/mistakecollect!getExamErrorList2" +
            ".action?";          // 错题列表
    /**
     * The reply is read only as a base ApiResponse. Deleting a single question uses its own path
     * below.
     */
    public static final String API_EXAMINE_DEL_ERROR_TEST = "interfaceapi/mistakecollect/mistakecollect!deleteExam" +
            ".action?";         // 删除错题考试
    /**
     * getErrorAnswerList sends the exam id as "moduleId".
     */
    public static final String API_EXAMINE_ERROR_ANSWER = "interfaceapi/mistakecollect/mistakecollect!getQuestionErrorList" +
            ".action?";        // 错题题目列表
    /**
     * Sent with questionsId as text together with both "moduleId" and "examActivityId".
     */
    public static final String API_EXAMINE_DEL_ERROR_QUESTION = "interfaceapi/mistakecollect/mistakecollect!deleteQuestionError" +
            ".action?";        // 删除错题

    public static final String API_EXAMINE_CATALOG = "interfaceapi/catmgt/catalog!examTree.action?";        // 考试目录树
    /**
     * This path has no trailing "?". It is posted through postImageHandle together with a File
     * map.
     */
    public static final String API_EXAMINE_LOG_UPDATE = "interfaceapi/testerrormgt/test-submit-error!saveTestErrorMessage" +
            ".action";        // 上传日志

    /**
     * 获取考试列表
     *
     * @param token
     * @param searchContent
     * @param projectId
     * @param currentPageNo
     * @param pageSize
     * @param listener
     */
    public void getExamineTestList(String token, String searchContent, int projectId, int currentPageNo,
                                   int pageSize, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取我的考试列表
     *
     * @param token
     * @param projectId
     * @param currentPageNo
     * @param pageSize
     * @param listener
     */
    public void getExamineMyTestList(String token, int projectId, int currentPageNo, int pageSize,
                                     IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取考试详情
     *
     * @param token
     * @param examActivityId
     * @param listener
     */
    public void getExamineTestDetail(String token, int examActivityId,
                                     IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取考试报名
     *
     * @param token
     * @param moduleId
     * @param listener
     */
    public void enrollTest(String token, int moduleId,
                           IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 开始考试
     *
     * @param token
     * @param examActivityId
     * @param identification
     * @param ip
     * @param listener
     */
    public void startTest(String token, int examActivityId, String identification, String ip,
                          IApiCallbackListener<? extends ApiResponse> listener);


    /**
     * 获取答题列表
     *
     * @param token
     * @param examActivityId
     * @param actTestHistoryId
     * @param listener
     */
    public void getAnswerList(String token, int examActivityId, int actTestHistoryId,
                              IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 提交保存考试，参数写入 answerMap 后一并提交
     *
     * @param token
     * @param examActivityId
     * @param actTestId
     * @param actTestAttId
     * @param startTimestamp
     * @param listener
     * @param answerMap
     */
    public void saveSubmit(String token, int examActivityId, int actTestId, int actTestAttId,
                           int actTestHistoryId, long startTimestamp,
                           int mobileInfoLogId,
                           String identification, String ip,
                           Map<String, String> answerMap,
                           IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * Same contract as the shorter saveSubmit with four extra monitoring fields: the first int is
     * sent as "toggleScreen" and the second as "screenShots", then location and deviceInfo. A null
     * answerMap sends nothing and never calls the listener.
     */
    public void saveSubmit(int screenLockCount, int screenShotCount, String location, String deviceDescription,
                           String token, int examActivityId, int actTestId, int actTestAttId,
                           int actTestHistoryId, long startTimestamp,
                           int mobileInfoLogId,
                           String identification, String ip,
                           Map<String, String> answerMap,
                           IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 轮询保存
     *
     * @param token
     * @param examActivityId
     * @param actTestId
     * @param actTestAttId
     * @param actTestHistoryId
     * @param startTimestamp
     * @param answerMap
     * @param listener
     */
    public void pollingSave(String token, int examActivityId, int actTestId, int actTestAttId, int
            actTestHistoryId, long startTimestamp, Map<String, String> answerMap, IApiCallbackListener<? extends
            ApiResponse>
                                    listener);


    /**
     * 获取考试历史
     *
     * @param token
     * @param examActivityId
     * @param actTestAttId
     * @param currentPageNo
     * @param pageSize
     * @param listener
     */
    public void getTestHistoryList(String token, int examActivityId, int actTestAttId, int
                                           currentPageNo, int pageSize,
                                   IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取考试结果
     *
     * @param token
     * @param actTestHistoryId
     * @param listener
     */
    public void getTestResultList(String token, int actTestHistoryId,
                                  IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取问卷列表
     *
     * @param token
     * @param currentPageNo
     * @param pageSize
     * @param listener
     */
    public void getExamineSurveyList(String token, int currentPageNo, int pageSize,
                                     IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取问卷题目列表
     *
     * @param token
     * @param examActivityId
     * @param actTestHistoryId
     * @param listener
     */
    public void getSurveyAnswerList(String token, int examActivityId, int actTestHistoryId,
                                    IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 保存问卷
     *
     * @param token
     * @param examActivityId
     * @param startTimestamp
     * @param answerMap
     * @param listener
     */
    public void saveSurveySubmit(String token, int examActivityId, int actTestHistoryId, long startTimestamp, Map<String,
            String> answerMap, IApiCallbackListener<? extends ApiResponse> listener);


    /**
     * 删除错题集中的考试
     *
     * @param token
     * @param examActivityId
     * @param listener
     */
    public void deleteErrorTest(String token, int examActivityId,
                                IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取错题考试集
     *
     * @param token
     * @param projectId
     * @param currentPageNo
     * @param pageSize
     * @param listener
     */
    public void getExamineErrorTestList(String token, int projectId, int currentPageNo, int
            pageSize,
                                        IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 删除错题集中的题目
     *
     * @param token
     * @param examActivityId
     * @param questionsId
     * @param listener
     */
    public void deleteErrorQuestion(String token, int actTestId, int examActivityId, String
            questionsId,
                                    IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取错题中的答题列表
     *
     * @param token
     * @param examActivityId
     * @param listener
     */
    public void getErrorAnswerList(String token, int examActivityId,
                                   IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 上传日志
     *
     * @param token
     * @param examActivityId
     * @param remark
     * @param map
     * @param listener
     */
    public void uploadLog(String token, int examActivityId, String remark, Map<String,File> map,
                          IApiCallbackListener<? extends ApiResponse> listener);
}
