/*
 * Turns each personal-area request (profile, follows, notes, certificates, archive, history, login
 * and password) into a string parameter map, a relative action path ending in "?", and a Gson Type
 * for the reply. Each method hands these, with the caller's listener, to the HttpEngine obtained
 * at construction, so results reach the caller only through that listener. Methods share no state
 * beyond that engine reference and build a fresh HashMap per call. No call order is enforced here;
 * every method except login sends a caller-supplied token.
 */
package com.velsatia.zgxy.api.mine;

import com.google.gson.reflect.TypeToken;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.net.HttpEngine;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.ApkVersionApiResponse;
import com.velsatia.zgxy.model.api.HideChangePasswordResponse;
import com.velsatia.zgxy.model.api.IntegralApiResponse;
import com.velsatia.zgxy.model.api.LoginApiResponse;
import com.velsatia.zgxy.model.api.MineAttentionApiResponse;
import com.velsatia.zgxy.model.api.MineDetailApiResponse;
import com.velsatia.zgxy.model.api.MineExamineTestListApiResponse;
import com.velsatia.zgxy.model.api.MineFileApiResponse;
import com.velsatia.zgxy.model.api.MineFileTypeApiResponse;
import com.velsatia.zgxy.model.api.MineNoteApiResponse;
import com.velsatia.zgxy.model.api.MineNoteDetailApiResponse;
import com.velsatia.zgxy.model.api.MineStudyApiResponse;
import com.velsatia.zgxy.model.api.MineTestApiResponse;
import com.velsatia.zgxy.model.api.MineTrainApiResponse;
import com.velsatia.zgxy.model.api.MineTrainClassListApiResponse;
import com.velsatia.zgxy.model.api.MineTypeApiResponse;
import com.velsatia.zgxy.model.api.MyCertificateListApiResponse;
import com.velsatia.zgxy.model.api.StudyCourseListApiResponse;
import com.velsatia.zgxy.model.api.UpdateUserInfoApiResponse;
import com.velsatia.zgxy.model.app.mine.CertificateDetailEntity;
import com.velsatia.zgxy.model.app.mine.OtherCertificateDetailEntity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MineApiImpl implements IMineApi {

	/**
	 * Set once in the constructor and used by every method, so all requests from one MineApiImpl
	 * go through the same engine object.
	 */
	private HttpEngine mHttpEngine;
	
	public MineApiImpl() {
		// Whatever HttpEngine.getInstance returns at construction time is kept; a later change to
		// that instance is not picked up by this object.
		mHttpEngine = HttpEngine.getInstance();
	}

	@Override
	public void updatApkVersion(String type, IApiCallbackListener listener) {
		// A new map per call means concurrent calls never share or overwrite each other's
		// parameters.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		
		// The empty braces make an anonymous TypeToken subclass, which is how Gson captures the
		// full response type at runtime; the same pattern repeats in every method.
		Type responseType = new TypeToken<ApkVersionApiResponse>(){}.getType();
		// Paths are relative and end in "?"; how they are joined to a host and how the map is
		// encoded is left to HttpEngine.
		String url = "interfaceapi/apkversion/apkversion!getNewestAPK.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}
	
	@Override
	public void getFileCourseList(String token, int page, int rp, String month, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// The map holds only strings, so ints are converted here, e.g. page 3 becomes "3"; page
		// and rp are not range-checked, so 0 or negative values are sent as written.
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));
		// Unlike searchContent in getNoteList, month is stored exactly as given, and HashMap
		// accepts a null value, so a null month reaches the engine unchanged.
		params.put("month", month);
		
		Type responseType = new TypeToken<StudyCourseListApiResponse>(){}.getType();
		String url = "interfaceapi/archivemgt/archive!getCourseList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getFileExamList(String token, int page, int rp, String month, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));
		params.put("month", month);
		
		// Same four parameters as getFileCourseList; only the path and the response type differ.
		Type responseType = new TypeToken<MineExamineTestListApiResponse>(){}.getType();
		String url = "interfaceapi/archivemgt/archive!getExamList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getFileTrainList(String token, int page, int rp, String month, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));
		params.put("month", month);
		
		Type responseType = new TypeToken<MineTrainClassListApiResponse>(){}.getType();
		// The training list is served by the getProjectList action and parsed as
		// MineTrainClassListApiResponse.
		String url = "interfaceapi/archivemgt/archive!getProjectList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getMineCertificateList(String token, int page, int rp, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));
		
		Type responseType = new TypeToken<MyCertificateListApiResponse>(){}.getType();
		String url = "interfaceapi/appoin/appoin!getCert.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}
	
	@Override
	public void getMineCertificateDetail(String token, String certificateId, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("certificateId", certificateId);
		
		// The reply is parsed straight into a CertificateDetailEntity model class rather than an
		// ApiResponse subclass, so no wrapper type sits around the detail here.
		Type responseType = new TypeToken<CertificateDetailEntity>(){}.getType();
		String url = "interfaceapi/appoin/appoin!getCertdetail.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}
	
	@Override
	public void getMineOtherCertificateDetail(String token, String certificateId, int certificateTypeId, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("certificateId", certificateId);
		// The type id is sent as a decimal string next to the certificate id; together they select
		// the detail on the other-certificate action.
		params.put("certificateTypeId", Integer.toString(certificateTypeId));
		
		Type responseType = new TypeToken<OtherCertificateDetailEntity>(){}.getType();
		String url = "interfaceapi/appoin/appoin!getOtherCertdetail.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getMineDetail(String token, int friendId, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("friendId", Integer.toString(friendId));
		
		Type responseType = new TypeToken<MineDetailApiResponse>(){}.getType();
		String url = "interfaceapi/userintmgt/user!getUserDetail.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getAttentionList(String token, int page, int rp, String searchType, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));
		params.put("searchType", searchType);
		
		// MineAttentionApiResponse is also the parse type for the search, follow toggle, relation
		// search, talent recommendation, note deletion and liked-by lists, so a change to that
		// class affects every one of these replies.
		Type responseType = new TypeToken<MineAttentionApiResponse>(){}.getType();
		String url = "interfaceapi/attention/attention!getRelationList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getAttentionListForSearch(String token, int page, int rp, String searchType, String searchContent, IApiCallbackListener listener) {
		// Same action path as getAttentionList; the only difference is the extra searchContent
		// key, which is stored as given, null included, with no default to "".
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("searchContent", searchContent);
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));
		params.put("searchType", searchType);
		
		Type responseType = new TypeToken<MineAttentionApiResponse>(){}.getType();
		String url = "interfaceapi/attention/attention!getRelationList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}
	
	@Override
	public void attentionOrCancelUser(String token, int targetUserId, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// The request carries only the target id and no field choosing follow over unfollow, so
		// the action taken is decided on the server side of this call.
		params.put("targetUserId", Integer.toString(targetUserId));
		
		Type responseType = new TypeToken<MineAttentionApiResponse>(){}.getType();
		String url = "interfaceapi/attention/attention!attentionOrCancelUser.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getFindRelationList(String token, int rp, int page, String searchType, String searchId,
			IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// Parameter order here is rp before page, the reverse of the other list methods; callers
		// must pass the page size first.
		params.put("rp", Integer.toString(rp));
		params.put("page", Integer.toString(page));
		params.put("searchType", searchType);
		params.put("searchId", searchId);

		Type responseType = new TypeToken<MineAttentionApiResponse>(){}.getType();
		String url = "interfaceapi/attention/attention!searchUserListByType.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getRecommendTalentList(String token, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);

		Type responseType = new TypeToken<MineAttentionApiResponse>(){}.getType();
		String url = "interfaceapi/attention/attention!getRecommendTalentList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getSearchTypeList(String token, String searchType, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("searchType", searchType);

		Type responseType = new TypeToken<MineTypeApiResponse>(){}.getType();
		String url = "interfaceapi/attention/attention!getSearchTypeList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getNoteList(String token, int page, int rp, String searchContent, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));
		// A null search is sent as an empty string, so the searchContent key is always present
		// with a string value.
		params.put("searchContent", searchContent == null ? "" : searchContent);
		
		Type responseType = new TypeToken<MineNoteApiResponse>(){}.getType();
		String url = "interfaceapi/noteintmgt/note!getNoteList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}
	
	@Override
	public void deleteNote(String token, int noteId, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("noteId", Integer.toString(noteId));
		
		// Deletion reuses MineAttentionApiResponse as its parse type rather than a note-specific
		// class.
		Type responseType = new TypeToken<MineAttentionApiResponse>(){}.getType();
		String url = "interfaceapi/noteintmgt/note!deleteNote.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getNoteDetail(String token, int noteId, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("noteId", Integer.toString(noteId));
		
		Type responseType = new TypeToken<MineNoteDetailApiResponse>(){}.getType();
		String url = "interfaceapi/noteintmgt/note!getNoteDetailById.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void saveNote(String token, int noteId, String title, String content, String noteType,int targetId,
			IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// noteId is always sent, even when the call is meant to create a note; whatever noteId
		// value the caller passes goes to the combined saveOrUpdateNote action.
		params.put("noteId", Integer.toString(noteId));
		params.put("targetId", Integer.toString(targetId));
		params.put("title", title);
		params.put("content", content);
		// noteType is added only when non-null, so a null leaves the key out entirely instead of
		// storing a null value; title and content are stored as given, null included.
		if (noteType!=null){
			params.put("noteType", noteType);
		}

		// The save reply is parsed with the same MineNoteApiResponse type used for the note list.
		Type responseType = new TypeToken<MineNoteApiResponse>(){}.getType();
		String url = "interfaceapi/noteintmgt/note!saveOrUpdateNote.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getIntegralList(String token, int page, int rp, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));
		
		Type responseType = new TypeToken<IntegralApiResponse>(){}.getType();
		String url = "interfaceapi/integral/integral!getMyIntegral.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void saveMineHeadImg(String token, Map<String, File> files, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		Type responseType = new TypeToken<UpdateUserInfoApiResponse>(){}.getType();
		String url = "interfaceapi/userintmgt/user!updateHeadImg.action?";
		// Uses postImageHandle rather than postHandle: the token travels in the string map and the
		// caller's file map is passed through unchanged for the engine to upload.
		mHttpEngine.postImageHandle(url, params, files, responseType, listener);
	}

	@Override
	public void saveMineBackgroundImg(String token, Map<String,File> files, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);

		Type responseType = new TypeToken<UpdateUserInfoApiResponse>(){}.getType();
		String url = "interfaceapi/userintmgt/user!updateBackgroundImg.action?";
		// Same flow as saveMineHeadImg; only the action path differs, and both replies parse as
		// UpdateUserInfoApiResponse.
		mHttpEngine.postImageHandle(url, params, files, responseType, listener);
	}
	
	@Override
	public void saveMineNickname(String token, String nickName, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("nickName", nickName);
		
		Type responseType = new TypeToken<UpdateUserInfoApiResponse>(){}.getType();
		String url = "interfaceapi/userintmgt/user!updateNickName.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}
	
	@Override
	public void saveMineSign(String token, String sign, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("sign", sign);
		
		Type responseType = new TypeToken<UpdateUserInfoApiResponse>(){}.getType();
		String url = "interfaceapi/userintmgt/user!updateSign.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getMineCollectList(String token, String targetType, int tagId, String searchContent, int page, int rp,
			Class<? extends ApiResponse> dataTClass, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("targetType", targetType);
		params.put("tagId", Integer.toString(tagId));
		// As in getNoteList, null searchContent becomes "", while targetType is stored as given
		// and tagId is converted to a string.
		params.put("searchContent", searchContent == null ? "" : searchContent);
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));
		
		String url = "interfaceapi/collectintmgt/collect!getCollectList.action?";
		// The caller chooses the parse type, so this one endpoint can be read into any ApiResponse
		// subclass; a Class is itself a Type, which suffices because no generic parameters need
		// capturing.
		mHttpEngine.postHandle(url, params, dataTClass, listener);
	}

	@Override
	public void saveFeedback(String token, String content, String system, String models,
			String version, String brand, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("content", content);
		// Device description fields are stored as given; none is defaulted or validated before
		// sending.
		params.put("system", system);
		params.put("models", models);
		params.put("version", version);
		params.put("brand", brand);
		
		// The reply is parsed only as the base ApiResponse, with no subclass for extra payload.
		Type responseType = new TypeToken<ApiResponse>(){}.getType();
		String url = "interfaceapi/feedbackintmgt/feedback!save.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
		
	}

	@Override
	public void logout(String token, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		
		Type responseType = new TypeToken<ApiResponse>(){}.getType();
		String url = "interfaceapi/user/user!logout.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void login(String account, String password, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		// The one request without a token: only account and password are sent, both as given, and
		// the reply parses as LoginApiResponse.
		params.put("account", account);
		params.put("password", password);

		Type responseType = new TypeToken<LoginApiResponse>(){}.getType();
		String url = "interfaceapi/user/user!login.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void updatePassword(String token, String oldPassword, String newPassword, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("oldPassword", oldPassword);
		// Both passwords go as plain map values; no comparison or checking between old and new
		// happens on this side.
		params.put("newPassword", newPassword);
		
		Type responseType = new TypeToken<ApiResponse>(){}.getType();
		String url = "interfaceapi/user/user!updPassword.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getZanUserList(String token, int page, int rp, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// String.valueOf(int) gives the same text as Integer.toString used elsewhere, e.g. 20
		// becomes "20".
		params.put("page", String.valueOf(page));
		params.put("rp", String.valueOf(rp));
		
		Type responseType = new TypeToken<MineAttentionApiResponse>(){}.getType();
		String url = "interfaceapi/userintmgt/user!getZanUserList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getStudyHistoryList(String token, int page, int rp, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", String.valueOf(page));
		params.put("rp", String.valueOf(rp));
		
		Type responseType = new TypeToken<MineStudyApiResponse>(){}.getType();
		// Study history comes from the course activity action, unlike course archive data, which
		// comes from archivemgt.
		String url = "interfaceapi/courseintmgt/activity!getMyCourseList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getTestHistoryList(String token, int page, int rp, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", String.valueOf(page));
		params.put("rp", String.valueOf(rp));
		
		Type responseType = new TypeToken<MineTestApiResponse>(){}.getType();
		// Test history follows the same paging pattern, parsed as MineTestApiResponse.
		String url = "interfaceapi/testintmgt/test!getMyTestList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getTrainHistoryList(String token, int page, int rp, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", String.valueOf(page));
		params.put("rp", String.valueOf(rp));
		
		Type responseType = new TypeToken<MineTrainApiResponse>(){}.getType();
		// Training history comes from the class action under courseintmgt and parses as
		// MineTrainApiResponse, a different type from the archive training list.
		String url = "interfaceapi/courseintmgt/class!getMyClassList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getFileList(String token, int page, int rp, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("page", String.valueOf(page));
		params.put("rp", String.valueOf(rp));
		
		Type responseType = new TypeToken<MineFileApiResponse>(){}.getType();
		// Despite the method name, this calls the archive getMonthList action; it takes no month,
		// while getFileTypeList and the getFile course, exam and train list methods each take a
		// month string.
		String url = "interfaceapi/archivemgt/archive!getMonthList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void getFileTypeList(String token, String month, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// month is stored as given with no null default, the same as in the archive list methods.
		params.put("month", month);
		
		Type responseType = new TypeToken<MineFileTypeApiResponse>(){}.getType();
		String url = "interfaceapi/archivemgt/archive!getTypeList.action?";
		mHttpEngine.postHandle(url, params, responseType, listener);
	}

	@Override
	public void isChangePasswordHide(String token,IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);

		// The reply type is HideChangePasswordResponse; reading its content is left to the
		// listener.
		Type responseType = new TypeToken<HideChangePasswordResponse>() {}.getType();
		String url = "interfaceapi/hidemgt/hide!hidePassword.action?";
		mHttpEngine.postHandle(url,params,responseType, listener);
	}

}
