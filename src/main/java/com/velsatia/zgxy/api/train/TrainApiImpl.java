/*
 * Implements the training-course calls by turning each method's arguments into a map of string
 * form fields and passing it to HttpEngine's postHandle, together with the endpoint path and the
 * Gson Type of the expected response class. No method keeps state between calls, and the only
 * field is the engine fetched in the constructor. Results can reach the caller only through the
 * listener handed to postHandle. Ints and doubles are turned into their decimal text before they
 * go into the map.
 */
package com.velsatia.zgxy.api.train;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.gson.reflect.TypeToken;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.net.HttpEngine;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.FTFTrainClassDetailApiResponse;
import com.velsatia.zgxy.model.api.TeacherScoreApiResponse;
import com.velsatia.zgxy.model.api.TrainClassDetailApiResponse;
import com.velsatia.zgxy.model.api.TrainClassEnrollApiResponse;
import com.velsatia.zgxy.model.api.TrainClassExamineDetailApiResponse;
import com.velsatia.zgxy.model.api.TrainClassIntroApiResponse;
import com.velsatia.zgxy.model.api.TrainClassListApiResponse;
import com.velsatia.zgxy.model.api.TrainClassSignApiResponse;
import com.velsatia.zgxy.model.api.TrainEvaluationResponse;
import com.velsatia.zgxy.model.api.TrainJoinedResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 培训
 */

public class TrainApiImpl implements ITrainApi {

    /**
     * Set only in the constructor and used by every request method.
     */
    private HttpEngine mHttpEngine;

    public TrainApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    @Override
    public void getTrainClassList(String token, String searchContent, int flag, int page, int rows,
                                  IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("searchContent", searchContent);
        // The interface calls this argument mark, but the server field is flag.
        params.put("flag", Integer.toString(flag));
        params.put("page", Integer.toString(page));
        // The page size goes under the key rp, not rows; for example, rows 20 becomes rp=20.
        params.put("rp", Integer.toString(rows));
        // The anonymous TypeToken subclass captures the response class as a Type object, which
        // postHandle receives instead of a Class.
        Type type = new TypeToken<TrainClassListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_LIST, params, type, callbackListener);
    }

    @Override
    public void getTrainClassIntro(String token, int courseId,
                                   IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("courseId", Integer.toString(courseId));
        Type type = new TypeToken<TrainClassIntroApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_INTRO, params, type, callbackListener);
    }

    @Override
    public void getTrainClassDetail(String token, int courseId,
                                    IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("courseId", Integer.toString(courseId));
        Type type = new TypeToken<TrainClassDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_DETAIL, params, type, callbackListener);
    }

    @Override
    public void getNewTrainClassDetail(String token, int courseId, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("courseId", Integer.toString(courseId));
        // Uses the same response class as getTrainClassDetail and differs only in the path;
        // getDetailWithoutJoin below works the same way.
        Type type = new TypeToken<TrainClassDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_NEWTRAIN_CLASS_DETAIL, params, type, callbackListener);
    }

    @Override
    public void getFTFTrainClassDetail(String token, int courseId,IApiCallbackListener callbackListener){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("courseId", Integer.toString(courseId));
        Type type = new TypeToken<FTFTrainClassDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_FTF, params, type, callbackListener);
    }

    @Override
    public void getTrainClassEnroll(String token, int courseId,
                                    IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("courseId", Integer.toString(courseId));
        Type type = new TypeToken<TrainClassEnrollApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_ENROLL, params, type, callbackListener);
    }

    @Override
    public void saveTrainClass(String token, int id, String scannResult, String strAddress, double longitude,double latitude, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("scannResult", scannResult);
        params.put("signAddress", strAddress);
        // Longitude goes to signX and latitude to signY through String.valueOf, so 116.4 becomes
        // "116.4"; swapping the two arguments would swap the coordinates on the server.
        params.put("signX", String.valueOf(longitude));
        // The id parameter is sent under the courseId key, like the other course calls.
        params.put("courseId", String.valueOf(id));
        params.put("signY", String.valueOf(latitude));
        Type type = new TypeToken<TrainClassSignApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_SIGN, params, type, callbackListener);
    }

    @Override
    public void getTrainClassExamineDetail(String token, int courseId,
                                           IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("courseId", Integer.toString(courseId));
        Type type = new TypeToken<TrainClassExamineDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_EXAMINE, params, type, callbackListener);
    }

    @Override
    public void getTrainClassScore(String token, int courseId, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        // Here courseId is put before token, but HashMap does not keep insertion order, so the
        // order of puts has no effect.
        params.put("courseId", Integer.toString(courseId));
        params.put("token", token);
        Type type = new TypeToken<TeacherScoreApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_SCORE, params, type, callbackListener);
    }

    @Override
    public void getTrainClassSaveScore(String token, int courseId, int course, int teacher, int organiz, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("courseId", Integer.toString(courseId));
        // Keys are set by name, so putting them in a different order from the arguments changes
        // nothing: course maps to courseScore, teacher to teacherScore and organiz to orgScore.
        params.put("teacherScore", Integer.toString(teacher));
        params.put("orgScore", Integer.toString(organiz));
        params.put("courseScore", Integer.toString(course));
        // The reply is parsed as plain ApiResponse, with no course-specific type.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_SAVE_SCORE, params, type, callbackListener);
    }

    @Override
    public void getTrainEvaluation(String strToken, int courseId,IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", strToken);
        params.put("courseId", Integer.toString(courseId));
        Type type = new TypeToken<TrainEvaluationResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_SCORE_NEW, params, type, callbackListener);
    }

    @Override
    public void submitTrainEvaluation(String strToken, int courseId, SparseArray<String> arrAnswer, SparseIntArray arrType, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", strToken);
        params.put("courseId", Integer.toString(courseId));
        // Collects the posted question ids for the idLst field, joined by "~".
        StringBuilder strId = new StringBuilder();
        // Walks arrAnswer by index; SparseArray keeps its keys in ascending order, so each i gives
        // the next question id and its answer. arrType is read by the same index rather than by
        // key, so it must hold exactly the same ids, or an answer gets another question's type.
        // Example: answers {3:"A", 7:"B"} with types {3:1, 7:2} give id_3=3, answer_3=A,
        // assesstype_3=1, id_7=7, answer_7=B, assesstype_7=2.
        for (int i = 0; i < arrAnswer.size(); i++) {
            int id = arrAnswer.keyAt(i);
            params.put("id_"+id, String.valueOf(id));
            params.put("answer_" + id, arrAnswer.valueAt(i));
            params.put("assesstype_" + id, String.valueOf(arrType.valueAt(i)));
            strId.append(id);
            strId.append("~");
        }
        // drop the trailing "~" separator
        if (strId.length() > 0) {
            strId.deleteCharAt(strId.length()-1);
        }
        // With the example above idLst is "3~7"; with no answers the loop adds nothing, and idLst
        // is sent with no ids.
        params.put("idLst", strId.toString());
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_TRAIN_CLASS_SAVE_SCORE_NEW, params, type, callbackListener);
    }

    @Override
    public void isJoined(String strToken, int nCourseId, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", strToken);
        params.put("courseId", Integer.toString(nCourseId));
        Type type = new TypeToken<TrainJoinedResponse>() {
        }.getType();
        mHttpEngine.postHandle(API_IS_JOINED, params, type, callbackListener);
    }

    @Override
    public void getDetailWithoutJoin(String strToken, int courseId, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", strToken);
        params.put("courseId", Integer.toString(courseId));
        // Posts to the project-detail path but parses the reply with the same response class as
        // the other detail calls.
        Type type = new TypeToken<TrainClassDetailApiResponse>() {}.getType();
        mHttpEngine.postHandle(API_ONLY_TRAIN_CLASS_DETAIL, params, type, callbackListener);
    }

}
