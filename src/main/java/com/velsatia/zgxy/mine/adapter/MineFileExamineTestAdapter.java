/*
 * Fills the exam rows of the file list. initializeViews sets the activity name and builds a
 * start-to-end date text. It then passes the status code to initExamineState, which maps it to a
 * label and a color or hides the state view. getLayout and getViewHolder supply the row layout and
 * holder to BaseListAdapter.
 */
package com.velsatia.zgxy.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.examine.MineExamineTestEntity;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.List;

/** 我的档案 考试测试 适配器 */
public class MineFileExamineTestAdapter extends BaseListAdapter<MineExamineTestEntity>{

	public MineFileExamineTestAdapter(Context context, List<MineExamineTestEntity> list) {
		super(context,list);
	}

	@Override
	protected ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected void initializeViews(MineExamineTestEntity entity, BaseListAdapter.ViewHolder holder, int p) {
		ViewHolder viewHolder = (ViewHolder) holder;
	    viewHolder.tvExamineName.setText(entity.getExamActivityName());
	    
	    // An empty date shows as "--", otherwise DateUtil reformats it to minutes. The start and
	    // end texts then fill train_detail_date in that order.
	    String startDate = entity.getExamStartDate();
	    String startText = StrUtil.isEmpty(startDate) ? "--"
	            : DateUtil.getStringByFormat(startDate, "yyyy-MM-dd HH:mm");
	    String endDate = entity.getExamEndDate();
	    String endText = StrUtil.isEmpty(endDate) ? "--"
	            : DateUtil.getStringByFormat(endDate, "yyyy-MM-dd HH:mm");
	    String text = context.getString(R.string.train_detail_date, startText, endText);
	    viewHolder.tvExamineDate.setText(text);
	    
	    // Only the status affects the state view; name and dates are set for every row regardless.
	    final String examStatus = entity.getExamStatus();
	    initExamineState(viewHolder.tvExamineState, examStatus);
	}
	/** 初始化考试状态 */
	private void initExamineState(TextView tvState, final String examStatus) {
	    // -1 marks no match, so a null or unlisted status leaves both at -1 and the view is
	    // hidden.
	    int state = -1;
	    int color = -1;
	    if (examStatus != null) {
	        switch (examStatus) {
	        case "NOTSTART": // 待考试
	            state = R.string.examine_state_not_answer;
	            color = Color.rgb(70, 188, 98);
	            break;
	        case "NOTCOMMIT_TEST": // 未交卷
	            state = R.string.examine_state_not_submit;
	            color = Color.rgb(238, 82, 77);
	            break;
	        // "P" and "NOTSTART" share the green color, and the other three codes share the red
	        // one.
	        case "P": // 通过
	            state = R.string.examine_state_pass;
	            color = Color.rgb(70, 188, 98);
	            break;
	        case "F": // 不通过
	            state = R.string.examine_state_not_pass;
	            color = Color.rgb(238, 82, 77);
	            break;
	        case "ASSESSING": // 待批阅
	            state = R.string.examine_state_assessing;
	            color = Color.rgb(238, 82, 77);
	            break;
	        }
	    }
	    // Every case sets both values, so the two checks agree. Opaque white would equal -1, but
	    // neither chosen color is white. setText here receives a string resource id.
	    if (state != -1 && color != -1) {
	        tvState.setVisibility(View.VISIBLE);
	        tvState.setTextColor(color);
	        tvState.setText(state);
	    } else {
	        tvState.setVisibility(View.GONE);
	    }
	}	
	
	
	@Override
   protected int getLayout() {
       return R.layout.newexamine_adp_test;
   }
	
	static class ViewHolder extends BaseListAdapter.ViewHolder {
		@Bind(R.id.tv_examine_name)
		TextView tvExamineName;
		@Bind(R.id.tv_examine_state)
		TextView tvExamineState;
		@Bind(R.id.tv_examine_date)
		TextView tvExamineDate;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
