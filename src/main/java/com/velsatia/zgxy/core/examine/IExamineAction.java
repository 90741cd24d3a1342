package com.velsatia.zgxy.core.examine;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.model.api.ApiResponse;

import java.io.File;
import java.util.Map;

/**
 * 考试接口 .
 */
public interface IExamineAction {

    /**
     * 获取考试列表
     *
     * @param listener IApiCallbackListener
     */
    void getExamineTestList(String keyword, int projectId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取我的考试列表
     *
     * @param projectId 项目ID
     * @param listener IApiCallbackListener
     */
    void getExamineMyTestList(int projectId,
                              IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取考试详情
     *
     * @param examId 考试ID
     * @param listener IApiCallbackListener
     */
    void getExamineTestDetail(int examId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 考试报名
     *
     * @param examId 考试ID
     * @param listener IApiCallbackListener
     */
    void enrollTest(int examId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 开始考试
     *
     * @param examId 考试ID
     * @param listener IApiCallbackListener
     */
    void startTest(int examId, String identification, String ip,
                   IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取题目列表
     *
     * @param listener IApiCallbackListener
     */
    void getAnswerList(int examId, int actTestHistoryId,
                       IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 保存题目
     *
     * @param answerMap 答案
     * @param listener IApiCallbackListener
     */
    void pollingSave(int examActivityId, int actTestId, int actTestAttId, int actTestHistoryId, long startTimestamp,
                     Map<String, String> answerMap,
                     IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 提交试卷
     *
     * @param answerMap 答案
     * @param listener IApiCallbackListener
     */
    void saveSubmit(int examActivityId, int actTestId, int actTestAttId, int actTestHistoryId, long startTimestamp, int mobileInfoLogId,
                    String identification, String ip, Map<String, String> answerMap,
                    IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 提交试卷
     *
     * @param answerMap 答案
     * @param listener IApiCallbackListener
     */
    void saveSubmit(int screenLockCount, int screenShotCount, String location, String deviceDescription,
                    int examActivityId, int actTestId, int actTestAttId, int actTestHistoryId, long startTimestamp,
                    int mobileInfoLogId, String identification, String ip,
                    Map<String, String> answerMap,
                    IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 考试历史列表
     *
     * @param listener IApiCallbackListener
     */
    void getTestHistoryList(int examId, int actTestAttId,
                            IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 考试结果列表
     *
     * @param listener IApiCallbackListener
     */
    void getTestResultList(int actTestHistoryId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取问卷调查列表
     *
     * @param listener IApiCallbackListener
     */
    void getExamineSurveyList(IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取问卷题目
     *
     * @param listener IApiCallbackListener
     */
    void getSurveyAnswerList(int testId, int actTestHistoryId,
                             IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 保存问卷题目
     *
     * @param listener IApiCallbackListener
     */
    void saveSurveySubmit(int testId, int actTestHistoryId, long startTimestamp,
                          Map<String, String> answerMap,
                          IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取考试错题列表
     *
     * @param projectId 项目ID
     * @param listener IApiCallbackListener
     */
    void getExamineErrorTestList(int projectId,
                                 IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 删除错题
     *
     * @param moduleId 考试模块id
     * @param examActivityId 考试活动id
     * @param questionsId 题目id
     * @param listener IApiCallbackListener
     */
    void deleteErrorQuestion(int moduleId, int examActivityId, String questionsId,
                             IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 全部删除
     *
     * @param examActivityId 考试活动id
     * @param listener IApiCallbackListener
     */
    void deleteErrorTest(int examActivityId, IApiCallbackListener<? extends ApiResponse> listener);


    /**
     * 获取错题题目
     *
     * @param moduleId 考试模块id
     * @param listener IApiCallbackListener
     */
    void getErrorAnswerList(int moduleId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 上传日志
     *
     * @param content 内容
     * @param maps 日志文件
     * @param listener IApiCallbackListener
     */
    void uploadLog(int examActivityId, String content, Map<String, File> maps,
                   IApiCallbackListener<? extends ApiResponse> listener);
}
