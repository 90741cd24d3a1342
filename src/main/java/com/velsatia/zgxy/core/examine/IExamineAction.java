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
    void getExamineTestList(String keyword, int type, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取我的考试列表
     *
     * @param type 类型
     * @param listener IApiCallbackListener
     */
    void getExamineMyTestList(int type,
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
    void startTest(int examId, String paperid, String type,
                   IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取题目列表
     *
     * @param listener IApiCallbackListener
     */
    void getAnswerList(int paperId, int lastflowId,
                       IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 保存题目
     *
     * @param daan 答案
     * @param listener IApiCallbackListener
     */
    void pollingSave(int testId, int nowId, int lastId, int timu, long time,
                     Map<String, String> daan,
                     IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 提交试卷
     *
     * @param daan 答案
     * @param listener IApiCallbackListener
     */
    void saveSubmit(int testId, int userId, int flowId, int score, long mtime, int endTimu,
                    String testName, String examId, Map<String, String> daan,
                    IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 提交试卷
     *
     * @param daan 答案
     * @param listener IApiCallbackListener
     */
    void saveSubmit(int testId, int userId, String paperName, String fenleiIds,
                    int flowId, int score, int maxTimu, int paperId, long spendTime,
                    int isMark, String testName, String examId,
                    Map<String, String> daan,
                    IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 考试历史列表
     *
     * @param listener IApiCallbackListener
     */
    void getTestHistoryList(int type, int subjectId,
                            IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 考试结果列表
     *
     * @param listener IApiCallbackListener
     */
    void getTestResultList(int type, IApiCallbackListener<? extends ApiResponse> listener);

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
    void getSurveyAnswerList(int questionId, int surveyId,
                             IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 保存问卷题目
     *
     * @param listener IApiCallbackListener
     */
    void saveSurveySubmit(int testId, int questionId, long time,
                          Map<String, String> simpleList,
                          IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取考试错题列表
     *
     * @param type 类型
     * @param listener IApiCallbackListener
     */
    void getExamineErrorTestList(int type,
                                 IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 删除错题
     *
     * @param fenleiId 分类id
     * @param timuId 题目id
     * @param zitiId 子类题目id
     * @param listener IApiCallbackListener
     */
    void deleteErrorQuestion(int fenleiId, int timuId, String zitiId,
                             IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 全部删除
     *
     * @param fenleiId 分类id
     * @param listener IApiCallbackListener
     */
    void deleteErrorTest(int fenleiId, IApiCallbackListener<? extends ApiResponse> listener);


    /**
     * 获取错题题目
     *
     * @param timuId 题目id
     * @param listener IApiCallbackListener
     */
    void getErrorAnswerList(int timuId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 上传日志
     *
     * @param content 内容
     * @param maps 日志文件
     * @param listener IApiCallbackListener
     */
    void uploadLog(int type, String content, Map<String, File> maps,
                   IApiCallbackListener<? extends ApiResponse> listener);
}
