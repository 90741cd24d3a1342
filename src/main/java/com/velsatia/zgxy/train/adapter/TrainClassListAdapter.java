/*
 * Fills the rows of a training-class list from CourseListEntity items: cover image, introduction,
 * title, date range and resource progress. BaseListAdapter drives the row lifecycle, asking this
 * class for the layout and a holder and then calling initializeViews for each position. There
 * every row view is either set or hidden, so a recycled row carries nothing over from the item it
 * showed before.
 */
package com.velsatia.zgxy.train.adapter;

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
import com.velsatia.zgxy.model.app.train.CourseListEntity;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.List;

public class TrainClassListAdapter extends BaseListAdapter<CourseListEntity> {
	private AppActionImpl mActionImpl;

	public TrainClassListAdapter(Context mContext, List<CourseListEntity> list) {
		super(mContext, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	protected int getLayout() {
		return R.layout.train_act_list_item;
	}
	
	@Override
	protected ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}

    @Override
    protected void initializeViews(CourseListEntity mData, BaseListAdapter.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        String url = mData.getCourseImg();
        ImageLoad.getInstance().displayImage(context, holder.studyIvImg, url, R.drawable.include_course_default, R.drawable.include_course_default);
        // A null introduction is cleared explicitly so that a reused row does not keep the
        // previous course's text.
        if(mData.getCourseIntroduction() == null){
        	holder.studyTvSubtitle.setText("");
        }else{
        	holder.studyTvSubtitle.setText(mData.getCourseIntroduction());
        }
        
        // 2.设置标题
        holder.studyTvTitle.setText(mData.getCourseName());
        
        // 3.设置日期
        String train_startDate = mData.getStartDate();
        String train_endDate = mData.getEndDate();
        String train_date = "";
        String startDate;
        String endDate;
        // When StrUtil.isEmpty reports a date missing, "--" stands in for it; for example, an
        // empty end date gives a range whose second part is "--". Otherwise the date is
        // reformatted to yyyy-MM-dd.
        if(StrUtil.isEmpty(train_startDate)) {
        	startDate = "--"; 
        } else {
        	startDate = DateUtil.getStringByFormat(train_startDate,"yyyy-MM-dd");
        }
        if(StrUtil.isEmpty(train_endDate)) {
        	endDate = "--"; 
        } else {
        	endDate = DateUtil.getStringByFormat(train_endDate,"yyyy-MM-dd");
        }
        train_date = context.getString(R.string.train_detail_date, startDate, endDate);
        // The type label is hidden on every row of this list.
        holder.studyTvType.setVisibility(View.GONE);
        holder.studyTvDate.setText(train_date);
        // Progress appears only when both counts are present: resComplete "3" and resTotal "10"
        // display "3/10". If either is empty the view is hidden, which also resets a recycled row.
        if(StrUtil.isEmpty(mData.getResComplete()) || StrUtil.isEmpty(mData.getResTotal())) {
        	holder.studyTvProgress.setVisibility(View.GONE);
        } else {
            String progress = mData.getResComplete() +"/" + mData.getResTotal();
            holder.studyTvProgress.setText(progress);            	
            holder.studyTvProgress.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Holder whose fields Butter Knife fills from the row view in the constructor through the
	 * generated ViewBinder.
	 */
	static class ViewHolder extends BaseListAdapter.ViewHolder {
		@Bind(R.id.study_iv_img)
		ImageView studyIvImg;
		@Bind(R.id.study_tv_title)
		TextView studyTvTitle;
		@Bind(R.id.study_tv_subtitle)
		TextView studyTvSubtitle;
		@Bind(R.id.study_tv_date)
		TextView studyTvDate;
		@Bind(R.id.study_tv_type)
		TextView studyTvType;
		@Bind(R.id.study_tv_progress)
		TextView studyTvProgress;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
}
