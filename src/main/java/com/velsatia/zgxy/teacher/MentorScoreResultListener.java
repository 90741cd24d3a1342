/*
 * Handles the reply to a score submission for the detail activity. On code 0 it updates the
 * clicked entry as a score refresh, and it toasts the outcome either way.
 */
package com.velsatia.zgxy.teacher;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.model.api.MentorItemApiResponse;
import com.velsatia.zgxy.utils.util.ToastUtil;

class MentorScoreResultListener implements IApiCallbackListener<MentorItemApiResponse> {
    final double score;
    final MentorDetailActivity activity;

    MentorScoreResultListener(final MentorDetailActivity activity, final double score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public void onSuccess(MentorItemApiResponse response) {
        if (response.getCode() == 0) {
            // A score below 60 replaces only the score field, truncated, whatever the identity;
            // for example, 42.9 becomes 42. This differs from the activity's own callback, which
            // may change mScore instead.
            if (score < 60.0) {
                response.getDetail().setScore((int) score);
            }


            // Unlike the activity's callback, this updates the entry even when the history id is
            // 0.
            activity.updateMentorItemDetailData(response.getDetail(), true);// 评分
        }
        ToastUtil.showToast(activity, response.getCodeDesc());
    }

    @Override
    public void onFailure(String code, String message) {
        ToastUtil.showToast(activity, message);
    }
}
