/*
 * Handles the reply to a detail-changing request. A code of 0 makes the detail activity reload
 * through requestData. The server's description is toasted for every code, and a failure toasts
 * the error message.
 */
package com.velsatia.zgxy.teacher;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.utils.util.ToastUtil;

class MentorRefreshResultListener implements IApiCallbackListener<ApiResponse> {
    /**
     * The activity that is reloaded and that shows the toasts.
     */
    final MentorDetailActivity activity;

    MentorRefreshResultListener(final MentorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.getCode() == 0) {
            activity.requestData();
        }
        ToastUtil.showToast(activity, response.getCodeDesc());
    }

    @Override
    public void onFailure(String code, String message) {
        ToastUtil.showToast(activity, message);
    }
}
