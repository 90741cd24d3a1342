/*
 * Shows a training class's offline courses in a TrainOfflineCourseFragment. initWidget places a
 * new fragment in the container. initData loads the class detail by the ACTIVITY_ID extra (-1 if
 * absent) and, on code 0, hands its offline course list to the fragment. Any other code, or a
 * failure, leaves the fragment without a list.
 */
package com.velsatia.zgxy.train;

import android.view.View;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.model.api.TrainClassDetailApiResponse;
import com.velsatia.zgxy.train.frag.TrainOfflineCourseFragment;
import com.velsatia.zgxy.utils.AppConstants;

/**
 * 培训班（extra "id"）的线下课程
 */
public class TrainOfflineCourseActivity extends BaseActivityWithTop {

    private TrainOfflineCourseFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.train_act_offline_course;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.train_offline_course_title);
        mFragment = new TrainOfflineCourseFragment();
        // The transaction is committed but runs later, so the fragment may not yet have its views
        // when the list arrives; setTrainOfflineCourseList is called on it directly either way.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_train_offline_course, mFragment).commit();
    }

    @Override
    public void initData() {
        new TrainActionImpl(getApplicationContext()).getTrainClassDetail(getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1),
                new IApiCallbackListener<TrainClassDetailApiResponse>() {
                    @Override
                    public void onSuccess(TrainClassDetailApiResponse response) {
                        if (response.getCode() == 0) {
                            mFragment.setTrainOfflineCourseList(response.getOfflineCourseList());
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
