/*
 * Shows one training class chosen by ACTIVITY_ID and lets the user enrol in it. initWidget builds
 * the tab pager; initData reads the id, and getData asks whether the user has joined, branching to
 * initUnJoinedView or initJoinedView. Both of those fetch a detail response, write the name and
 * image through UpdateUIAccordingly and hand the response together with isJoined to the tab
 * adapter. isJoined is shared by the top-right button listener, which only offers enrolment while
 * it is false, and by those adapter calls. enroll writes the new status into the opening intent
 * and reloads the joined view when the status is ENROLLED.
 */
package com.velsatia.zgxy.train;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.imageload.ImageLoad;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.main.PublicCommentActivity;
import com.velsatia.zgxy.model.api.TrainClassDetailApiResponse;
import com.velsatia.zgxy.model.api.TrainClassEnrollApiResponse;
import com.velsatia.zgxy.teacher.dialog.MentorConfirmDialog;
import com.velsatia.zgxy.train.adapter.TrainClassDetailAdapter;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;
import com.velsatia.zgxy.utils.widget.PagerSlidingTabStrip;

/**
 * Training class detail screen with tabbed content; the top-right button reads "报名" or "已报名"
 * depending on isJoined, and the comment button appears only once the joined detail has loaded.
 * Enrolling here hands the new status back to the list as result 401.
 */
public class TrainClassDetailActivity extends BaseActivityWithTop {
    private static final String TAG = "TrainClassDetailActivity";
    @Bind(R.id.rl_parent_train)
    RelativeLayout mRlParentTrain;
    @Bind(R.id.coordinatorlayout)
    CoordinatorLayout mCoordinatorlayout;
    @Bind(R.id.appbarlayout)
    AppBarLayout mAppbarlayout;
    @Bind(R.id.tv_name_train)                     //培训名称
            TextView mTvNameTrain;
    @Bind(R.id.iv_train_img)                      //培训图片
            ImageView mIvTrainImg;
    @Bind(R.id.pager_tabs)
    PagerSlidingTabStrip mTabPagerTrain;
    @Bind(R.id.vp_context)
    ViewPager mVpContentTrain;
    @Bind(R.id.commentButton)
    View commentButton;

    /**
     * Created in initMainView. The detail callbacks call setCourseDetailEntity on it, so
     * initWidget must have run before any detail response arrives.
     */
    private TrainClassDetailAdapter mTrainDetailAdapter;            //适配器

    /**
     * -1 stands for a missing ACTIVITY_ID extra; getData returns early on it, so no request is
     * made.
     */
    private int mCourseId = -1;
    /**
     * Set from the isJoined query and forced true once the joined detail loads; it decides whether
     * a top-right click opens the confirm dialog.
     */
    private boolean isJoined = false;   //记录是否已经报名

    private TrainActionImpl mActionImpl;

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.train_detail_title);
        initMainView();
        // Paired with unregisterEventBus in onDestroy.
        registerEventBus();
    }

    /**
     * 报名按钮
     */
    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // When already joined the click does nothing. Confirming enrols; an enrolment that
                // is ENROLLED loads the joined view, so the button becomes "已报名".
                if (isJoined == false) {//没报名时弹出确定发弹窗dialog
                    MentorConfirmDialog dialog = MentorConfirmDialog.newInstance("确认报名本次培训班?",
                            new MentorConfirmDialog.MentorConfirmCallBack() {
                                @Override
                                public void confirm() {
                                    //报名，成功后更新按钮状态
                                    enroll();
                                }
                            });
                    dialog.show(getSupportFragmentManager(), "train_join");
                }
            }
        };
    }

    /**
     * 报名：结果交给打开本页的列表（"position" 已在 intent 里），已报名时显示报名后的详情
     */
    private void enroll() {
        mActionImpl.getTrainClassEnroll(mCourseId, new IApiCallbackListener<TrainClassEnrollApiResponse>() {
            @Override
            public void onSuccess(TrainClassEnrollApiResponse response) {
                // Codes 0 and -2 are both treated as accepted; any other code leaves the result
                // unset and the view unchanged.
                if (response.getCode() == 0 || response.getCode() == -2) {
                    // The result reuses the intent that opened this screen, so its position extra
                    // goes back with the new status and the list can update that row; for example,
                    // a status of APPROVING is still reported but does not switch the view.
                    getIntent().putExtra("enrollStatus", response.getEnrollStatus());
                    setResult(TrainClassListActivity.RESULT_STATE_CODE, getIntent());
                    if ("ENROLLED".equals(response.getEnrollStatus())) {
                        initJoinedView();
                    }
                }
                // The server message is shown for every code, accepted or not, whenever it is
                // non-empty.
                if (!StrUtil.isEmpty(response.getCodeDesc())) {
                    ToastUtil.showToast(TrainClassDetailActivity.this, response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(TrainClassDetailActivity.this, errorMsg);
            }
        });
    }

    //初始化页面
    private void initMainView() {
        mTrainDetailAdapter = new TrainClassDetailAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.train_detail_tab_title));
        mVpContentTrain.setAdapter(mTrainDetailAdapter);
        //设置预加载数量
        mVpContentTrain.setOffscreenPageLimit(5);
        mTabPagerTrain.setViewPager(mVpContentTrain);
    }

    @Override
    public void initData() {
        mCourseId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mActionImpl = new TrainActionImpl(getApplicationContext());
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //已授予权限时刷新数据
        if (isPermissionGranted) {
            getData();
        }
    }

    /**
     * 加载数据
     */
    private void getData() {
        if (mCourseId == -1) {
            return;
        }
        //获取当前是否报名
        mActionImpl.isJoined(mCourseId, new IActionCallbackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isOrNot, Object... t) {
                MyLog.d("是否已经报名" + isOrNot);
                // Stored before branching so that the unjoined branch passes false to the adapter.
                isJoined = isOrNot;

                if (isOrNot) {  //已经报名
                    initJoinedView();
                } else {
                    initUnJoinedView(); //报名
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // On failure neither view is initialised, so the top-right button and the tabs
                // keep whatever state they already had.
                ToastUtil.showToast(TrainClassDetailActivity.this, "获取报名信息失败");
            }
        });
    }

    /**
     * 初始化报名按钮
     */
    private void initUnJoinedView() {
        // The button is set before the request returns, so enrolment is offered even if the detail
        // fetch fails.
        setTopRight1Text("报名");
        setTopRight1Visible(true);
        mActionImpl.getDetailWithoutJoin(mCourseId, new IActionCallbackListener<TrainClassDetailApiResponse>() {
            @Override
            public void onSuccess(TrainClassDetailApiResponse courseDetailEntity, Object... extras) {
                UpdateUIAccordingly(courseDetailEntity);
                // isJoined is false here, because getData set it just before calling this method.
                mTrainDetailAdapter.setCourseDetailEntity(courseDetailEntity, isJoined);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(TrainClassDetailActivity.this, errorMsg);
            }
        });
    }

    private void initJoinedView() {

        // Used both after a true isJoined result and after an enrolment that returns ENROLLED.
        mActionImpl.getNewTrainClassDetail(mCourseId, new IApiCallbackListener<TrainClassDetailApiResponse>() {
            @Override
            public void onSuccess(final TrainClassDetailApiResponse trainClassDetailApiResponse) {
                // Only code 0 updates anything: the button text, isJoined, the header, the adapter
                // and the comment button. Other codes and failures leave the screen as it was.
                if (trainClassDetailApiResponse.getCode() == 0) {
                    setTopRight1Text("已报名");
                    setTopRight1Visible(true);
                    isJoined = true;
                    UpdateUIAccordingly(trainClassDetailApiResponse);
                    mTrainDetailAdapter.setCourseDetailEntity(trainClassDetailApiResponse,
                            isJoined);

                    commentButton.setVisibility(View.VISIBLE);
                    // Each successful load replaces the listener with one bound to the newest
                    // response.
                    commentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TrainClassDetailActivity.this,
                                    PublicCommentActivity.class);
                            // The course id comes from the response captured by this listener, not
                            // from mCourseId, and is sent along with type C and the comment title
                            // string.
                            intent.putExtra(AppConstants.ACTIVITY_ID, trainClassDetailApiResponse.getCourseId());
                            intent.putExtra(AppConstants.ACTIVITY_TYPE, "C");
                            intent.putExtra(AppConstants.ACTIVITY_TITLE, getString(R.string.study_course_comment));
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }


    /**
     * 给与UI更新条件,待请求成功后再更新UI
     */
    private void UpdateUIAccordingly(final TrainClassDetailApiResponse courseDetailEntity) {
        // A null response leaves the name and image untouched.
        if (courseDetailEntity == null) {
            return;
        }
        if (mTvNameTrain != null)
            mTvNameTrain.setText(courseDetailEntity.getCourseName());

        //初始化培训图片
        ImageLoad.getInstance().displayImage(
                getApplicationContext(),
                mIvTrainImg,
                courseDetailEntity.getCourseImg(),
                R.drawable.include_course_default,
                R.drawable.include_course_default);
    }

    /**
     * 日期格式转化，只保留空格前的日期部分
     */
    private String getDateFormat(String date) {
        // Null becomes an empty string; otherwise everything from the first space onward is
        // dropped. For example, "day time" gives "day", and a string with no spaces comes back
        // whole.
        if (date == null) {
            return "";
        }

        String[] strings = date.split(" ");
        return strings[0];
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected void onDestroy() {
        // Balances the registerEventBus call in initWidget.
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_act_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }
}
