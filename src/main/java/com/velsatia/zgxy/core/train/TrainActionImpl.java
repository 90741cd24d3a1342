/*
 * Forwards training-class requests to a TrainApiImpl, putting the session token from getToken in
 * front of each one and adding the page and rp fields for the class list. A null listener makes
 * any method log and return without sending anything. The first ten methods hand the caller's
 * IApiCallbackListener straight to the API. The last four wrap it in an adapter: a response with
 * code 0 becomes onSuccess, any other code becomes onFailure with the code as text and the
 * response's description, and failures from the API layer pass through unchanged.
 */
package com.velsatia.zgxy.core.train;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.train.ITrainApi;
import com.velsatia.zgxy.api.train.TrainApiImpl;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.TrainClassDetailApiResponse;
import com.velsatia.zgxy.model.api.TrainEvaluationResponse;
import com.velsatia.zgxy.model.api.TrainJoinedResponse;
import com.velsatia.zgxy.model.app.train.TrainEvaluation;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

public class TrainActionImpl implements ITrainAction {

    /**
     * Used only by getToken to reach SharedPreferences.
     */
    private Context mContext;
    private ITrainApi mTrainApi;
    /**
     * Only getTrainClassList sends page. It is public and never changed here, so the caller sets
     * the page it wants.
     */
    public int page=1;
    /**
     * Defaults to 10 and is sent alongside page by getTrainClassList.
     */
    public int rp=10;

    public TrainActionImpl(Context context) {

        this.mContext = context;
        mTrainApi = new TrainApiImpl();
    }

    /**
     * Same lookup as TeacherActionImpl. Both read and fill the one static CoreConstants.TOKEN, so
     * a token loaded by either class is seen by the other.
     */
    private String getToken() {
        //从常量先获取，获取不到再读SP文件
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            // Written only when the static is empty; a non-empty value already there is never
            // replaced here.
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    /**
     * 获取现场培训或远程培训
     * @param searchContent
     * @param timeFlag
     * @param listener
     */
    @Override
    public void getTrainClassList(String searchContent, int timeFlag, IApiCallbackListener listener) {
        // Without a listener the request itself is skipped, not just the callback.
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // searchContent and timeFlag pass through as given, so the defaults send page 1 with rp
        // 10.
        mTrainApi.getTrainClassList(getToken(),searchContent,timeFlag,page,rp,listener);
    }

    /**
     * 获取一个远程培训班的详情
     * @param classId
     * @param listener
     */
    @Override
    public void getTrainClassIntro(int classId, IApiCallbackListener listener) {
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The intro, detail, new-detail and FTF-detail methods each call their own API method with
        // only the token and classId.
        mTrainApi.getTrainClassIntro(getToken(),classId,listener);
    }

    /**
     * 获取一个现场培训班的详情
     * @param classId
     * @param listener
     */
    @Override
    public void getTrainClassDetail(int classId, IApiCallbackListener listener) {
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassDetail(getToken(),classId,listener);
    }

    @Override
    public void getNewTrainClassDetail(int classId, IApiCallbackListener listener) {
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getNewTrainClassDetail(getToken(),classId,listener);
    }

    @Override
    public void getFTFTrainClassDetail(int classId, IApiCallbackListener listener) {
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getFTFTrainClassDetail(getToken(),classId,listener);
    }

    /**
     * 获取现场培训的考核详情界面
     * @param classId
     * @param listener
     */
    @Override
    public void getTrainClassExamineDetail(int classId, IApiCallbackListener listener) {
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassExamineDetail(getToken(),classId,listener);
    }

    /**
     * 获取现场培训分数
     * @param classId
     * @param listener
     */
    @Override
    public void getTrainClassScore(int classId, IApiCallbackListener listener) {
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassScore(getToken(),classId,listener);
    }

    /**
     * 保存现场培训的获取到的分数
     * @param classId
     * @param courseScore
     * @param teacherScore
     * @param orgScore
     * @param listener
     */
    @Override
    public void getTrainClassSaveScore(int classId, int courseScore, int teacherScore, int orgScore, IApiCallbackListener listener) {
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The three int scores are passed in the order course, teacher, organization, with no
        // range check here.
        mTrainApi.getTrainClassSaveScore(getToken(),classId,courseScore,teacherScore, orgScore,listener);
    }

    @Override
    public void getTrainClassEnroll(int classId, IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassEnroll(getToken(),classId,listener);
    }

    /**
     * 报名培训班
     * @param classId
     * @param scanResult
     * @param signAddress
     * @param longitude
     * @param latitude
     * @param listener
     */
    @Override
    public void saveTrainClass(int classId, String scanResult, String signAddress, double longitude, double latitude, IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // scanResult and signAddress are not checked for null or empty; longitude and latitude
        // pass through as doubles.
        mTrainApi.saveTrainClass(getToken(),classId,scanResult,signAddress,longitude,latitude,listener);
    }

    @Override
    public void getTrainEvaluation(int classId, final IActionCallbackListener<TrainEvaluation> listener) {
        if(listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // This adapter, typed to TrainEvaluationResponse, unwraps the data payload so the caller
        // receives a TrainEvaluation rather than the whole response.
        mTrainApi.getTrainEvaluation(getToken(), classId, new IApiCallbackListener<TrainEvaluationResponse>(){
            @Override
            public void onSuccess(TrainEvaluationResponse response) {
                // Code 0 is the only success value. For example, code 2 becomes onFailure("2",
                // codeDesc), so an error carried in a normal reply still reaches the failure path.
                if(response.getCode() == 0) {
                    listener.onSuccess(response.getData());
                }else{
                    listener.onFailure(String.valueOf(response.getCode()), response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure from the API layer arrives with that layer's own code and message,
                // unchanged.
                listener.onFailure(code, msg);
            }
        });
    }

    @Override
    public void submitTrainEvaluation(int classId, SparseArray<String> evaluations, SparseIntArray scores, final IActionCallbackListener listener) {
        if(listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // evaluations and scores are handed over as given; the adapter checks only the response
        // code.
        mTrainApi.submitTrainEvaluation(getToken(), classId, evaluations, scores, new IApiCallbackListener<ApiResponse>(){
            @Override
            public void onSuccess(ApiResponse response) {
                if(response.getCode() == 0) {
                    // On success the caller gets the whole ApiResponse, not a data field.
                    listener.onSuccess(response);
                }else{
                    listener.onFailure(String.valueOf(response.getCode()), response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    @Override
    public void isJoined(int classId, final IActionCallbackListener<Boolean> listener) {
        if(listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mTrainApi.isJoined(getToken(), classId, new IApiCallbackListener<TrainJoinedResponse>(){
            @Override
            public void onSuccess(TrainJoinedResponse response) {
                if(response.getCode() == 0) {
                    // Only the boolean from isJoined() reaches the caller. Code 0 with joined true
                    // gives onSuccess(true), while a non-zero code never yields false and goes to
                    // onFailure instead.
                    listener.onSuccess(response.isJoined());
                }else{
                    listener.onFailure(String.valueOf(response.getCode()), response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getDetailWithoutJoin(int classId, final IActionCallbackListener<TrainClassDetailApiResponse> listener) {
        if(listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mTrainApi.getDetailWithoutJoin(getToken(), classId, new IApiCallbackListener<TrainClassDetailApiResponse>(){
            @Override
            public void onSuccess(TrainClassDetailApiResponse response) {
                if(response.getCode() == 0) {
                    // The caller gets the whole TrainClassDetailApiResponse, matching its listener
                    // type, unlike getTrainEvaluation, which unwraps its data.
                    listener.onSuccess(response);
                }else{
                    listener.onFailure(String.valueOf(response.getCode()), response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }
}
