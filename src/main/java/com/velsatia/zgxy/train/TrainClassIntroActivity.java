/*
 * Shows a training class's introduction and lets the user enrol from it. initData reads
 * ACTIVITY_ID, and getData fetches the intro; updateUI fills in the image, name, addresses, date
 * range and description, then updateEnrollState decides how the enrol view looks. Clicking that
 * view calls immediatelyEnroll, which sets isJump and runs updateEnrollState again with the
 * returned status. A fresh ENROLLED status therefore opens the detail screen and reports the
 * status to the caller as result 401.
 */
package com.velsatia.zgxy.train;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.imageload.ImageLoad;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.model.api.TrainClassEnrollApiResponse;
import com.velsatia.zgxy.model.api.TrainClassIntroApiResponse;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

public class TrainClassIntroActivity extends BaseActivityWithTop {
    @Bind(R.id.iv_train_img)                            //培训图片
            ImageView mIvTrainImg;
    @Bind(R.id.iv_position_train)                       //位置图标
            ImageView mIvPositionTrain;
    @Bind(R.id.iv_date_train)                           //培训日期
            TextView mTvDateTrain;
    @Bind(R.id.tv_name_train)                           //培训班名称
            TextView mTvNameTrain;
    @Bind(R.id.tv_address_train)                        //培训班地址
            TextView mTvAddressTrain;
    @Bind(R.id.tv_detail_address_train)
    TextView mTvDetailAddressTrain;
    @Bind(R.id.tv_number_train)                         //人数
            TextView mTvNumberTrain;
    @Bind(R.id.tv_intro_train)                         //简介
            TextView mTvIntroTrain;
    @Bind(R.id.tv_enroll_train)                         //立即报名
            TextView mTvEnrollTrain;

    /**
     * -1 means no ACTIVITY_ID extra; getData then loads nothing.
     */
    private int mCourseId = -1;
    private int position = -1;
    /**
     * False for the initial intro load and set true only by an accepted enrolment; it is what lets
     * an ENROLLED status open the detail screen instead of showing the button.
     */
    private boolean isJump = false;
    private TrainActionImpl mActionImpl;

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.train_intro_title);
    }

    @Override
    public void initData() {
        mCourseId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mActionImpl = new TrainActionImpl(getApplicationContext());

        getData();
    }

    /**
     * 加载数据
     */
    private void getData() {
        if (mCourseId == -1) {
            return;
        }
        mActionImpl.getTrainClassIntro(mCourseId, new IApiCallbackListener<TrainClassIntroApiResponse>() {
            @Override
            public void onSuccess(TrainClassIntroApiResponse trainClassIntroApiResponse) {
                // Responses with a non-zero code, and failures, leave the views at their layout
                // defaults.
                if (trainClassIntroApiResponse.getCode() == 0) {
                    updateUI(trainClassIntroApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateUI(TrainClassIntroApiResponse trainClassIntroApiResponse) {
        //初始化培训图片
        ImageLoad.getInstance().displayImage(
                getApplicationContext(),
                mIvTrainImg,
                trainClassIntroApiResponse.getCourseImg(),
                R.drawable.include_course_default,
                R.drawable.include_course_default);

        mTvNameTrain.setText(trainClassIntroApiResponse.getCourseName());   //培训班名称
        mTvAddressTrain.setText(trainClassIntroApiResponse.getCourseAddress());   //培训班地址
        mTvDetailAddressTrain.setText(trainClassIntroApiResponse.getCourseAddressDetail());
        // Both dates go through the same yyyy-MM-dd pattern and fill the two arguments of
        // train_detail_date.
        String startDateStr = DateUtil.getStringByFormat(trainClassIntroApiResponse.getStartDate(), "yyyy-MM-dd");
        String endDateStr = DateUtil.getStringByFormat(trainClassIntroApiResponse.getEndDate(), "yyyy-MM-dd");
        mTvDateTrain.setText(getString(R.string.train_detail_date, startDateStr, endDateStr));    //培训班日期
        mTvIntroTrain.setText(trainClassIntroApiResponse.getCourseDesc());//简介

        updateEnrollState(trainClassIntroApiResponse.getEnrollStatus(), trainClassIntroApiResponse.isCanEnrol());
    }

    /**
     * Branch order decides the state. APPROVING and REJECTED win over everything, ENROLLED only
     * counts when isJump is set, and otherwise isCanEnrol chooses between a live button and a
     * hidden one. For example, on the first load a status of ENROLLED with isCanEnrol false falls
     * through to the last branch and hides the view.
     */
    private void updateEnrollState(String enrollStatus, boolean isCanEnrol) {
        if ("APPROVING".equals(enrollStatus)) {         //审批
            // Turning clickable off keeps a listener attached earlier by the enrol branch from
            // firing.
            mTvEnrollTrain.setClickable(false);
            mTvEnrollTrain.setText(R.string.train_immediately_approving);
            mTvEnrollTrain.setSelected(true);
        } else if ("REJECTED".equals(enrollStatus)) {    //拒绝
            mTvEnrollTrain.setClickable(false);
            mTvEnrollTrain.setText(R.string.train_immediately_refused);
            mTvEnrollTrain.setSelected(true);
        }else if(isJump && "ENROLLED".equals(enrollStatus)){   //报名成立后需要跳转并刷新
            mTvEnrollTrain.setVisibility(View.GONE);
            // Opens the detail screen for the same id; the code here does not finish this
            // activity, it only records its result.
            Intent intent = new Intent(getApplicationContext(), TrainClassDetailActivity.class);
            intent.putExtra(AppConstants.ACTIVITY_ID, mCourseId);
            startActivity(intent);
            // The status is written into the intent that started this screen and returned as
            // RESULT_STATE_CODE, so any extras the caller put there travel back with it.
            getIntent().putExtra("enrollStatus", enrollStatus);
            setResult(TrainClassListActivity.RESULT_STATE_CODE, getIntent());
        }else if(isCanEnrol){ //可以报名
            mTvEnrollTrain.setClickable(true);
            mTvEnrollTrain.setText(R.string.train_immediately_enroll);
            // The activity itself is the listener, and onWidgetClick handles this view's id.
            mTvEnrollTrain.setOnClickListener(this);
        }else {// 不能报名
            mTvEnrollTrain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_enroll_train:  //立即报名
                immediatelyEnroll();
                break;

            default:
                break;
        }
    }

    /**
     * 立即报名
     */
    private void immediatelyEnroll() {
        mActionImpl.getTrainClassEnroll(mCourseId, new IApiCallbackListener<TrainClassEnrollApiResponse>() {
            @Override
            public void onSuccess(TrainClassEnrollApiResponse trainClassEnrollApiResponse) {
                // Codes 0 and -2 both count as accepted. isCanEnrol is passed as true, so a status
                // that matches none of the first three branches shows a live button again.
                if (trainClassEnrollApiResponse.getCode() == 0 || trainClassEnrollApiResponse.getCode() == -2) {
                    isJump = true;
                    updateEnrollState(trainClassEnrollApiResponse.getEnrollStatus(), true);
                    // The server message is shown only for code 0 and only when non-empty; -2
                    // stays silent.
                    if (trainClassEnrollApiResponse.getCode() != -2 && !StrUtil.isEmpty(trainClassEnrollApiResponse.getCodeDesc())) {
                        ToastUtil.showToast(getApplicationContext(), trainClassEnrollApiResponse.getCodeDesc());
                    }
                }
            }

            // A failure shows its message; the button keeps its state.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(getApplicationContext(), errorMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_act_intro;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }
}
