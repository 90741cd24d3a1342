/*
 * Adapter for a RecyclerView of OfflineCourseListEntity rows. Each row shows the title, coloured
 * by completion, plus start and end time, teacher, place and type. When the adapter is joined, a
 * row also shows its sign status and a score label that either opens TrainEvaluationActivity or
 * shows a toast. Row clicks go to an AdapterView.OnItemClickListener: the holder is stored as the
 * item view's tag, and the shared click listener reads the row position back from it.
 */
package com.velsatia.zgxy.train.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.train.OfflineCourseListEntity;
import com.velsatia.zgxy.train.TrainEvaluationActivity;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.List;

public class FTFtrainAdapter   extends RecyclerView.Adapter{

    private Activity context;
    private List<OfflineCourseListEntity> list;
    /**
     * Fixed at construction. It decides whether the sign icon and the score label are shown for
     * every row.
     */
    private boolean isJoined;

    public FTFtrainAdapter(Activity context,
                           List<OfflineCourseListEntity> list,
                           boolean isJoined) {
        this.context = context;
        // The caller's list is stored, not copied, so getItemCount and onBindViewHolder see
        // whatever the caller's list holds at the time.
        this.list = list;
        this.isJoined = isJoined;
    }

    @SuppressLint("ResourceAsColor")
    protected void initializeViews(final OfflineCourseListEntity offlineCourseListEntity, TrainViewHolder holder,
                                   int position) {
        // A null entity returns before any view is touched, so a recycled holder keeps the content
        // of the row it showed before.
        if (offlineCourseListEntity == null) {
            return;
        }
        //课程完成，颜色变化
        if (offlineCourseListEntity.getCompletedFlag() == 1) {
            holder.tvTitleContent.setTextColor(context.getResources().getColor(R.color.color_0079FF));
        } else {
            holder.tvTitleContent.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The stored position is what itemOnClickListener later passes to the item-click listener.
        holder.position = position;
        holder.tvTitleContent.setText(offlineCourseListEntity.getTraningTopic());
        holder.tvStartTimeSchedule.setText(offlineCourseListEntity.getTraningStartTime());
        holder.tvEndTimeSchedule.setText(offlineCourseListEntity.getTraningEndTime());
        holder.tvTeacherSchedule.setText(offlineCourseListEntity.getTeacher());
        holder.tvAddressSchedule.setText(offlineCourseListEntity.getTraningPlace());
        holder.tvType.setText(offlineCourseListEntity.getTypeName());
        if (isJoined) {
            // Only values 1 and 4 show an icon; any other value hides it.
            if (offlineCourseListEntity.getAlreadySign() == 1) {// 签到
                holder.ivSignSchedule.setImageResource(R.drawable.train_sign_icon);
                holder.ivSignSchedule.setVisibility(View.VISIBLE);
            } else if (offlineCourseListEntity.getAlreadySign() == 4) {// 签退
                holder.ivSignSchedule.setImageResource(R.drawable.train_sign_icon_logout);
                holder.ivSignSchedule.setVisibility(View.VISIBLE);
            } else {
                holder.ivSignSchedule.setVisibility(View.GONE);
            }
            holder.tvScore.setVisibility(View.VISIBLE);

            // Captured as final so the click listener uses this row's value. Values 0 and 2 share
            // one text. Any other value leaves the label's previous text in place.
            final int score = offlineCourseListEntity.getIsScore();
            if (score == 0) {
                holder.tvScore.setText(R.string.train_score_no_state);
            } else if (score == 1) {
                holder.tvScore.setText(R.string.train_score_already_state);
            }else if (score == 2) {// 不允许评分
                holder.tvScore.setText(R.string.train_score_no_state);
            }
            holder.tvScore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A score of 0 or 1 opens the evaluation screen for the training id. Any other
                    // value shows the entity's noAllowGrade text, or a default message when that
                    // text is empty.
                    if (score != 0 && score != 1) {
                        ToastUtil.showToast(context, !TextUtils.isEmpty(offlineCourseListEntity.getNoAllowGrade())?
                                offlineCourseListEntity.getNoAllowGrade():"当前不允许评分");
                    } else {
                        TrainEvaluationActivity
                                .navTo(context,
                                        offlineCourseListEntity.getTraningId());
                    }
                }
            });
        } else {
            holder.ivSignSchedule.setVisibility(View.GONE);
            holder.tvScore.setVisibility(View.GONE);
        }
        // The tag is how itemOnClickListener gets the holder, and with it the position, back from
        // the clicked view.
        holder.itemView.setTag(holder);
        // The click listener is attached only if one was set before this row was bound. Rows bound
        // earlier get it only after they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(itemOnClickListener);
        }
    }



    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {

        // A null argument is ignored, so a listener that is already set cannot be removed through
        // this method.
        if(mOnItemClickListener != null){
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }
    private AdapterView.OnItemClickListener  mOnItemClickListener = null;

    /**
     * Shared by all rows. It passes the position stored in the tag, with a null parent, a null
     * view and id 0.
     */
    private View.OnClickListener  itemOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            TrainViewHolder holder = (TrainViewHolder) v.getTag();
            mOnItemClickListener.onItemClick(null,null,holder.position,0);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view.
        View view = context.getLayoutInflater().inflate(R.layout.train_adp_schedule_new, null);
        return new TrainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder always returns a TrainViewHolder, so this cast holds for every holder
        // the adapter creates.
        initializeViews(list.get(i), (TrainViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    static class TrainViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind in initializeViews, so it holds the adapter position of the entity the
         * holder last showed.
         */
        int position;
        @Bind(R.id.tv_loc_train_score)
        TextView tvScore;
        @Bind(R.id.iv_sign_schedule)
        ImageView ivSignSchedule;
        @Bind(R.id.tv_endtime_train_content_new)
        TextView tvEndTimeSchedule;
        @Bind(R.id.tv_starttime_train_content_new)
        TextView tvStartTimeSchedule;
        @Bind(R.id.tv_loc_train_content_new)
        TextView tvAddressSchedule;
        @Bind(R.id.tv_titile_train_content_new)
        TextView tvTitleContent;
        @Bind(R.id.tv_teacher_train_content_new)
        TextView tvTeacherSchedule;
        @Bind(R.id.tv_title_train_type)
        TextView tvType;

        public TrainViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
