/*
 * Declares the training-class operations. Most methods take an IApiCallbackListener that receives
 * the API response as is. getTrainEvaluation, submitTrainEvaluation, isJoined and
 * getDetailWithoutJoin take an IActionCallbackListener, which TrainActionImpl calls only after
 * checking the response code.
 */
package com.velsatia.zgxy.core.train;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.model.api.TrainClassDetailApiResponse;
import com.velsatia.zgxy.model.app.train.TrainEvaluation;

public interface ITrainAction {
    void getTrainClassList(String searchContent, int timeFlag,IApiCallbackListener listener);
    void getTrainClassIntro(int classId, IApiCallbackListener listener);
    void getTrainClassDetail(int classId, IApiCallbackListener listener);
    void getNewTrainClassDetail(int classId, IApiCallbackListener listener);
    void getFTFTrainClassDetail(int classId, IApiCallbackListener listener);
    void getTrainClassExamineDetail(int classId, IApiCallbackListener listener);
    void getTrainClassScore(int classId, IApiCallbackListener listener);
    void getTrainClassSaveScore(int classId, int courseScore, int teacherScore, int orgScore, IApiCallbackListener listener);
    void getTrainClassEnroll(int classId, IApiCallbackListener listener);
    void saveTrainClass(int classId, String scanResult, String signAddress, double longitude, double latitude, IApiCallbackListener listener);

    void getTrainEvaluation(int classId, IActionCallbackListener<TrainEvaluation> listener);

    /**
     * Evaluations and scores are sparse maps keyed by int. The listener here is a raw type, so its
     * success value type is not fixed.
     */
    void submitTrainEvaluation(int classId, SparseArray<String> evaluations, SparseIntArray scores, IActionCallbackListener listener);

    void isJoined(int classId, IActionCallbackListener<Boolean> listener);
    void getDetailWithoutJoin(int classId, IActionCallbackListener<TrainClassDetailApiResponse> listener);
}
