/*
 * Implements the teacher and mentorship API by turning each call's arguments into a string map and
 * posting it through the shared HttpEngine. Each method puts the token plus its own keys into a
 * new HashMap. It then captures a Gson TypeToken naming the response class and passes the map, the
 * type and the listener to postHandle, using one of the address constants declared in ITeacherApi.
 * No state is kept between calls apart from the engine reference. Results and errors therefore
 * arrive only through the listener, asynchronously.
 */
package com.velsatia.zgxy.api.teacher;

import com.google.gson.reflect.TypeToken;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.net.HttpEngine;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.MentorEndApiResponse;
import com.velsatia.zgxy.model.api.MentorItemApiResponse;
import com.velsatia.zgxy.model.api.MentorListApiResponse;
import com.velsatia.zgxy.model.api.MentorProtocolApiResponse;
import com.velsatia.zgxy.model.api.TeacherListApiResponse;
import com.velsatia.zgxy.model.api.TeacherOrgListApiResponse;
import com.velsatia.zgxy.model.app.teacher.StarTeacherListEntity;
import com.velsatia.zgxy.model.app.teacher.TeacherDetailApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TeacherApiImpl implements ITeacherApi {


    /**
     * Set to the HttpEngine singleton, so all instances of this class share one engine.
     */
    private HttpEngine mHttpEngine;

    public TeacherApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    @Override
    public void getTeachmstRelation(String token, int page, int rp
                                    , IApiCallbackListener apiCallbackListener) {
        // Keys must match the server's parameter names exactly. page and rp are sent as decimal
        // strings, for example page 2 becomes "2".
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("page", Integer.toString(page));
        request.put("rp", Integer.toString(rp));

        // The anonymous TypeToken subclass keeps the generic type at run time. postHandle hands it
        // on, so the reply is parsed into MentorListApiResponse.
        Type type = new TypeToken<MentorListApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHMST_RELATION, request, type, apiCallbackListener);
    }

    @Override
    public void getTechmstDetail(String token, int teachmstId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("teachmstId", Integer.toString(teachmstId));

        Type type = new TypeToken<MentorItemApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHMST_DETAIL, request, type, apiCallbackListener);
    }

    @Override
    public void getTechmstDetailProtocol(String token, String teachmstId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        // teachmstId arrives as a String and is sent unchanged, unlike getTechmstDetail, which
        // converts an int.
        request.put("teachmstId", teachmstId);

        Type type = new TypeToken<MentorProtocolApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHMST_DETAIL_PROTOCOL, request, type, apiCallbackListener);
    }
    @Override
    public void getTechmstDetailSignProtocol(String token, int teachmstId, int identity, int signProtocol, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("teachmstId", Integer.toString(teachmstId));
        request.put("identity", Integer.toString(identity));
        request.put("signProtocol", Integer.toString(signProtocol));


        // Signing parses its reply into the same protocol type as fetching the protocol.
        Type type = new TypeToken<MentorProtocolApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHMST_DETAIL_SIGN_PROTOCOL, request, type, apiCallbackListener);
    }

    @Override
    public void getTeachmstContent(String token, String confirmType, String planDetailId, String planDetailHisId, int identity, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("planDetailId", planDetailId);
        request.put("planDetailHisId", planDetailHisId);
        // String.valueOf on an int gives the same text as Integer.toString, for example 1 becomes
        // "1".
        request.put("identity", String.valueOf(identity));

        Type type = new TypeToken<MentorItemApiResponse>() {}.getType();
        String url = "";
        // "0" selects the begin address and "1" the end address. Any other value, such as "2" or
        // "", falls back to begin. A null confirmType throws NullPointerException here, before any
        // request is made.
        switch (confirmType) {
            case "0":
                url = API_TEACHMST_CONTENT_CONFIRM_BEGIN;
                break;
            case "1":
                url = API_TEACHMST_CONTENT_CONFIRM_END;
                break;
            default:
                url = API_TEACHMST_CONTENT_CONFIRM_BEGIN;
                break;
        }

        mHttpEngine.postHandle(url, request, type, apiCallbackListener);
    }

    @Override
    public void getTeachmstContentScore(String token, String planDetailId, String planDetailHisId, int identity, double score, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("planDetailId", planDetailId);
        request.put("planDetailHisId", planDetailHisId);
        // Double.toString turns 4.5 into "4.5" and 5 into "5.0", so whole scores are sent with a
        // ".0" suffix.
        request.put("score", Double.toString(score));
        request.put("identity", String.valueOf(identity));

        Type type = new TypeToken<MentorItemApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHMST_CONTENT_CONFIRM_SCORE, request, type, apiCallbackListener);
    }

    @Override
    public void getTeachmstEnd(String token, int teachmstId, int confirmEnd, int identity, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("teachmstId", Integer.toString(teachmstId));
        // The confirmEnd value is sent under the key "confireEnd" exactly as written. Changing the
        // spelling changes the request the server receives.
        request.put("confireEnd", Integer.toString(confirmEnd));
        request.put("identity", Integer.toString(identity));

        Type type = new TypeToken<MentorEndApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHMST_CONFIRM_END, request, type, apiCallbackListener);
    }

    @Override
    public void getTeachmstSaveApprenticeScore(String token, int teachmstId, double score, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("teachmstId", Integer.toString(teachmstId));
        request.put("score", Double.toString(score));

        // The reply is parsed into the base ApiResponse, with no specific payload type.
        Type type = new TypeToken<ApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHMST_SAVE_APPRENTICE_SCORE, request, type, apiCallbackListener);
    }

    /**
     * Sends only the token, with no paging parameters.
     */
    public void getTeacherList(String token, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);

        Type type = new TypeToken<TeacherListApiResponse>() {}.getType();
        mHttpEngine.postHandle(API_TEACHER_LIST, request, type, apiCallbackListener);
    }

    @Override
    public void getOrgTeacherList(String token, int orgId, int page, int rp, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        // The organisation id goes under the lowercase key "orgid".
        request.put("orgid", Integer.toString(orgId));
        request.put("page", Integer.toString(page));
        request.put("rp", Integer.toString(rp));

        Type type = new TypeToken<TeacherOrgListApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHERORG_LIST, request, type, apiCallbackListener);
    }

    @Override
    public void getStarTeacherList(String token, int page, int rp, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("page", Integer.toString(page));
        request.put("rp", Integer.toString(rp));

        // The star list is parsed into StarTeacherListEntity, not into one of the ApiResponse
        // classes.
        Type type = new TypeToken<StarTeacherListEntity>() {}.getType();

        mHttpEngine.postHandle(API_STARTEACHER_LIST, request, type, apiCallbackListener);
    }

    @Override
    public void getTeacherDetail(String token, int id, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        // The teacher id goes under the plain key "id".
        request.put("id", Integer.toString(id));

        Type type = new TypeToken<TeacherDetailApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHER_DETAIL, request, type, apiCallbackListener);
    }

    @Override
    public void getSearchTeacherList(String token, String searchContent, int page, int rp, IApiCallbackListener apiCallbackListener) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("searchContent", searchContent);
        request.put("page", Integer.toString(page));
        request.put("rp", Integer.toString(rp));

        // Search results are parsed into the same type as the organisation teacher list.
        Type type = new TypeToken<TeacherOrgListApiResponse>() {}.getType();

        mHttpEngine.postHandle(API_TEACHER_SEARCH, request, type, apiCallbackListener);
    }
}
