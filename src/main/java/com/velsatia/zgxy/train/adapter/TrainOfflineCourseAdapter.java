/*
 * Shows each OfflineCourseListEntity as a row of six text fields, using the train_adp_schedule_new
 * row layout. onBindViewHolder copies the entity's strings as they are, with no formatting and no
 * check for empty values. The list is held by reference and must not be null, since getItemCount
 * reads its size.
 */
package com.velsatia.zgxy.train.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.train.OfflineCourseListEntity;

import java.util.List;

/**
 * 培训班的线下课程：主题、起止时间、讲师、地点和类型
 */
public class TrainOfflineCourseAdapter extends RecyclerView.Adapter<TrainOfflineCourseAdapter.ViewHolder> {

    private Activity context;
    private List<OfflineCourseListEntity> list;

    public TrainOfflineCourseAdapter(Activity context, List<OfflineCourseListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView adds it itself.
        return new ViewHolder(context.getLayoutInflater().inflate(R.layout.train_adp_schedule_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OfflineCourseListEntity entity = list.get(position);
        holder.tvTopic.setText(entity.getTraningTopic());
        holder.tvStart.setText(entity.getTraningStartTime());
        holder.tvEnd.setText(entity.getTraningEndTime());
        holder.tvTeacher.setText(entity.getTeacher());
        holder.tvPlace.setText(entity.getTraningPlace());
        holder.tvType.setText(entity.getTypeName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTopic;
        TextView tvStart;
        TextView tvEnd;
        TextView tvTeacher;
        TextView tvPlace;
        TextView tvType;

        /**
         * Views are looked up once here and reused on each bind.
         */
        ViewHolder(View view) {
            super(view);
            tvTopic = view.findViewById(R.id.tv_titile_train_content_new);
            tvStart = view.findViewById(R.id.tv_starttime_train_content_new);
            tvEnd = view.findViewById(R.id.tv_endtime_train_content_new);
            tvTeacher = view.findViewById(R.id.tv_teacher_train_content_new);
            tvPlace = view.findViewById(R.id.tv_loc_train_content_new);
            tvType = view.findViewById(R.id.tv_title_train_type);
            // The layout's sign icon and score view are hidden once, when the holder is made. No
            // bind shows them again, so every row keeps them hidden.
            view.findViewById(R.id.iv_sign_schedule).setVisibility(View.GONE);
            view.findViewById(R.id.tv_loc_train_score).setVisibility(View.GONE);
        }
    }
}
