/*
 * Lists a class's offline examinations with the same row layout and ViewHolder as
 * TrainOnlineExamineAdapter, and uses its bindClick for taps. Each bind fills the topic, the date
 * range and the score.
 */
package com.velsatia.zgxy.train.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.train.OfflineExamineEntity;

import java.util.List;

/**
 * 培训班的线下考核：名称、时间和成绩（负分为“-”）；没有监听时条目不可点
 */
public class TrainOfflineExamineAdapter extends RecyclerView.Adapter<TrainOnlineExamineAdapter.ViewHolder> {

    private Activity context;
    private List<OfflineExamineEntity> list;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public TrainOfflineExamineAdapter(Activity context, List<OfflineExamineEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public TrainOnlineExamineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainOnlineExamineAdapter.ViewHolder(context.getLayoutInflater().inflate(R.layout.train_adp_examine, parent, false));
    }

    @Override
    public void onBindViewHolder(TrainOnlineExamineAdapter.ViewHolder holder, int position) {
        OfflineExamineEntity entity = list.get(position);
        holder.tvTopic.setText(entity.getExamineTopic());
        holder.tvDate.setText(context.getString(R.string.train_detail_date, entity.getExamineStartTime(), entity.getExamineEndTime()));
        // A score of 0 or more is shown as its number and any negative score shows "-", e.g. 85
        // gives "85" and -1 gives "-".
        holder.tvState.setText(entity.getExamineScore() >= 0 ? String.valueOf(entity.getExamineScore()) : "-");
        // Clickability is set at bind time, so a listener given later applies only to rows bound
        // after that.
        TrainOnlineExamineAdapter.bindClick(holder.itemView, holder, mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
