/*
 * Forwards each ITeacherAction call to a TeacherApiImpl, putting the session token in front of the
 * caller's arguments and, for the paged lists, adding the page and rp fields. Every method first
 * checks the listener; when it is null it only logs an error and returns, so no request is sent
 * and nothing is called back. getToken supplies the token by keeping it in the shared static
 * CoreConstants.TOKEN and reading SharedPreferences only when that static is empty. Results reach
 * the caller only through the listener handed straight to the API layer.
 */
package com.velsatia.zgxy.core.teacher;

import android.content.Context;
import android.text.TextUtils;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.teacher.ITeacherApi;
import com.velsatia.zgxy.api.teacher.TeacherApiImpl;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

public class TeacherActionImpl implements ITeacherAction {

    /**
     * Used only by getToken to read the stored token.
     */
    private Context mContext;
    private ITeacherApi mTeacherApi;
    /**
     * Page number sent with the relation, organization, star and name-search lists. It is public
     * and never advanced here, so a caller wanting another page must set it before calling.
     */
    public int page=1;
    /**
     * Sent beside page with the same four requests and is 10 unless a caller changes it;
     * getTeacherList sends neither value.
     */
    public int rp=10;

    public TeacherActionImpl(Context context) {

        this.mContext = context;
        // The API object is created here, so each instance of this class talks to its own
        // TeacherApiImpl.
        mTeacherApi = new TeacherApiImpl();
    }

    /**
     * Runs at dispatch time, so every request picks up the current value of CoreConstants.TOKEN.
     */
    private String getToken() {
        //从常量先获取，获取不到再读SP文件
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            // Storing the value in the static lets later calls from any class reading
            // CoreConstants.TOKEN skip this read. If the stored value is empty too, the read
            // repeats on each call.
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    /**
     * 返回当前用户的关系列表
     * @param listener
     */
    @Override
    public void getTeachmstRelation(IApiCallbackListener listener) {

        // A null listener drops the whole request after logging, so the caller gets no callback at
        // all; the same guard opens every method.
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // page and rp go with this request, so the defaults ask for page 1 with rp 10.
        mTeacherApi.getTeachmstRelation(getToken(),page,rp,listener);
    }

    /**
     * 根据ID获取详细信息
     * @param teachmstId
     * @param listener
     */
    @Override
    public void getTechmstDetail(int teachmstId, IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTeacherApi.getTechmstDetail(getToken(),teachmstId,listener);
    }

    /**
     * 根据teachmstId获取协议条款内容
     * @param teachmstId
     * @param listener
     */
    @Override
    public void getTechmstDetailProtocol(String teachmstId, IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // teachmstId passes on as a String here, unlike the int used by the other relation calls.
        mTeacherApi.getTechmstDetailProtocol(getToken(),teachmstId,listener);
    }

    /**
     * 对协议就行签约或者终止
     * @param teachmstId
     * @param identity
     * @param signProtocol
     * @param listener
     */
    @Override
    public void getTechmstDetailSignProtocol(int teachmstId, int identity, int signProtocol, IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // identity and signProtocol pass through unchanged; no check on their values is made here.
        mTeacherApi.getTechmstDetailSignProtocol(getToken(),teachmstId,identity,signProtocol,listener);
    }

    /**
     * 获取教育列表
     * @param confirmType
     * @param planDetailId
     * @param planDetailHisId
     * @param identity
     * @param listener
     */
    @Override
    public void getTeachmstContent(String confirmType, String planDetailId, String planDetailHisId, int identity, IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The three String identifiers go to the API as given, with no null or empty check.
        mTeacherApi.getTeachmstContent(getToken(),confirmType,planDetailId,planDetailHisId,identity,listener);
    }

    /**
     * 对徒弟评价打分
     * @param planDetailId
     * @param planDetailHisId
     * @param identity
     * @param score
     * @param listener
     */
    @Override
    public void getTeachmstContentScore(String planDetailId, String planDetailHisId, int identity, double score, IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // score is a double and is not range-checked before it is sent.
        mTeacherApi.getTeachmstContentScore(getToken(),planDetailId,planDetailHisId,identity,score,listener);
    }

    /**
     * 提交答辩申请
     * @param teachmstId
     * @param confirmEnd
     * @param identity
     * @param listener
     */
    @Override
    public void getTeachmstEnd(int teachmstId, int confirmEnd, int identity, IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTeacherApi.getTeachmstEnd(getToken(),teachmstId,confirmEnd,identity,listener);
    }

    /**
     * 答辩专家保存徒弟的分数
     * @param teachmstId
     * @param score
     * @param listener
     */
    @Override
    public void getTeachmstSaveApprenticeScore(int teachmstId, double score, IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The token is fetched just before the call, so if neither the static nor
        // SharedPreferences holds one, an empty token is still sent.
        mTeacherApi.getTeachmstSaveApprenticeScore(getToken(),teachmstId,score,listener);
    }

    /**
     * 获取所有师父的列表
     * @param listener
     */
    @Override
    public void getTeacherList(IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // The full teacher list is requested without page or rp.
        mTeacherApi.getTeacherList(getToken(),listener);
    }

    /**
     * 根据机构获取师父列表
     * @param listener
     */
    @Override
    public void getOrgTeacherList(int orgId,IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // orgId goes ahead of page and rp in the API call.
        mTeacherApi.getOrgTeacherList(getToken(),orgId,page,rp,listener);
    }

    /**
     * 获取明星列表
     * @param listener
     */
    @Override
    public void getStarTeacherList(IApiCallbackListener listener) {

        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTeacherApi.getStarTeacherList(getToken(),page,rp,listener);
    }

    /**
     * 获取师父的详细信息
     * @param teacherId
     * @param listener
     */
    @Override
    public void getTeacherDetail(int teacherId, IApiCallbackListener listener) {
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTeacherApi.getTeacherDetail(getToken(),teacherId,listener);
    }

    /**
     * 根据姓名查询师父
     * @param strKey
     * @param listener
     */
    @Override
    public void getSearchContentTeacherList(String strKey, IApiCallbackListener listener) {
        if (listener == null){
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // strKey goes to the API's getSearchTeacherList together with page and rp; an empty key is
        // not rejected here.
        mTeacherApi.getSearchTeacherList(getToken(),strKey,page,rp,listener);
    }
}
