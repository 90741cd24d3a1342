/*
 * Fills the course rows of a list. initializeViews loads the cover image through ImageLoad, using
 * include_course_default in both drawable slots. It sets the course name and a date range, with
 * "--" for an empty date, formatted by day. It hides the type label and shows a completed/total
 * progress text only when both counts are present.
 */
package com.velsatia.zgxy.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.imageload.ImageLoad;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.core.app.AppActionImpl;
import com.velsatia.zgxy.model.app.mine.MineCourseListEntity;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.List;

/** 
 * 我的课程 列表 适配器 
 */
public class MineTrainClassListAdapter extends BaseListAdapter<MineCourseListEntity>{
	private AppActionImpl mActionImpl;
	
	public MineTrainClassListAdapter(Context context, List<MineCourseListEntity> list) {
		super(context,list);
	}

	@Override
	protected ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}
	
	/**
	 * Delegates unchanged to BaseListAdapter.getView, so row creation and binding follow the base
	 * class.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	protected void initializeViews(MineCourseListEntity entity, BaseListAdapter.ViewHolder holder, int p) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// 数据加载
		ImageLoad.getInstance().displayImage(context,viewHolder.studyIvImg, entity.getCourseImg(), R.drawable.include_course_default, R.drawable.include_course_default);
		viewHolder.studyTvTitle.setText(entity.getCourseName());
		
		String startDate = entity.getStartDate();
		// For example, an empty start and a non-empty end give "--" and the reformatted end date
		// inside train_detail_date.
		String startText = StrUtil.isEmpty(startDate) ? "--" : DateUtil.getStringByFormat(startDate, "yyyy-MM-dd");
		String endDate = entity.getEndDate();
		String endText = StrUtil.isEmpty(endDate) ? "--" : DateUtil.getStringByFormat(endDate, "yyyy-MM-dd");
		String text = context.getString(R.string.train_detail_date, startText, endText);
		
		// Hidden on every row, so the type view never shows in this list.
		viewHolder.studyTvType.setVisibility(View.GONE);
		viewHolder.studyTvDate.setText(text);
		
		// Both counts must be non-empty. For example, complete "3" and total "10" display "3/10".
		if (StrUtil.isEmpty(entity.getResComplete()) || StrUtil.isEmpty(entity.getResTotal())) {
			viewHolder.studyTvProgress.setVisibility(View.GONE);
		} else {
			String progressTxt = entity.getResComplete() + "/" + entity.getResTotal();
			viewHolder.studyTvProgress.setVisibility(View.VISIBLE);
			viewHolder.studyTvProgress.setText(progressTxt);
		}
		
	}	
	
	@Override
    protected int getLayout() {
        return R.layout.train_act_list_item;
    }
	
	static class ViewHolder extends BaseListAdapter.ViewHolder {
		@Bind(R.id.study_iv_img)
		ImageView  studyIvImg;
		@Bind(R.id.study_tv_title)
		TextView  studyTvTitle;
		@Bind(R.id.study_tv_subtitle)
		TextView  studyTvSubtitle;
		@Bind(R.id.study_tv_date)
		TextView  studyTvDate;
		@Bind(R.id.study_tv_type)
		TextView  studyTvType;
		@Bind(R.id.study_tv_progress)
		TextView  studyTvProgress;

		/**
		 * ButterKnife.bind fills these fields through
		 * MineTrainClassListAdapter$ViewHolder$$ViewBinder.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
