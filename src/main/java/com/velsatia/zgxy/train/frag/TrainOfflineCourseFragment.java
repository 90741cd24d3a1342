/*
 * Shows a list of offline courses in a vertical RecyclerView using TrainOfflineCourseAdapter.
 * Callers hand the list to setTrainOfflineCourseList, which stores it and rebuilds the adapter
 * once the view exists. initData covers the case where the list arrived first, and shows an empty
 * list when none has arrived.
 */
package com.velsatia.zgxy.train.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.model.app.train.OfflineCourseListEntity;
import com.velsatia.zgxy.train.adapter.TrainOfflineCourseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainOfflineCourseFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView loadMoreListView;

    private RecyclerView.LayoutManager mLayoutManager;
    private TrainOfflineCourseAdapter mTrainOfflineCourseAdapter; //培训班适配器
    private List<OfflineCourseListEntity> mTrainList; //培训班

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores;
    }

    @Override
    public void initWidget() {
        showContent();
        mLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        loadMoreListView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void initData() {
        // While mView is null there is no list view to attach an adapter to, so rendering waits
        // for a later call.
        if(mView == null) return;
        //列表更新
        updateListView();
    }

    /**
     * 列表更新
     */
    private void updateListView() {
        // Substituting an empty list means the adapter always gets a non-null list, even when
        // initData runs before any data is set.
        if(mTrainList == null){
            mTrainList = new ArrayList<>();
        }
        mTrainOfflineCourseAdapter = new TrainOfflineCourseAdapter(getActivity(), mTrainList);
        loadMoreListView.setAdapter(mTrainOfflineCourseAdapter);
    }

    /**
     * 设置线下课程列表信息
     * @param trainList 线下课程列表
     */
    public void setTrainOfflineCourseList(List<OfflineCourseListEntity> trainList) {
        // A null argument becomes an empty list; otherwise the caller's own list is kept, not a
        // copy.
        mTrainList = trainList == null ? new ArrayList<OfflineCourseListEntity>() : trainList;
        if(mView == null) return;
        //列表更新
        updateListView();
    }

    @Override
    public void onWidgetClick(View view) {

    }
}
