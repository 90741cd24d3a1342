/*
 * Shows a list of training entries in a RecyclerView, one row per list item. onCreateViewHolder
 * inflates the row layout into a TrainViewHolder, whose constructor binds its view fields.
 * onBindViewHolder takes the entry at the position and passes it to initializeViews, which copies
 * topic, start and end time, teacher and place into the row and picks the sign icon. The adapter
 * keeps the caller's list reference, not a copy, so that list's size is what getItemCount reports.
 */
package com.velsatia.zgxy.train.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.train.TrainingListEntity;

import java.util.List;

public class TrainScheduleAdapter extends RecyclerView.Adapter {

    private List<TrainingListEntity> list;
    private Activity context;


    public TrainScheduleAdapter(Activity context, List<TrainingListEntity> list) {
        this.context = context;
        this.list = list;
    }

    protected void initializeViews(final TrainingListEntity train, TrainViewHolder holder, final int position) {
        // A null entry returns before any view is touched, so the row keeps whatever it last
        // showed.
        if (train == null)
            return;
        holder.tvTitleContent.setText(train.getTraningTopic());
        holder.tvStartTimeSchedule.setText(train.getTraningStartTime());
        holder.tvEndTimeSchedule.setText(train.getTraningEndTime());
        holder.tvTeacherSchedule.setText(train.getTeacher());
        holder.tvAddressSchedule.setText(train.getTraningPlace());
        // getAlreadySign picks the badge: 1 shows train_sign_icon, 4 shows train_sign_icon_logout,
        // and any other value hides it. The GONE branch matters because a recycled holder would
        // otherwise keep the previous row's icon.
        if (train.getAlreadySign() == 1){
            holder.ivSignSchedule.setImageResource(R.drawable.train_sign_icon);
            holder.ivSignSchedule.setVisibility(View.VISIBLE);
        }else if(train.getAlreadySign() == 4){
            holder.ivSignSchedule.setImageResource(R.drawable.train_sign_icon_logout);
            holder.ivSignSchedule.setVisibility(View.VISIBLE);
        }else{
            holder.ivSignSchedule.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied to the row.
        return new TrainViewHolder(context.getLayoutInflater().inflate(R.layout.train_adp_schedule_new, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initializeViews(list.get(position), (TrainViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TrainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_titile_train_content_new)
        TextView tvTitleContent;
        @Bind(R.id.tv_starttime_train_content_new)
        TextView tvStartTimeSchedule;
        @Bind(R.id.tv_endtime_train_content_new)
        TextView tvEndTimeSchedule;
        @Bind(R.id.tv_teacher_train_content_new)
        TextView tvTeacherSchedule;
        @Bind(R.id.tv_loc_train_content_new)
        TextView tvAddressSchedule;

        @Bind(R.id.iv_sign_schedule)
        ImageView ivSignSchedule;


        int position;

        public TrainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
