/*
 * Renders the rows of the file detail list, one row per MineFileTypeEntity. getLayout,
 * getViewHolder and initializeViews override BaseListAdapter hooks for the row layout, the holder
 * and the per-row binding. initializeViews draws a top line only on the first row and a bottom
 * line only on the last. It then picks the icon, label and background drawables from the entity's
 * type string.
 */
package com.velsatia.zgxy.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.mine.MineFileTypeEntity;

import java.util.List;

/** 
 * 我的档案 详情 
 */
public class MineFileDetailAdapter extends BaseListAdapter<MineFileTypeEntity> {

	public MineFileDetailAdapter(Context context,List<MineFileTypeEntity> list) {
		super(context,list);
	}

	@Override
	protected BaseListAdapter.ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected void initializeViews(MineFileTypeEntity entity, BaseListAdapter.ViewHolder holder,int p) {
		ViewHolder viewHolder = (ViewHolder) holder;
		String type = entity.getType();
		
		// With a single row, p is 0 and also getCount()-1, so both lines are shown.
		viewHolder.line1.setVisibility(p == 0? View.VISIBLE : View.GONE);
		viewHolder.line2.setVisibility(p == getCount()-1? View.VISIBLE : View.GONE);
		
		// A type other than the three listed leaves all three backgrounds as they already were. A
		// null type throws NullPointerException in this string switch.
		switch(type){
			case "MOBILE":
				viewHolder.ivTypeImage.setBackgroundResource(R.drawable.mine_file_course);
				viewHolder.ivTypeText.setBackgroundResource(R.drawable.mine_file_course_text);
				viewHolder.bg.setBackgroundResource(R.drawable.mine_file_course_bg);
			break;
			
			case "EXAM" :
				viewHolder.ivTypeImage.setBackgroundResource(R.drawable.mine_file_test);
				viewHolder.ivTypeText.setBackgroundResource(R.drawable.mine_file_test_text);
				viewHolder.bg.setBackgroundResource(R.drawable.mine_file_test_bg);
			break;
			
			case "PROJECT" :
				viewHolder.ivTypeImage.setBackgroundResource(R.drawable.mine_file_train);
				viewHolder.ivTypeText.setBackgroundResource(R.drawable.mine_file_train_text);
				viewHolder.bg.setBackgroundResource(R.drawable.mine_file_train_bg);
			break;
		}
	}
	
	@Override
	protected int getLayout() {
		return R.layout.mine_file_act_detail;
	}

	protected static class ViewHolder extends BaseListAdapter.ViewHolder {
		@Bind(R.id.line1)
		View line1;
		@Bind(R.id.mine_file_iv_ico)
		ImageView ivTypeImage;
		@Bind(R.id.mine_file_iv_text)
		ImageView ivTypeText;
		@Bind(R.id.line2)
		View line2;
		@Bind(R.id.mine_file_course_bg)
		View bg;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
