package com.velsatia.zgxy.train.frag;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.model.app.train.OfflineExamineEntity;
import com.velsatia.zgxy.train.adapter.TrainOfflineExamineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a vertical list of offline exam entries. The list comes in through
 * setTrainOfflineExamineList, and tapping a row opens TrainClassExamineDetailActivity with that
 * entry attached.
 */
public class TrainOfflineExamineFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView loadMoreListView;
    private RecyclerView.LayoutManager                  mLayoutManager;
    private List<OfflineExamineEntity> mTrainList;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private TrainOfflineExamineAdapter mTrainOfflineExamineAdapter;
    private boolean isJoined;

    @Override
    public void initWidget() {
        showContent();

        // The RecyclerView needs its layout manager before updateListView sets an adapter on it.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        loadMoreListView.setLayoutManager(mLayoutManager);

        mOnItemClickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getContext(), TrainClassExamineDetailActivity.class);
                // OfflineExamineEntity is Serializable, so it goes in as a Serializable extra.
                intent.putExtra("SerializableEntity", mTrainList.get(position));
                startActivity(intent);
            }
        };

    }


    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores;
    }

    @Override
    public void initData() {
        if (mView == null) {
            return;
        }
        // A list set before the view existed shows now.
        if (mTrainList != null) {
            updateListView(isJoined);
        }
    }

    /**
     * Builds a new adapter on every call. Rows are clickable only when isJoined is true;
     * otherwise the adapter gets null.
     */
    private void updateListView(boolean isJoined) {
        if (mTrainList == null) {
            mTrainList = new ArrayList<>();
        }
        mOnItemClickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getContext(), TrainClassExamineDetailActivity.class);
                intent.putExtra("SerializableEntity", mTrainList.get(position));
                startActivity(intent);
            }
        };
        mTrainOfflineExamineAdapter = new TrainOfflineExamineAdapter(getActivity(), mTrainList);
        if (isJoined) {
            mTrainOfflineExamineAdapter.setOnItemClickListener(mOnItemClickListener);
        } else {
            mTrainOfflineExamineAdapter.setOnItemClickListener(null);
        }
        loadMoreListView.setAdapter(mTrainOfflineExamineAdapter);
    }

    public void setTrainOfflineExamineList(List<OfflineExamineEntity> trainList, boolean isJoined) {
        // A null list becomes an empty one, so click lookups never read a null list. Without a
        // view, the list and the flag are only stored, and initData shows them.
        mTrainList = (trainList == null ? new ArrayList<OfflineExamineEntity>() : trainList);
        this.isJoined = isJoined;
        if(mView != null) {
            updateListView(isJoined);
        }
    }
}
