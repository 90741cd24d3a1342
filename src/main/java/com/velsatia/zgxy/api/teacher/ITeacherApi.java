package com.velsatia.zgxy.api.teacher;

import com.velsatia.zgxy.api.IApiCallbackListener;

/**
 * Teacher and mentorship endpoints. Every call returns at once and delivers its result through the
 * listener. Paged methods take page and rp and send them unchanged. getTechmstDetailProtocol takes
 * teachmstId as a String; the other methods take an int.
 */
public interface ITeacherApi {
    /**
     * 获取拜师关系列表
     */
    public void getTeachmstRelation(String token, int page, int rp, IApiCallbackListener apiCallbackListener);

    /**
     * 获取拜师详情
     */
    public void getTechmstDetail(String token, int teachmstId, IApiCallbackListener apiCallbackListener);

    /**
     * 获取拜师详情协议
     */
    public void getTechmstDetailProtocol(String token, String teachmstId, IApiCallbackListener apiCallbackListener);

    /**
     * 签署拜师协议
     *
     * @param token
     * @param teachmstId
     * @param identity       角色
     * @param signProtocol   签署状态
     */
    public void getTechmstDetailSignProtocol(String token, int teachmstId, int identity,int signProtocol, IApiCallbackListener apiCallbackListener);

    /**
     * 拜师流程确认开始或结束
     *
     * @param token
     * @param confirmType 确认状态 0：开始 1：结束
     * @param planDetailId
     * @param planDetailHisId
     * @param identity 角色
     */
    public void getTeachmstContent(String token, String confirmType, String planDetailId, String planDetailHisId, int identity, IApiCallbackListener apiCallbackListener);

    /**
     * 拜师流程评分
     *
     * @param token
     * @param planDetailId
     * @param planDetailHisId
     * @param identity 角色
     */
    public void getTeachmstContentScore(String token, String planDetailId, String planDetailHisId, int identity, double score, IApiCallbackListener apiCallbackListener);

    /**
     * 修改合同状态
     *
     * @param token
     * @param teachmstId
     * @param confirmEnd 修改合同状态
     * @param identity 角色
     */
    public void getTeachmstEnd(String token, int teachmstId, int confirmEnd, int identity, IApiCallbackListener apiCallbackListener);

    /**
     * 为徒弟评分
     *
     * @param token
     * @param teachmstId
     * @param score
     */
    public void getTeachmstSaveApprenticeScore(String token, int teachmstId, double score, IApiCallbackListener apiCallbackListener);

    /**
     * 获取师傅
     */
    public void getTeacherList(String token, IApiCallbackListener apiCallbackListener);

    /**
     * 获取机构师傅列表
     * @param token
     * @param orgId
     * @param page
     * @param rp
     * @param apiCallbackListener
     */
    public void getOrgTeacherList(String token, int orgId, int page, int rp, IApiCallbackListener apiCallbackListener);

    /**
     *  获取明星师傅列表
     * @param token
     * @param page
     * @param rp
     * @param apiCallbackListener
     */
    public void getStarTeacherList(String token, int page, int rp, IApiCallbackListener apiCallbackListener);

    /****
     * 获取师傅详情
     * @param token
     * @param id
     * @param apiCallbackListener
     */
    public void getTeacherDetail(String token, int id, IApiCallbackListener apiCallbackListener);

    /**
     * 根据名称搜索师傅列表
     * @param token
     * @param searchContent
     * @param page
     * @param rp
     * @param apiCallbackListener
     */
    public void getSearchTeacherList(String token, String searchContent, int page, int rp, IApiCallbackListener apiCallbackListener);

    /**
     * Paths are relative to ApiConstants.API_URL, which HttpEngine prefixes. Each one ends in "?",
     * which stays in the posted URL while the parameters travel in the form body. Interface fields
     * are implicitly static final, so TeacherApiImpl uses them unqualified.
     */
    public static final String API_TEACHMST_RELATION = "interfaceapi/teachmst/teachmst!getTeachmstRelation.action?";   //获取拜师关系列表

    public static final String API_TEACHMST_DETAIL = "interfaceapi/teachmst/teachmst!getTeachmstDetail.action?";

    public static final String API_TEACHMST_DETAIL_PROTOCOL = "interfaceapi/teachmst/teachmst!getProtocol.action?";

    public static final String API_TEACHMST_DETAIL_SIGN_PROTOCOL = "interfaceapi/teachmst/teachmst!signProtocol.action?";

    /**
     * getTeachmstContent picks between this and the end endpoint from confirmType. Both receive
     * the same parameters.
     */
    public static final String API_TEACHMST_CONTENT_CONFIRM_BEGIN = "interfaceapi/teachmst/teachmst!confirmContentBegin.action?";

    public static final String API_TEACHMST_CONTENT_CONFIRM_END = "interfaceapi/teachmst/teachmst!confirmContentEnd.action?";

    /**
     * Takes the plan detail ids, identity and score, not teachmstId.
     */
    public static final String API_TEACHMST_CONTENT_CONFIRM_SCORE = "interfaceapi/teachmst/teachmst!saveContentScore.action?";

    public static final String API_TEACHMST_CONFIRM_END = "interfaceapi/teachmst/teachmst!confirmEnd.action?";

    public static final String API_TEACHMST_SAVE_APPRENTICE_SCORE = "interfaceapi/teachmst/teachmst!saveApprenticeScore.action?";

    /**
     * Teacher listing endpoints sit under techmgt, while mentorship endpoints sit under teachmst.
     */
    public static final String API_TEACHER_LIST = "interfaceapi/techmgt/teacher!list.action?";

    public static final String API_TEACHERORG_LIST = "interfaceapi/techmgt/teacher!listByOrg.action?";   //获取机构师傅列表

    public static final String API_STARTEACHER_LIST = "interfaceapi/techmgt/teacher!listByTop.action?";   //获取明星师傅列表

    public static final String API_TEACHER_DETAIL = "interfaceapi/techmgt/teacher!findTeacherDetail.action?";  //获取师傅详情

    /**
     * Its results are parsed as TeacherOrgListApiResponse, the same type as listByOrg.
     */
    public static final String API_TEACHER_SEARCH = "interfaceapi/techmgt/teacher!findTeacherByName.action?";  //获取搜索师傅
}
