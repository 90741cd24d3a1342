package com.velsatia.zgxy.train.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.model.app.train.OfflineCourseListEntity;
import com.velsatia.zgxy.train.TrainEvaluationActivity;
import com.velsatia.zgxy.train.adapter.FTFtrainAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of offline courses whose adapter is built with the caller's isJoined flag.
 */
public class FTFtrainFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView loadMoreListView;
    private FTFtrainAdapter mFTFtrainAdapter; //培训班适配器
    private List<OfflineCourseListEntity> mTrainList; //培训班
    private AdapterView.OnItemClickListener mOnItemClickListener; //回调
    private boolean mIsJoined; //是否已报名

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores;
    }

    @Override
    public void initWidget() {
        showContent();

        //列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        loadMoreListView.setLayoutManager(linearLayoutManager);

        // 点条目与点评分一样：可评分或已评分的课程打开评价
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OfflineCourseListEntity course = mTrainList.get(position);
                if (course.getIsScore() == 0 || course.getIsScore() == 1) {
                    TrainEvaluationActivity.navTo(getActivity(), course.getTraningId());
                }
            }
        };
    }

    @Override
    public void initData() {
        // Loads nothing itself; the list arrives only through setTrainOfflineCourseList, and one
        // set before the view existed shows now.
        if (mView == null) return;
        if (mTrainList != null) updateListView(mIsJoined);
    }

    /**
     * 列表更新
     * @param isJoined 是否已报名
     */
    private void updateListView(boolean isJoined) {
        if(mTrainList == null){
            mTrainList = new ArrayList<>();
        }
        // A new adapter is built on every call, so the latest isJoined flag applies to the whole list.
        mFTFtrainAdapter = new FTFtrainAdapter(getActivity(), mTrainList, isJoined);
        if (isJoined) {
            mFTFtrainAdapter.setOnItemClickListener(mOnItemClickListener);
        }
        loadMoreListView.setAdapter(mFTFtrainAdapter);
    }


    /**
     * 设置线下课程列表信息
     * @param trainList 线下课程列表
     * @param isJoined 是否已报名
     */
    public void setTrainOfflineCourseList(List<OfflineCourseListEntity> trainList, boolean isJoined) {
        // Stored before the view check, and null becomes an empty list, so the adapter never gets
        // null.
        mTrainList = trainList == null ? new ArrayList<OfflineCourseListEntity>() : trainList;
        mIsJoined = isJoined;
        if (mView == null) return;
        //列表更新
        updateListView(isJoined);
    }
}
