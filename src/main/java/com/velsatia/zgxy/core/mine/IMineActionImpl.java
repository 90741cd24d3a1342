/*
 * Forwards the signed-in user's own requests (profile, notes, favourites, certificates, follow
 * lists, histories, feedback, login, logout and password changes) from the caller to an IMineApi
 * built in the constructor. Most instance methods first check the callback, logging and returning
 * without a request when it is null, then pass along the session token from getToken and the
 * shared page and pageSize fields. The token is cached in the static CoreConstants.TOKEN and is
 * loaded from SharedPreferences only when that cache is empty; cancelLogin wipes both copies.
 * Paged calls read the public page field, so a caller sets page before each call to move through
 * results. Static helpers store and read the voice and wifi settings in the same preferences.
 */
package com.velsatia.zgxy.core.mine;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.mine.IMineApi;
import com.velsatia.zgxy.api.mine.MineApiImpl;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.HideChangePasswordResponse;
import com.velsatia.zgxy.model.api.MineCollectAskApiResponse;
import com.velsatia.zgxy.model.api.MineCollectCourseApiResponse;
import com.velsatia.zgxy.model.api.MineCollectNoteApiResponse;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.Des3;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

import java.io.File;
import java.util.Map;

public class IMineActionImpl implements IMineAction {

    /**
     * Created once in the constructor; every network request in this class goes through this
     * instance.
     */
    private IMineApi mMineApi;
    /**
     * Used only by getToken to reach SharedPreferences; the static helpers take their own Context
     * instead.
     */
    private Context mContext;
    /**
     * Starts at 1 and no method here changes it, so the caller must set it before a paged call to
     * get anything past the first page; every paged request reads it at call time.
     */
    public int page = 1;
    /**
     * Fixed page size sent with every paged request, so page 3 asks for items 21 to 30.
     */
    private int pageSize = 10;//每页多少

    public IMineActionImpl(Context context) {
        this.mContext = context;
        mMineApi = new MineApiImpl();
    }

    /**
     * Returns the cached static token, and when it is null or empty reads the stored value from
     * file "SP_TOKEN", key "SP_TOKEN_NAME", caching it so later calls skip the read.
     */
    private String getToken() {
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    @Override
    public void getFileCourseList(String month, IApiCallbackListener listener) {
        // When the listener is null the request is never sent and only an error is logged, so the
        // caller gets no result at all; the same guard repeats in nearly every method below.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The month filter goes to the API unchanged, together with the current page and pageSize.
        mMineApi.getFileCourseList(getToken(), page, pageSize, month, listener);
    }

    @Override
    public void getFileExamList(String month, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getFileExamList(getToken(), page, pageSize, month, listener);
    }

    @Override
    public void getFileTrainList(String month, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getFileTrainList(getToken(), page, pageSize, month, listener);
    }

    @Override
    public void updatApkVersion(String version, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Sends no token; login is the only other call in this class made without one.
        mMineApi.updatApkVersion(version, listener);
    }

    @Override
    public void getOtherCertificateDetail(String certificateId,int certificateTypeId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Both the certificate id and its numeric type id are forwarded; the plain
        // getCertificateDetail below sends only the id.
        mMineApi.getMineOtherCertificateDetail(getToken(), certificateId, certificateTypeId, listener);

    }

    @Override
    public void getCertificateDetail(String certificateId, IApiCallbackListener listener) {

        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getMineCertificateDetail(getToken(), certificateId, listener);
    }

    @Override
    public void getCertificateList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Certificates are paged, so this returns the page set in the page field.
        mMineApi.getMineCertificateList(getToken(), page, pageSize, listener);
    }

    @Override
    public void getMineDetail(int userId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getMineDetail(getToken(), userId, listener);
    }

    @Override
    public void getAttentionList(String searchType, IApiCallbackListener listener) {

        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // searchType is forwarded unchanged together with the paging values.
        mMineApi.getAttentionList(getToken(), page, pageSize, searchType, listener);
    }

    @Override
    public void getAttentionListForSearch(String keyword, String type, IApiCallbackListener listener) {
        // The arguments are reordered here: the API receives type before keyword, while this
        // method takes keyword first.
        mMineApi.getAttentionListForSearch(getToken(), page, pageSize, type, keyword, listener);
    }

    @Override
    public void attentionOrCancelUser(int userId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.attentionOrCancelUser(getToken(), userId, listener);
    }

    /**
     * Each of the four find methods calls the private helper with a fixed search-type string;
     * DEPART and POSIT pass an empty searchId, while EXPERT and TALENT pass the caller's id.
     */
    @Override
    public void getFindDepartList(IApiCallbackListener listener) {
        getFindRelationList("DEPART", "", listener);
    }

    @Override
    public void getFindExpertList(String searchId, IApiCallbackListener listener) {
        getFindRelationList("EXPERT", searchId, listener);
    }

    @Override
    public void getFindTalentList(String searchId, IApiCallbackListener listener) {
        getFindRelationList("TALENT", searchId, listener);
    }

    @Override
    public void getFindPostList(IApiCallbackListener listener) {
        getFindRelationList("POSIT", "", listener);
    }

    @Override
    public void getRecommendTalentList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getRecommendTalentList(getToken(), listener);
    }

    @Override
    public void getSearchTypeList(String searchListType, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getSearchTypeList(getToken(), searchListType, listener);
    }

    /**
     * Passes pageSize ahead of page, the reverse of the order used in the other paged calls in
     * this class.
     */
    private void getFindRelationList(String searchType, String searchId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getFindRelationList(getToken(), pageSize, page, searchType, searchId, listener);
    }

    @Override
    public void getNoteList(String keyword, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // keyword narrows the note list; the result is the page chosen by the page field.
        mMineApi.getNoteList(getToken(), page, pageSize, keyword, listener);
    }

    @Override
    public void getNoteDetail(int noteId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getNoteDetail(getToken(), noteId, listener);
    }

    @Override
    public void saveNote(int noteId, String content, String title, String noteType, int courseId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The arguments are reordered here: the API receives title before content, while this
        // method takes content first.
        mMineApi.saveNote(getToken(), noteId, title, content, noteType, courseId, listener);
    }

    @Override
    public void deleteNote(int noteId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.deleteNote(getToken(), noteId, listener);
    }

    @Override
    public void getIntegralList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getIntegralList(getToken(), page, pageSize, listener);
    }

    @Override
    public void saveMineHeadImg(Map<String, File> files, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The file map is handed to the API as is; the head and background image uploads differ
        // only in the API method they call.
        mMineApi.saveMineHeadImg(getToken(), files, listener);
    }

    @Override
    public void saveMineBackgroundImg(Map<String, File> files, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineBackgroundImg(getToken(), files, listener);
    }

    @Override
    public void saveMineNickname(String nickname, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineNickname(getToken(), nickname, listener);
    }

    @Override
    public void saveMineSign(String sign, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineSign(getToken(), sign, listener);
    }

    @Override
    public void getCollectAskList(int tagId, String keyword, IApiCallbackListener listener) {
        // Each collect list method picks a one-letter target type (Q, C or N) and the matching
        // response class, and both are passed through the shared helper with the request.
        getMineCollectList("Q", tagId, keyword, MineCollectAskApiResponse.class, listener);
    }

    @Override
    public void getCollectCourseList(int tagId, String keyword, IApiCallbackListener listener) {
        getMineCollectList("C", tagId, keyword, MineCollectCourseApiResponse.class, listener);
    }

    @Override
    public void getCollectNoteList(int tagId, String keyword, IApiCallbackListener<? extends ApiResponse> listener) {
        getMineCollectList("N", tagId, keyword, MineCollectNoteApiResponse.class, listener);
    }


    /**
     * Device facts from android.os.Build go with the feedback text; the whole body sits in a try
     * block, so any exception thrown during the call is only logged and the listener is not told.
     */
    @Override
    public void saveFeedback(String connection, IApiCallbackListener listener) {
        try {
            // VERSION.SDK is the API level held as a String, sent alongside the other three String
            // values.
            String SDK = android.os.Build.VERSION.SDK; //API Level
            String model = android.os.Build.MODEL; // 手机型号
            String releaseVersion = android.os.Build.VERSION.RELEASE;  // android系统版本号
            String brand = android.os.Build.BRAND;// 手机厂商
            if (listener == null) {
                MyLog.e("IApiCallbackListener (listener) is null");
                return;
            }
            mMineApi.saveFeedback(getToken(), connection, SDK, model, releaseVersion, brand, listener);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    @Override
    public void logout(IApiCallbackListener listener) {

        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.logout(getToken(), listener);
    }

    /**
     * The password is passed through Des3.encode before it is sent; if encoding throws, the
     * listener gets onFailure with code "-1" and the exception message and no request is made.
     */
    @Override
    public void login(String account, String password, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        String encodedPassword;
        try {
            // Only the encoded value leaves this method; the raw password is never passed to the
            // API.
            encodedPassword = Des3.encode(password);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure("-1", e.getMessage());
            return;
        }

        mMineApi.login(account, encodedPassword, listener);
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        String encodedOldPassword;
        String encodedNewPassword;
        // Both passwords are encoded before any request; if either throws, the call stops with the
        // same "-1" failure, so the server never gets one encoded value without the other.
        try {
            encodedOldPassword = Des3.encode(oldPassword);
            encodedNewPassword = Des3.encode(newPassword);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure("-1", e.getMessage());
            return;
        }

        mMineApi.updatePassword(getToken(), encodedOldPassword, encodedNewPassword, listener);
    }

    @Override
    public void getZanUserList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Like the three history lists below, this sends the token with the shared page and
        // pageSize.
        mMineApi.getZanUserList(getToken(), page, pageSize, listener);
    }

    @Override
    public void getStudyHistoryList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getStudyHistoryList(getToken(), page, pageSize, listener);
    }

    @Override
    public void getTestHistoryList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getTestHistoryList(getToken(), page, pageSize, listener);
    }

    @Override
    public void getTrainHistoryList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getTrainHistoryList(getToken(), page, pageSize, listener);
    }

    @Override
    public void getFileList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getFileList(getToken(), page, pageSize, listener);
    }

    @Override
    public void getFileTypeList(String month, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Takes only the month and is not paged, unlike getFileList just above.
        mMineApi.getFileTypeList(getToken(), month, listener);
    }

    /**
     * Shared body of the three collect list calls; it adds the null check, the token and the
     * paging values before forwarding the target type, tag, keyword and response class.
     */
    private void getMineCollectList(String targetType, int tagId, String
                                            keyword, Class<? extends ApiResponse> cls, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getMineCollectList(getToken(), targetType, tagId, keyword, page, pageSize, cls, listener);
    }

    /**
     * 取消登陆
     *
     * @param context
     */
    public static void cancelLogin(Context context) {
        // Removes the stored user, token and project entries, one file and key pair each.
        SharedpreferencesUtil.remove(context, "SP_USER", "SP_USER_NAME");
        SharedpreferencesUtil.remove(context, "SP_TOKEN", "SP_TOKEN_NAME");
        SharedpreferencesUtil.remove(context, "SP_PROJECT", "SP_PROJECT_NAME");
        // Clearing the cache matters because getToken only re-reads storage when this value is
        // empty; without it the old token would still be sent after the stored copy is removed.
        CoreConstants.TOKEN = null;
        // Also drops the in-memory login user, so code that reads AppConstants.loginUserEntity
        // after this sees null.
        AppConstants.loginUserEntity = null;
    }

    public static void setVoiceState(Context context, boolean isOpen_voice) {
        // Stores the flag in file "SP_SETTING" under "SP_SETTING_VOICE"; getVoiceState reads the
        // same key.
        SharedpreferencesUtil.write(context, "SP_SETTING", "SP_SETTING_VOICE",
                isOpen_voice);
    }

    public static void setWifiState(Context context, boolean isOpen_wifi) {
        SharedpreferencesUtil.write(context, "SP_SETTING", "SP_SETTING_WIFI",
                isOpen_wifi);
    }

    public static boolean getVoiceState(Context context) {
        // No default is given here, so an unset voice flag yields whatever the two-argument
        // readBoolean returns.
        return SharedpreferencesUtil.readBoolean(context,
                "SP_SETTING", "SP_SETTING_VOICE");
    }

    public static boolean getWifiState(Context context) {
        // Passes true as the default, so wifi reads as on until setWifiState stores a value.
        return SharedpreferencesUtil.readBoolean(context,
                "SP_SETTING", "SP_SETTING_WIFI", true);
    }

	@Override
	public void isChangePasswordHide(final IActionCallbackListener<Boolean> listener) {
		if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
		// Wraps the caller's Boolean listener in an API listener that turns the response into a
		// plain flag.
		mMineApi.isChangePasswordHide(getToken(), new IApiCallbackListener<HideChangePasswordResponse>() {

			@Override
			public void onSuccess(HideChangePasswordResponse response) {
				// A code of 0 delivers the response's hide flag through onSuccess; any other code,
				// for example 3, becomes onFailure("3", codeDesc).
				if (response.getCode()==0) {
					listener.onSuccess(response.isHide());
				} else {
					listener.onFailure(String.valueOf(response.getCode()), response.getCodeDesc());
				}
			}

			@Override
			public void onFailure(String errorNo, String strMsg) {
				// Failures reported by the API layer reach the caller with their error number and
				// message unchanged.
				listener.onFailure(errorNo, strMsg);
			}
			
		});
	}
}
