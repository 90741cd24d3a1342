/*
 * Shows a list of training entries in a vertical RecyclerView. The list can arrive through
 * setTrainScheduleList before or after the view exists. updateListView runs only once mView is set
 * and builds a new adapter over the stored list each time.
 */
package com.velsatia.zgxy.train;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.model.app.train.TrainingListEntity;
import com.velsatia.zgxy.train.adapter.TrainScheduleAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainScheduleFragment extends BaseFragment {
	@Bind(R.id.recyclerview)
	    RecyclerView loadMoreListView;
    private List<TrainingListEntity> mTrainList;
    private TrainScheduleAdapter mTrainScheduleAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores;
    }

    @Override
    public void initWidget() {
        showContent();
        mLayoutManager = new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL,false);
        loadMoreListView.setLayoutManager(mLayoutManager);

    }


    @Override
    public void initData() {
        // 视图未创建时不更新列表
        if (mView == null)
            return;
        updateListView();
    }

    private void updateListView() {
        // Guarantees the adapter always receives a non-null list, empty when none was supplied.
        if (mTrainList == null)
            mTrainList = new ArrayList<>();

        mTrainScheduleAdapter = new TrainScheduleAdapter(getActivity(), mTrainList );
        loadMoreListView.setAdapter(mTrainScheduleAdapter);
    }

    @Override
    public void onWidgetClick(View v) {

    }

    public void setTrainScheduleList(List<TrainingListEntity> mTrainList ) {
        // A null argument is stored as an empty list. The adapter is rebuilt right away only when
        // the view exists; otherwise initData shows the list later.
        this.mTrainList = mTrainList == null ? new ArrayList<TrainingListEntity>() : mTrainList;
        if(mView != null){
            updateListView();
        }
    }
}
