/*
 * Declares the training-course requests: each method takes the caller's token, usually a course
 * id, and a callback listener, and each constant is the relative server path one of those calls
 * posts to. Implementations such as TrainApiImpl build the form fields and choose the response
 * type, while the interface fixes only the call shapes and the paths. The paths hold no scheme or
 * host.
 */
package com.velsatia.zgxy.api.train;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.velsatia.zgxy.api.IApiCallbackListener;

/**
 * 培训
 */

public interface ITrainApi {

    /**
     * API_TRAIN_CLASS_LIST and API_TRAIN_CLASS_CATALOG hold the same path, so both name one server
     * action, and editing one leaves the other unchanged.
     */
    String API_TRAIN_CLASS_LIST = "interfaceapi/courseintmgt/class!getClassList.action?";
    String API_TRAIN_CLASS_CATALOG = "interfaceapi/courseintmgt/class!getClassList.action?";
    String API_TRAIN_CLASS_INTRO = "interfaceapi/courseintmgt/class!getClassIntro.action?";
    String API_TRAIN_CLASS_DETAIL = "interfaceapi/courseintmgt/class!getClassDetailById.action?";
    String API_NEWTRAIN_CLASS_DETAIL = "interfaceapi/courseintmgt/class!getProjectDetailById.action?";
    String API_TRAIN_CLASS_FTF = "interfaceapi/courseintmgt/class!getFTFClassDetailById.action?";
    String API_TRAIN_CLASS_ENROLL = "interfaceapi/courseintmgt/class!enrollClass.action?";
    String API_TRAIN_CLASS_SIGN = "interfaceapi/courseintmgt/class!signClass.action?";
    String API_TRAIN_CLASS_EXAMINE = "interfaceapi/courseintmgt/class!getClassExamineDetailById.action?";
    /**
     * The _NEW pair backs the template evaluation (getTrainEvaluation fetches the questions,
     * submitTrainEvaluation posts the answers), while the plain score pair carries three fixed
     * ratings.
     */
    String API_TRAIN_CLASS_SCORE_NEW="interfaceapi/courseintmgt/class!getEvaluationStencil.action?";
    String API_TRAIN_CLASS_SCORE="interfaceapi/courseintmgt/class!getFTFClassTrainScore.action?";
    String API_TRAIN_CLASS_SAVE_SCORE = "interfaceapi/courseintmgt/class!saveFTFClassTrainScore.action";
    String API_TRAIN_CLASS_SAVE_SCORE_NEW="interfaceapi/courseintmgt/class!evaluation.action?";
    String API_IS_JOINED = "interfaceapi/courseintmgt/class!searchEnrollment.action?";
    String API_ONLY_TRAIN_CLASS_DETAIL = "interfaceapi/courseintmgt/class!getProjectDetail.action?";

    /**
     * The implementation sends mark as the flag field and rows as rp, with page and rows as
     * decimal text.
     */
    void getTrainClassList(String token, String strSchContent, int mark, int page, int rows,
                           IApiCallbackListener callbackListener);

    void getTrainClassIntro(String token, int courseId, IApiCallbackListener callbackListener);

    void getTrainClassDetail(String token, int courseId, IApiCallbackListener callbackListener);

    void getNewTrainClassDetail(String token, int courseId, IApiCallbackListener callbackListener);

    void getFTFTrainClassDetail(String token, int courseId, IApiCallbackListener callbackListener);

    void getTrainClassEnroll(String token, int courseId, IApiCallbackListener callbackListener);

    /**
     * id is the course id; longitude and latitude are sent as sign-in coordinates along with the
     * scan result and the address text.
     */
    void saveTrainClass(String token, int id, String scannResult, String strAddress, double longitude,double latitude, IApiCallbackListener callbackListener);

    void getTrainClassExamineDetail(String token, int courseId, IApiCallbackListener callbackListener);

    void getTrainClassScore(String token, int courseId, IApiCallbackListener callbackListener);

    /**
     * The ratings come in course, teacher, organiz order; the implementation maps them to
     * courseScore, teacherScore and orgScore by name.
     */
    void getTrainClassSaveScore(String token, int courseId, int course, int teacher, int organiz, IApiCallbackListener callbackListener);

    void getTrainEvaluation(String token, int courseId,IApiCallbackListener callbackListener);

    /**
     * The implementation reads arrAnswer and arrType index by index, so both must hold the same
     * question ids.
     */
    void submitTrainEvaluation(String strToken, int courseId, SparseArray<String> arrAnswer, SparseIntArray arrType, IApiCallbackListener callbackListener);

    void isJoined (String strToken, int nCourseId,IApiCallbackListener callbackListener);

    void getDetailWithoutJoin(String strToken, int courseId, IApiCallbackListener callbackListener);
}
