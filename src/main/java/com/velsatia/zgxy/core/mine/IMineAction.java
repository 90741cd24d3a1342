package com.velsatia.zgxy.core.mine;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.model.api.ApiResponse;

import java.io.File;
import java.util.Map;

/**
 * 我的页面接口 .
 */
public interface IMineAction {

    /**
     * 登出
     *
     * @param callbackListener IApiCallbackListener
     */
    void logout(IApiCallbackListener callbackListener);

    /**
     * 登录，密码以 Des3 编码后发送
     *
     * @param account          账号
     * @param password         密码
     * @param callbackListener IApiCallbackListener
     */
    void login(String account, String password, IApiCallbackListener callbackListener);

    /**
     * 个人中心 我的认证
     *
     * @param callbackListener IApiCallbackListener
     */
    void getCertificateList(IApiCallbackListener callbackListener);

    /**
     * 个人中心 我的认证详情
     *
     * @param callbackListener IApiCallbackListener
     */
    void getCertificateDetail(String certificateId, IApiCallbackListener callbackListener);

    /**
     * 个人中心 我的认证详情(其他人)
     *
     * @param callbackListener IApiCallbackListener
     */
    void getOtherCertificateDetail(String certificateId, int certificateTypeId, IApiCallbackListener callbackListener);

    /**
     * 个人中心 我的详情
     *
     * @param callbackListener IApiCallbackListener
     */
    void getMineDetail(int userId, IApiCallbackListener callbackListener);

    /**
     * 个人中心 文件列表
     *
     * @param callbackListener IApiCallbackListener
     */
    void getFileList(IApiCallbackListener callbackListener);

    /**
     * 个人中心 获取文件列表
     *
     * @param callbackListener IApiCallbackListener
     */
    void getFileTypeList(String month, IApiCallbackListener callbackListener);

    /**
     * 个人中心 获取文件搜索列表
     *
     * @param callbackListener IApiCallbackListener
     */
    void getSearchTypeList(String type, IApiCallbackListener callbackListener);

    /**
     * 个人中心 获取文件课程
     *
     * @param callbackListener IApiCallbackListener
     */
    void getFileCourseList(String month, IApiCallbackListener callbackListener);

    /**
     * 个人中心 获取文件培训
     *
     * @param callbackListener IApiCallbackListener
     */
    void getFileTrainList(String month, IApiCallbackListener callbackListener);

    /**
     * 个人中心 获取文件考试
     *
     * @param callbackListener IApiCallbackListener
     */
    void getFileExamList(String month, IApiCallbackListener callbackListener);

    /**
     * 获取考试历史记录
     *
     * @param callbackListener IApiCallbackListener
     */
    void getTestHistoryList(IApiCallbackListener callbackListener);

    /**
     * 获取培训历史记录
     *
     * @param callbackListener IApiCallbackListener
     */
    void getTrainHistoryList(IApiCallbackListener callbackListener);

    /**
     * 获取学习历史记录
     *
     * @param callbackListener IApiCallbackListener
     */
    void getStudyHistoryList(IApiCallbackListener callbackListener);

    /**
     * 获取积分列表
     *
     * @param callbackListener IApiCallbackListener
     */
    void getIntegralList(IApiCallbackListener callbackListener);

    /**
     * 修改密码
     *
     * @param callbackListener IApiCallbackListener
     */
    void updatePassword(String oldPwd, String newPwd,
                        IApiCallbackListener callbackListener);

    /**
     * 保存意见反馈内容
     *
     * @param content 发送内容
     * @param callbackListener IApiCallbackListener
     */
    void saveFeedback(String content, IApiCallbackListener callbackListener);

    /**
     * 保存我的头像
     *
     * @param maps 上传文件
     * @param callbackListener IApiCallbackListener
     */
    void saveMineHeadImg(Map<String, File> maps, IApiCallbackListener callbackListener);

    /**
     * 保存我的背景图片
     *
     * @param maps 上传文件
     * @param callbackListener IApiCallbackListener
     */
    void saveMineBackgroundImg(Map<String, File> maps, IApiCallbackListener callbackListener);

    /**
     * 保存我的名称
     *
     * @param name 昵称
     * @param callbackListener IApiCallbackListener
     */
    void saveMineNickname(String name, IApiCallbackListener callbackListener);

    /**
     * 保存我的个性签名
     *
     * @param sign 个性签名
     * @param callbackListener IApiCallbackListener
     */
    void saveMineSign(String sign, IApiCallbackListener callbackListener);

    /**
     * 发现专家
     */
    void getFindExpertList(String searchId, IApiCallbackListener callbackListener);

    /**
     * 发现岗位
     */
    void getFindPostList(IApiCallbackListener callbackListener);

    /**
     * 获取更新版本内容
     *
     * @param callbackListener IApiCallbackListener
     */
    void updatApkVersion(String version, IApiCallbackListener callbackListener);

    /**
     * 我的关注列表
     *
     * @param type 关注类型
     * @param callbackListener IApiCallbackListener
     */
    void getAttentionList(String type, IApiCallbackListener callbackListener);

    /**
     * 搜索关注
     *
     * @param type 关注类型
     * @param callbackListener IApiCallbackListener
     */
    void getAttentionListForSearch(String content, String type,
                                   IApiCallbackListener callbackListener);

    /**
     * 我的收藏问答列表
     *
     * @param callbackListener IApiCallbackListener
     */
    void getCollectAskList(int tagId, String keyword,
                           IApiCallbackListener<? extends ApiResponse> callbackListener);

    /**
     * Counterpart of getCollectAskList and getCollectCourseList, taking the same tagId and keyword
     * pair. Like them, it takes a listener typed to ApiResponse subclasses instead of the raw
     * listener most methods here use.
     */
    void getCollectNoteList(int tagId, String keyword,
                            IApiCallbackListener<? extends ApiResponse> callbackListener);

    /**
     * 收藏课程列表
     *
     * @param callbackListener IApiCallbackListener
     */
    void getCollectCourseList(int tagId, String keyword,
                              IApiCallbackListener<? extends ApiResponse> callbackListener);

    /**
     * 关注或取消关注用户
     *
     * @param callbackListener IApiCallbackListener
     */
    void attentionOrCancelUser(int userId, IApiCallbackListener callbackListener);

    /**
     * 获取笔记列表
     *
     * @param keyword 搜索内容
     * @param callbackListener IApiCallbackListener
     */
    void getNoteList(String keyword, IApiCallbackListener callbackListener);

    /**
     * 获取笔记详情
     *
     * @param noteId 笔记ID
     * @param callbackListener IApiCallbackListener
     */
    void getNoteDetail(int noteId, IApiCallbackListener callbackListener);

    /**
     * Carries a noteId alongside the note fields, the same id that getNoteDetail and deleteNote
     * use. The result arrives through a raw listener.
     */
    void saveNote(int noteId, String content, String title, String noteType, int courseId, IApiCallbackListener callbackListener);

    /**
     * Identifies the note by noteId alone, the same int id that getNoteDetail takes; no type or
     * category is passed.
     */
    void deleteNote(int noteId, IApiCallbackListener callbackListener);

    /**
     * 发现部门
     *
     * @param callbackListener IApiCallbackListener
     */
    void getFindDepartList(IApiCallbackListener callbackListener);

    /**
     * Takes a search id like getFindExpertList, while getFindDepartList and getFindPostList take
     * none.
     */
    void getFindTalentList(String searchId, IApiCallbackListener callbackListener);

    /**
     * Takes no paging or filter arguments, so every call requests the same list.
     */
    void getRecommendTalentList(IApiCallbackListener callbackListener);

    /**
     * Likewise takes nothing but the listener, so there is no way to page or filter this list from
     * here.
     */
    void getZanUserList(IApiCallbackListener callbackListener);

    /**
     * This is the only method here that reports through IActionCallbackListener with a Boolean.
     * Callers receive a plain flag instead of an ApiResponse delivered through an
     * IApiCallbackListener.
     */
    void isChangePasswordHide(IActionCallbackListener<Boolean> actionCallbackListener);
}
