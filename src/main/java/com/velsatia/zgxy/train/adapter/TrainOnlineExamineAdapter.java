/*
 * Lists a class's examinations, binding each to a row of topic, date range and state.
 * onBindViewHolder and stateText choose the state text. bindClick wires row taps and is shared
 * with TrainOfflineExamineAdapter, which also reuses this ViewHolder and the train_adp_examine
 * layout.
 */
package com.velsatia.zgxy.train.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.examine.ExamineTestEntity;

import java.util.List;

/**
 * 培训班的考试：名称、时间和状态（线下考试显示“线下”）；没有监听时条目不可点
 */
public class TrainOnlineExamineAdapter extends RecyclerView.Adapter<TrainOnlineExamineAdapter.ViewHolder> {

    private Activity context;
    private List<ExamineTestEntity> list;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public TrainOnlineExamineAdapter(Activity context, List<ExamineTestEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context.getLayoutInflater().inflate(R.layout.train_adp_examine, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ExamineTestEntity entity = list.get(position);
        holder.tvTopic.setText(entity.getExamineTopic());
        holder.tvDate.setText(context.getString(R.string.train_detail_date, entity.getExamStartDate(), entity.getExamEndDate()));
        // examMethod 2 shows the offline label whatever the status; any other method goes through
        // stateText.
        holder.tvState.setText(entity.getExamMethod() == 2 ? context.getString(R.string.train_examine_offline) : stateText(entity.getExamStatus()));
        bindClick(holder.itemView, holder, mOnItemClickListener);
    }

    /**
     * Codes are compared exactly. P, F, NOTCOMMIT_TEST and ASSESSING each have their own text;
     * null or any other string, such as "p", falls through to the not-answered text.
     */
    private String stateText(String status) {
        if ("P".equals(status)) return context.getString(R.string.examine_state_pass);
        if ("F".equals(status)) return context.getString(R.string.examine_state_not_pass);
        if ("NOTCOMMIT_TEST".equals(status)) return context.getString(R.string.examine_state_not_submit);
        if ("ASSESSING".equals(status)) return context.getString(R.string.examine_state_assessing);
        return context.getString(R.string.examine_state_not_answer);
    }

    /** 有监听时点条目回调 onItemClick(null, null, position, 0) */
    static void bindClick(View itemView, final RecyclerView.ViewHolder holder, final AdapterView.OnItemClickListener listener) {
        // Clickability and the handler are both reset on every bind, so a recycled row never keeps
        // the previous row's handler. With no listener the row is made not clickable and its
        // handler removed. The position is read at tap time, so it follows rows that have moved.
        itemView.setClickable(listener != null);
        itemView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(null, null, holder.getAdapterPosition(), 0L);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Package-visible so TrainOfflineExamineAdapter can build and bind it too; its three views are
     * found once per row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTopic;
        TextView tvDate;
        TextView tvState;

        ViewHolder(View view) {
            super(view);
            tvTopic = view.findViewById(R.id.tv_train_examine_topic);
            tvDate = view.findViewById(R.id.tv_train_examine_date);
            tvState = view.findViewById(R.id.tv_train_examine_state);
        }
    }
}
