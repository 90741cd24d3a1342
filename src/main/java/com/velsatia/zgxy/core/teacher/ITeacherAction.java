/*
 * Declares the teacher-relation and teacher-lookup operations. Each one returns nothing and
 * delivers its outcome through the IApiCallbackListener passed in, so callers act in that callback
 * rather than on the return. The API_* constants are relative action paths that end in "?", ready
 * to have query parameters appended.
 */
package com.velsatia.zgxy.core.teacher;

import com.velsatia.zgxy.api.IApiCallbackListener;

/**
 * Identifiers come in two kinds. teachmstId addresses a relation record; it is an int in most
 * methods but a String in getTechmstDetailProtocol. teacherId and orgId address a teacher or an
 * organization. Score arguments are doubles.
 */
public interface ITeacherAction {

    //拜师列表
    String API_TEACHER_LIST = "interfaceapi/techmgt/teacher!list.action?";
    //根据teacherID获取师父详细信息
    String API_TEACHER_DETAIL = "interfaceapi/techmgt/teacher!findTeacherDetail.action?";
    //根据机构获取师父列表
    String API_TEACHERORG_LIST = "interfaceapi/techmgt/teacher!listByOrg.action?";
    //根据姓名获取师父列表
    String API_TEACHER_SEARCH = "interfaceapi/techmgt/teacher!findTeacherByName.action?";
    //获取明星师父列表
    String API_STARTEACHER_LIST = "interfaceapi/techmgt/teacher!listByTop.action?";

    //获取当前用户的关系列表
    void getTeachmstRelation(IApiCallbackListener listener);
    //获取详细信息
    void getTechmstDetail(int teachmstId, IApiCallbackListener listener);
    //获取协议条款内容
    void getTechmstDetailProtocol(String teachmstId, IApiCallbackListener listener);
    //签约或者终止协议
    void getTechmstDetailSignProtocol(int teachmstId, int identity, int signProtocol, IApiCallbackListener listener);
    /**
     * Ends the relation given by teachmstId. The outcome arrives only through listener.
     */
    void getTeachmstEnd(int teachmstId, int confirmEnd, int identity, IApiCallbackListener listener);

    //获取教育列表
    void getTeachmstContent(String confirmType, String planDetailId, String planDetailHisId, int identity, IApiCallbackListener listener);
    //评价--意思就是对你的徒弟评价
    void getTeachmstContentScore(String planDetailId, String planDetailHisId, int identity, double score, IApiCallbackListener listener);

    //答辩保存徒弟得分
    void getTeachmstSaveApprenticeScore(int teachmstId,double score,IApiCallbackListener listener);

    //获取师父列表
    void getTeacherList(IApiCallbackListener listener);
    //根据机构获取师父
    void getOrgTeacherList(int orgId,IApiCallbackListener listener);
    //根据姓名获取师父
    void getSearchContentTeacherList(String strKey,IApiCallbackListener listener);
    //获取明星师父列表
    void getStarTeacherList(IApiCallbackListener listener);
    //获取师父的详细信息
    void getTeacherDetail(int teacherId,IApiCallbackListener listener);
}
