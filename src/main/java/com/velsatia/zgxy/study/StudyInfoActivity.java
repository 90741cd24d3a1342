package com.velsatia.zgxy.study;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.core.study.StudyActionImpl;
import com.velsatia.zgxy.model.api.StudyCourseDetailApiResponse;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.model.app.study.CourseExamEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.velsatia.zgxy.utils.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One course (extra "Course"): the resources tab (pre-test, resources, post-test) and the
 * description tab. Online the course's detail is loaded from the server; a downloaded course
 * (extra "isDownload") shows what was stored with it. A tab's fragment tells by
 * {@link StudyInfoDownloadMsgEvent} that it shows (0 resources, 1 description) and then gets its
 * data; on the resources tab a course that allows downloading offers the download.
 */
public class StudyInfoActivity extends BaseActivityWithTop {

    private CourseEntity mCourse;
    private boolean isDownload;
    private List<CourseResEntity> mResList;
    private CourseExamEntity mPreTest;
    private CourseExamEntity mPostTest;
    private boolean mLoaded;
    private int mTab;
    /** The fragment that has got the data since it was last shown. */
    private Fragment mFed;

    private StudyInfoResFragment mResFragment;
    private StudyInfoDescFragment mDescFragment;
    private TextView[] mTabViews;

    @Override
    protected int getLayoutId() {
        return R.layout.study_act_info;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        mCourse = (CourseEntity) getIntent().getSerializableExtra("Course");
        isDownload = getIntent().getBooleanExtra("isDownload", false);
        setTopBarTitle(mCourse.getCourseName());
        setTopRight1Text(R.string.study_download);
        setTopRight1Visible(false);
        mTabViews = new TextView[]{(TextView) findViewById(R.id.tv_study_tab_res), (TextView) findViewById(R.id.tv_study_tab_desc)};
        for (TextView tab : mTabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        if (isDownload) {
            mResList = mCourse.getDownloadResList() == null ? new ArrayList<CourseResEntity>() : mCourse.getDownloadResList();
            mLoaded = true;
        } else {
            showProgressDialog(R.string.alert_load_ing);
            new StudyActionImpl(this).getCourseDetail(mCourse.getCourseId(), new IActionCallbackListener<StudyCourseDetailApiResponse>() {
                @Override
                public void onSuccess(StudyCourseDetailApiResponse result, Object... others) {
                    dismissDialog();
                    mCourse = result.getCourseEntity();
                    mResList = result.getResourceList() == null ? new ArrayList<CourseResEntity>() : result.getResourceList();
                    mPreTest = result.getPreTest();
                    mPostTest = result.getPostTest();
                    mLoaded = true;
                    if (mFed == null) {
                        showTabData();
                    }
                }

                @Override
                public void onFailure(String errorEvent, String message) {
                    dismissDialog();
                    ToastUtil.showToast(StudyInfoActivity.this, message);
                }
            });
        }
        showTab(0);
    }

    private void showTab(int tab) {
        // a new fragment each time: the fragments fill their rows once
        Fragment fragment;
        if (tab == 0) {
            // seeking a video not yet completed is for the courses that are not compulsory
            fragment = mResFragment = StudyInfoResFragment.newInstance(isDownload, mCourse.getCompulsory() != 1);
        } else {
            fragment = mDescFragment = new StudyInfoDescFragment();
        }
        mFed = null;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_study_info, fragment).commitNow();
    }

    /**
     * A tab's fragment is ready: it is the one showing, and gets the course's data if loaded.
     * Events of fragments this screen does not show (another screen's) are not for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabShowEvent(StudyInfoDownloadMsgEvent event) {
        Fragment fragment = event.getPosition() == 0 ? mResFragment : mDescFragment;
        if (getSupportFragmentManager().findFragmentById(R.id.fl_study_info) != fragment || fragment == mFed) {
            return;
        }
        mTab = event.getPosition();
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == mTab);
        }
        if (mLoaded) {
            showTabData();
        }
    }

    private void showTabData() {
        mFed = mTab == 0 ? mResFragment : mDescFragment;
        if (mTab == 0) {
            mResFragment.setStudyResExamShow(mCourse, mResList, mPreTest, mPostTest);
        } else {
            mDescFragment.setCourseDetailEntity(mCourse);
        }
        setTopRight1Visible(mTab == 0 && !isDownload && mCourse.getAllowDownload() == 1);
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                DownloadTaskManager.getImpl().addCourseTask(mCourse, mResList);
                ToastUtil.showToast(StudyInfoActivity.this, R.string.study_download_start);
            }
        };
    }

    @Override
    public void onWidgetClick(View v) {
        int tab = v.getId() == R.id.tv_study_tab_res ? 0 : 1;
        if (tab != mTab) {
            showTab(tab);
        }
    }
}
