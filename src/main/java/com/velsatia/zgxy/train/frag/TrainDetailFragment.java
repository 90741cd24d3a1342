/*
 * Shows one TrainDetailEntity in a vertical RecyclerView through a TrainDetailAdapter. The entity
 * may arrive before or after the view exists. setTrainDetail always stores it but builds the
 * adapter only once mView is set; otherwise initData builds it later. initWidget installs the
 * layout manager on the bound list, without which the RecyclerView would show nothing.
 */
package com.velsatia.zgxy.train.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.model.app.train.TrainDetailEntity;
import com.velsatia.zgxy.train.adapter.TrainDetailAdapter;

public class TrainDetailFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView loadMoreListView;

    private RecyclerView.LayoutManager mLayoutManager;
    private TrainDetailAdapter mTrainDetailAdapter;
    private TrainDetailEntity mTrainDetail; //培训班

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
        // Renders whatever setTrainDetail stored before the view existed, so the data may
        // arrive earlier than the view.
        if(mView == null) return;
        //列表更新
        updateListView();
    }

    /**
     * 列表更新
     */
    private void updateListView() {
        // A fresh adapter replaces the previous one on each call instead of updating it, so the
        // most recently stored entity is what shows.
        mTrainDetailAdapter = new TrainDetailAdapter(getActivity(), mTrainDetail);
        loadMoreListView.setAdapter(mTrainDetailAdapter);
    }

    /**
     * 设置列表信息
     * @param trainDetail 培训班详情
     */
    public void setTrainDetail(TrainDetailEntity trainDetail, int id) {
        mTrainDetail = trainDetail;
        // Returning early while mView is null leaves the stored entity for initData to render.
        if(mView == null) return;
        //列表更新
        updateListView();
    }

    @Override
    public void onWidgetClick(View view) {

    }
}
