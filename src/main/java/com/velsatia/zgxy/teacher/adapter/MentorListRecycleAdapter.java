/*
 * Adapts a list of mentor entries to rows that show an item heading and its content, plus a
 * clickable state label. A heading is hidden when the entry above has the same item, so
 * consecutive entries under one item read as a single group. Clicks on the state label go to the
 * listener given to setOnItemClickListener, which must be set before any click because the click
 * handler calls it directly.
 */
package com.velsatia.zgxy.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.teacher.MentorContentEntity;

import java.util.List;

public class MentorListRecycleAdapter extends RecyclerView.Adapter<MentorListRecycleAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list is kept by reference. Its size drives getItemCount, and each bind reads
     * the entry at its position and the one before it.
     */
    List<MentorContentEntity> mMentorContentEntity = null;

    private String mContent;
    private onItemClick onItemClick;

    public MentorListRecycleAdapter(Context context, List<MentorContentEntity> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mMentorContentEntity = data;
    }

    /**
     * viewCode tells the receiver which child view was clicked. This adapter only sends -2, for
     * the state label.
     */
    public interface onItemClick {
        void onItemClick(int viewCode, View view, int position);
    }

    @Override
    public MentorListRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.mentordetail_adp_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // 自己添加的点击事件
        viewHolder.mentorStateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onItemClick(-2, view, (Integer) view.getTag());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MentorListRecycleAdapter.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
//            注册点击事件
            holder.mentorStateTv.setTag(position);
            // Visibility is set on both branches because a recycled holder may still be GONE from
            // an earlier row. Example: items "A", "A", "B" show headings on rows 0 and 2 and hide
            // the heading on row 1.
            if (position > 0) {
                if (mMentorContentEntity.get(position - 1).getItem().equals(mMentorContentEntity.get(position).getItem())) {
                    holder.mentorItemTv.setVisibility(View.GONE);
                } else {
                    holder.mentorItemTv.setVisibility(View.VISIBLE);
                    holder.mentorItemTv.setText(mMentorContentEntity.get(position).getItem());
                }
            } else {
                holder.mentorItemTv.setVisibility(View.VISIBLE);
                holder.mentorItemTv.setText(mMentorContentEntity.get(position).getItem());
            }
            holder.mentorContentTv.setText(mMentorContentEntity.get(position).getContent());
        }
    }

    //  添加点击回掉接口
    public void setOnItemClickListener(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return mMentorContentEntity.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.mentor_tv_item)
        TextView mentorItemTv;
        @Bind(R.id.mentor_tv_content)
        TextView mentorContentTv;
        @Bind(R.id.mentor_tv_state)
        TextView mentorStateTv;
        TextView mentorScoreTv;
        TextView mentorScoringTv;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
