package com.velsatia.zgxy.api.mine;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.model.api.ApiResponse;

import java.io.File;
import java.util.Map;

/**
 * 我的分模块
 */
public interface IMineApi {

	/** 保存搜索类型 */
	public static final String MINE_SEARCH_TYPE = "searchType";
	/** 关注模块搜索 */
	public static final String API_MINE_FIND = "interfaceapi/attention/attention!searchUserListByType.action?";
	/** 关注模块关注列表 */
	public static final String API_MINE_ATTENTION = "interfaceapi/attention/attention!getRelationList.action?";
	/** 关注模块关注或取消 */
	public static final String API_MINE_ATTENTION_CANCEL = "interfaceapi/attention/attention!attentionOrCancelUser.action?";
	/** 关注模块推荐名人 */
	public static final String API_MINE_RECOMMEND_TALENT = "interfaceapi/attention/attention!getRecommendTalentList.action?";
	/** 关注模块搜索类型 */
	public static final String API_MINE_TYPE = "interfaceapi/attention/attention!getSearchTypeList.action?";
	/** 修改密码 */
	public static final String API_MINE_UPDATE_PASSWORD = "interfaceapi/user/user!updPassword.action?";

	/** 设置模块反馈 */
	public static final String API_MINE_FEEDBACK = "interfaceapi/feedbackintmgt/feedback!save.action?";
	/** 获取最新的版本信息 */
	public static final String API_GET_APK_VERSION = "interfaceapi/apkversion/apkversion!getNewestAPK.action?";

	/** 登录 */
	public static final String API_MINE_LOGIN = "interfaceapi/user/user!login.action?";

	/** 设置模块注销 */
	public static final String API_MINE_LOGOUT = "interfaceapi/user/user!logout.action?";

	/** 我的模块获取个人信息 */
	public static final String API_MINE_DETAIL = "interfaceapi/userintmgt/user!getUserDetail.action?";
	/** 我的模块更换头像 */
	public static final String API_MINE_HEAD_IMG = "interfaceapi/userintmgt/user!updateHeadImg.action?";
	/** 我的模块更换背景图 */
	public static final String API_MINE_BACKGROUND_IMG = "interfaceapi/userintmgt/user!updateBackgroundImg.action?";
	/** 我的模块修改签名 */
	public static final String API_MINE_SIGN = "interfaceapi/userintmgt/user!updateSign.action?";
	/** 我的模块修改昵称 */
	public static final String API_MINE_NICKNAME = "interfaceapi/userintmgt/user!updateNickName.action?";
	/** 我的模块获取月份分类列表 */
	public static final String API_MINE_FILE = "interfaceapi/archivemgt/archive!getMonthList.action?";
	/** 我的模块获取归档类型列表 */
	public static final String API_MINE_FILE_TYPE = "interfaceapi/archivemgt/archive!getTypeList.action?";
	/** 我的模块获取归档课程列表 */
	public static final String API_MINE_FILE_COURSE = "interfaceapi/archivemgt/archive!getCourseList.action?";
	/** 我的模块获取归档培训列表 */
	public static final String API_MINE_FILE_TRAINING = "interfaceapi/archivemgt/archive!getProjectList.action?";
	/** 我的模块获取归档考试列表 */
	public static final String API_MINE_FILE_EXAMINE = "interfaceapi/archivemgt/archive!getExamList.action?";
	/** 我的模块获取证书详情 */
	public static final String API_MINE_CERTIFICATEDETAIL = "interfaceapi/appoin/appoin!getCertdetail.action?";
	/** 我的模块获取证书列表 */
	public static final String API_MINE_CERTIFICATE = "interfaceapi/appoin/appoin!getCert.action?";
	/** 我的模块获取他人证书信息 */
	public static final String API_MINE_OTHERCERTIFICATEDET = "interfaceapi/appoin/appoin!getOtherCertdetail.action?";
	/** 我的模块获取收藏信息 */
	public static final String API_MINE_COLLECT = "interfaceapi/collectintmgt/collect!getCollectList.action?";
	/** 我的模块获取笔记列表 */
	public static final String API_MINE_NOTE = "interfaceapi/noteintmgt/note!getNoteList.action?";
	/** 我的模块获取笔记详情 */
	public static final String API_MINE_NOTE_DETAIL = "interfaceapi/noteintmgt/note!getNoteDetailById.action?";
	/** 我的模块删除笔记 */
	public static final String API_MINE_DELETE_NOTE = "interfaceapi/noteintmgt/note!deleteNote.action?";
	/** 我的模块保存/更新笔记 */
	public static final String API_MINE_SAVE_NOTE = "interfaceapi/noteintmgt/note!saveOrUpdateNote.action?";
	/** 我的模块获取他人证书详情 */
	public static final String api_mandatory_certificate_detail = "interfaceapi/appoin/Appoin!getOtherCertdetail.action?";
	/** 我的模块积分排行 */
	public static final String API_MINE_INTEGRAL_RANK = "interfaceapi/integral/integral!getMyIntegral.action?";
	/** 我的模块隐藏密码查询 */
	public static final String API_HIDE_CHANGE_PASSWORD = "interfaceapi/hidemgt/hide!hidePassword.action?";
	/** 我的模块点赞用户列表 */
	public static final String API_MINE_ZANUSERLIST = "interfaceapi/userintmgt/user!getZanUserList.action?";
	/** 我的模块学习记录 */
	public static final String API_MINE_STUDY_HISTORY = "interfaceapi/courseintmgt/activity!getMyCourseList.action?";
	/** 我的模块考试记录 */
	public static final String API_MINE_TEST_HISTORY = "interfaceapi/testintmgt/test!getMyTestList.action?";
	/** 我的模块培训记录 */
	public static final String API_MINE_TRAIN_HISTORY = "interfaceapi/courseintmgt/class!getMyClassList.action?";

	/**
	 * 关注模块搜索获取标题类型列表
	 * 
	 * @param token
	 * @param keyWord
	 * @param iCallbackListener
	 */
	public void getSearchTypeList(String token, String keyWord, IApiCallbackListener iCallbackListener);

	/**
	 * 关注模块以搜索类型获取列表
	 * 
	 * @param token
	 * @param rows
	 * @param page
	 * @param searchType
	 * @param searchId
	 * @param iCallbackListener
	 */
	public void getFindRelationList(String token, int rows, int page, String searchType, String searchId,
			IApiCallbackListener iCallbackListener);

	/**
	 * 关注模块关注列表
	 * @param token
	 * @param page
	 * @param rows
	 * @param searchType
	 * @param iCallbackListener
	 */
	public void getAttentionList(String token, int page, int rows, String searchType, IApiCallbackListener iCallbackListener);

	/**
	 * 关注模块点击标题进入搜索（反查所有关注列表的接口）
	 * @param token
	 * @param page
	 * @param rows
	 * @param searchType
	 * @param searchContent
	 * @param iCallbackListener
	 */
	public void getAttentionListForSearch(String token, int page, int rows, String searchType, String searchContent,
			IApiCallbackListener iCallbackListener);

	/**
	 * 关注模块关注或取消
	 * 
	 * @param token
	 * @param relationUserId
	 * @param iCallbackListener
	 */
	public void attentionOrCancelUser(String token, int relationUserId, IApiCallbackListener iCallbackListener);

	/**
	 * 关注模块获取推荐名人
	 * 
	 * @param token
	 * @param iCallbackListener
	 */
	public void getRecommendTalentList(String token, IApiCallbackListener iCallbackListener);

	/**
	 * 修改密码
	 * 
	 * @param token
	 * @param oldPassword
	 * @param newPassword
	 * @param iCallbackListener
	 */
	public void updatePassword(String token, String oldPassword, String newPassword, IApiCallbackListener iCallbackListener);

	// 设置模块

	/**
	 * 设置模块--反馈
	 * 
	 * @param token
	 * @param content
	 * @param system
	 * @param models
	 * @param version
	 * @param brand
	 * @param iCallbackListener
	 */
	public void saveFeedback(String token, String content, String system, String models, String version, String brand,
			IApiCallbackListener iCallbackListener);

	/**
	 * 获取最新的版本信息
	 * 
	 * @param version
	 * 
	 * @param iCallbackListener
	 */
	public void updatApkVersion(String version, IApiCallbackListener iCallbackListener);

	/**
	 * 查询是否隐藏修改密码
	 * 
	 * @param token
	 * @param iCallbackListener
	 */
	public void isChangePasswordHide(String token, IApiCallbackListener iCallbackListener);

	/**
	 * 注销
	 * 
	 * @param token
	 * @param iCallbackListener
	 */
	public void logout(String token, IApiCallbackListener iCallbackListener);

	/**
	 * 登录
	 *
	 * @param account
	 * @param password Des3 编码后的密码
	 * @param iCallbackListener
	 */
	public void login(String account, String password, IApiCallbackListener iCallbackListener);

	// 我的模块

	/**
	 * 用户信息详情
	 * 
	 * @param token
	 * @param userId
	 * @param iCallbackListener
	 */
	public void getMineDetail(String token, int userId, IApiCallbackListener iCallbackListener);

	/**
	 * 修改头像
	 * 
	 * @param token
	 * @param paramsMap
	 * @param iCallbackListener
	 */
	public void saveMineHeadImg(String token, Map<String, File> paramsMap, IApiCallbackListener iCallbackListener);

	/**
	 * 修改背景图片
	 * 
	 * @param token
	 * @param paramsMap
	 * @param iCallbackListener
	 */
	public void saveMineBackgroundImg(String token, Map<String, File> paramsMap, IApiCallbackListener iCallbackListener);

	/**
	 * 修改签名
	 * 
	 * @param token
	 * @param content
	 * @param iCallbackListener
	 */
	public void saveMineSign(String token, String content, IApiCallbackListener iCallbackListener);

	/**
	 * 修改昵称
	 * 
	 * @param token
	 * @param content
	 * @param iCallbackListener
	 */
	public void saveMineNickname(String token, String content, IApiCallbackListener iCallbackListener);

	/**
	 * 档案获取月份列表
	 * 
	 * @param token
	 * @param page
	 * @param rows
	 * @param iCallbackListener
	 */
	public void getFileList(String token, int page, int rows, IApiCallbackListener iCallbackListener);

	/**
	 * 获取档案类型列表
	 * @param token
	 * @param month
	 * @param iCallbackListener
	 */
	public void getFileTypeList(String token, String month, IApiCallbackListener iCallbackListener);

	/**
	 * 档案获取课程列表
	 * @param token
	 * @param page
	 * @param rows
	 * @param month
	 * @param iCallbackListener
	 */
	public void getFileCourseList(String token, int page, int rows, String month, IApiCallbackListener iCallbackListener);

	/**
	 * 档案获取培训列表
	 * 
	 * @param token
	 * @param page
	 * @param rows
	 * @param month
	 * @param iCallbackListener
	 */
	public void getFileTrainList(String token, int page, int rows, String month, IApiCallbackListener iCallbackListener);

	/**
	 * 档案获取考试列表
	 * @param token
	 * @param page
	 * @param rows
	 * @param month
	 * @param iCallbackListener
	 */
	public void getFileExamList(String token, int page, int rows, String month, IApiCallbackListener iCallbackListener);

	/**
	 * 获取证书详情
	 * 
	 * @param token
	 * @param certificateId
	 * @param iCallbackListener
	 */
	public void getMineCertificateDetail(String token, String certificateId, IApiCallbackListener iCallbackListener);

	/**
	 * 获取证书列表
	 * 
	 * @param token
	 * @param page
	 * @param rows
	 * @param iCallbackListener
	 */
	public void getMineCertificateList(String token, int page, int rows, IApiCallbackListener iCallbackListener);

	/**
	 * 获取他人证书详情
	 * 
	 * @param token
	 * @param certificateId
	 * @param certificateTypeId
	 * @param iCallbackListener
	 */
	public void getMineOtherCertificateDetail(String token, String certificateId, int certificateTypeId, IApiCallbackListener iCallbackListener);

	/**
	 * 获取收藏列表
	 * 
	 * @param token
	 * @param targetType
	 * @param tagId
	 * @param searchContent
	 * @param page
	 * @param rows
	 * @param responseCls
	 * @param iCallbackListener
	 */
	public void getMineCollectList(String token, String targetType, int tagId, String searchContent, int page, int rows,
			Class<? extends ApiResponse> responseCls, IApiCallbackListener iCallbackListener);

	/**
	 * 获取笔记列表
	 * @param token
	 * @param page
	 * @param rows
	 * @param searchContent
	 * @param iCallbackListener
	 */
	public void getNoteList(String token, int page, int rows, String searchContent, IApiCallbackListener iCallbackListener);

	/**
	 * 获取笔记详情
	 * 
	 * @param token
	 * @param noteId
	 * @param iCallbackListener
	 */
	public void getNoteDetail(String token, int noteId, IApiCallbackListener iCallbackListener);

	/**
	 * 删除笔记
	 * @param token
	 * @param noteId
	 * @param iCallbackListener
	 */
	public void deleteNote(String token, int noteId, IApiCallbackListener iCallbackListener);

	/**
	 * 创建笔记
	 * @param token
	 * @param noteId
	 * @param title
	 * @param content
	 * @param noteType
	 * @param targetId
	 * @param iCallbackListener
	 */
	public void saveNote(String token, int noteId, String title, String content, String noteType, int targetId,
			IApiCallbackListener iCallbackListener);

	/**
	 * 获取积分列表
	 * @param token
	 * @param page
	 * @param rows
	 * @param iCallbackListener
	 */
	public void getIntegralList(String token, int page, int rows, IApiCallbackListener iCallbackListener);

	/**
	 * 获取点赞用户列表
	 * @param token
	 * @param page
	 * @param rows
	 * @param iCallbackListener
	 */
	public void getZanUserList(String token, int page, int rows, IApiCallbackListener iCallbackListener);

	/**
	 * 获取学习记录列表
	 * @param token
	 * @param page
	 * @param rows
	 * @param iCallbackListener
	 */
	public void getStudyHistoryList(String token, int page, int rows, IApiCallbackListener iCallbackListener);

	/**
	 * 获取考试记录列表
	 * @param token
	 * @param page
	 * @param rows
	 * @param iCallbackListener
	 */
	public void getTestHistoryList(String token, int page, int rows, IApiCallbackListener iCallbackListener);

	/**
	 * 获取培训记录列表
	 * @param token
	 * @param page
	 * @param rows
	 * @param iCallbackListener
	 */
	public void getTrainHistoryList(String token, int page, int rows, IApiCallbackListener iCallbackListener);

}
