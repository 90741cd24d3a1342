package com.velsatia.zgxy.core.study;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.net.HttpEngine;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.StudyCourseDetailApiResponse;
import com.velsatia.zgxy.model.api.StudyCourseListApiResponse;
import com.velsatia.zgxy.model.api.StudyResAttendanceApiResponse;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Courses and study progress: the course search, a course's detail, and the records of studying
 * a resource (attendance, play position, study period). Adds the session token to each call; a
 * reply with code 0 goes to onSuccess, any other code or a failed request to onFailure. A null
 * listener is logged and the request is dropped.
 */
public class StudyActionImpl {

    public static final String API_COURSE_LIST = "interfaceapi/courseintmgt/course!getCourseList.action?";
    public static final String API_COURSE_DETAIL = "interfaceapi/courseintmgt/course!getCourseDetail.action?";
    public static final String API_RES_ATTENDANCE = "interfaceapi/courseintmgt/resource!saveResourceAttendance.action?";
    public static final String API_RES_POSITION = "interfaceapi/courseintmgt/resource!savePlayPosition.action?";
    public static final String API_RES_PERIOD = "interfaceapi/courseintmgt/resource!saveStudyPeriod.action?";

    private Context mContext;
    /** Paging of getCourseList, from page 1 with 10 rows; callers move or reset page themselves. */
    public int page = 1;
    public int rp = 10;

    public StudyActionImpl(Context context) {
        this.mContext = context;
    }

    private String getToken() {
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    /** Courses of a list type, searched by name ("" = all). */
    public void getCourseList(String searchType, String searchContent, IActionCallbackListener<StudyCourseListApiResponse> listener) {
        Map<String, String> params = params();
        params.put("page", Integer.toString(page));
        params.put("rp", Integer.toString(rp));
        params.put("searchType", searchType == null ? "" : searchType);
        params.put("searchContent", searchContent == null ? "" : searchContent);
        post(API_COURSE_LIST, params, new TypeToken<StudyCourseListApiResponse>() {}.getType(), listener);
    }

    public void getCourseDetail(int courseId, IActionCallbackListener<StudyCourseDetailApiResponse> listener) {
        Map<String, String> params = params();
        params.put("courseId", Integer.toString(courseId));
        post(API_COURSE_DETAIL, params, new TypeToken<StudyCourseDetailApiResponse>() {}.getType(), listener);
    }

    /** Opens a study record of the resource; the reply holds its history id and the stored play position. */
    public void saveResourceAttendance(int courseId, int resId, int moduleId, int actAttId, IActionCallbackListener<StudyResAttendanceApiResponse> listener) {
        Map<String, String> params = params();
        params.put("courseId", Integer.toString(courseId));
        params.put("resId", Integer.toString(resId));
        params.put("moduleId", Integer.toString(moduleId));
        params.put("actAttId", Integer.toString(actAttId));
        post(API_RES_ATTENDANCE, params, new TypeToken<StudyResAttendanceApiResponse>() {}.getType(), listener);
    }

    /** Where the video stopped (seconds), saved to the record of the attendance. */
    public void savePlayPosition(int actAttId, int moduleId, int playPosition, int actResAttHistoryId, IActionCallbackListener listener) {
        Map<String, String> params = params();
        params.put("actAttId", Integer.toString(actAttId));
        params.put("moduleId", Integer.toString(moduleId));
        params.put("playPosition", Integer.toString(playPosition));
        params.put("actResAttHistoryId", Integer.toString(actResAttHistoryId));
        post(API_RES_POSITION, params, new TypeToken<ApiResponse>() {}.getType(), listener);
    }

    /** The time studied since the attendance's start timestamp, counted by the server. */
    public void saveStudyPeriod(int resId, int moduleId, int actAttId, long startTimestamp, IActionCallbackListener listener) {
        Map<String, String> params = params();
        params.put("resId", Integer.toString(resId));
        params.put("moduleId", Integer.toString(moduleId));
        params.put("actAttId", Integer.toString(actAttId));
        params.put("startTimestamp", Long.toString(startTimestamp));
        post(API_RES_PERIOD, params, new TypeToken<ApiResponse>() {}.getType(), listener);
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return params;
    }

    @SuppressWarnings("unchecked")
    private void post(String path, Map<String, String> params, Type type, final IActionCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IActionCallbackListener (listener) is null");
            return;
        }
        HttpEngine.getInstance().postHandle(path, params, type, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.getCode() == 0) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(String.valueOf(response.getCode()), response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }
}
