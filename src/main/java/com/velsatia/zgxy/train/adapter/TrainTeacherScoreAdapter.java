/*
 * Adapts a list of TeacherScoreEntity items to list rows by overriding BaseListAdapter's hooks.
 * getLayout names the row layout, getViewHolder wraps an inflated row in this class's ViewHolder,
 * and initializeViews writes each entity's name and type text into that holder. getView only
 * forwards to the base class.
 */
package com.velsatia.zgxy.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.train.TeacherScoreEntity;

import java.util.List;

/**
 * 类描述：评价列表适配器
 */
public class TrainTeacherScoreAdapter extends BaseListAdapter<TeacherScoreEntity> {

    public TrainTeacherScoreAdapter(Context context, List<TeacherScoreEntity> mList) {
        super(context, mList);
    }

    @Override
    protected TrainTeacherScoreAdapter.ViewHolder getViewHolder(View view) {
        return new TrainTeacherScoreAdapter.ViewHolder(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    protected void initializeViews(TeacherScoreEntity teacherScoreEntity, BaseListAdapter.ViewHolder holder, int position) {
        // The cast relies on the holder being the kind getViewHolder creates; any other
        // BaseListAdapter.ViewHolder subtype would throw ClassCastException.
        ViewHolder curHolder = (ViewHolder) holder;
        curHolder.courseTvTitle.setText(teacherScoreEntity.getName());
        curHolder.courseTvType.setText(teacherScoreEntity.getTypeDesc());
    }

    @Override
    protected int getLayout() {
        return R.layout.train_act_scorelist_item;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.course_tv_title)
        TextView courseTvTitle;
        @Bind(R.id.course_tv_type)
        TextView courseTvType;

        ViewHolder(View view) {
            // Binding in the constructor fills both TextView fields before initializeViews reads
            // them.
            ButterKnife.bind(this, view);
        }
    }
}
