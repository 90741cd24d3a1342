/*
 * Shows month entries in four repeating row styles. getItemViewType cycles by position modulo 4,
 * and getView inflates the matching layout only when no view is offered for reuse. Each call then
 * looks up the month TextView and sets the entity's formatted month. The viewHolder field is
 * shared and overwritten on every getView call.
 */
package com.velsatia.zgxy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.mine.MineFileEntity;

import java.util.ArrayList;
import java.util.List;

/** 
 * 我的档案 列表 
 */
public class MineFileListAdapter extends BaseAdapter{

	/**
	 * Starts empty, so a null list in the constructor gives getCount of 0.
	 */
	protected List<MineFileEntity> mList = new ArrayList<MineFileEntity>();

    final int VIEW_TYPE = 4;		
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;
    private LayoutInflater layoutInflater;
    protected Context context;
    ViewHolder viewHolder;
    
	public MineFileListAdapter(Context context, List<MineFileEntity> list) {
		this.context = context;
		if (list != null) {
        	this.mList = list;
        }
        this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing; a negative position still
		// reaches List.get.
		if (mList == null || mList.size() <= position) {
            return null;
        }
        return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}
	
	@Override
	public int getItemViewType(int position) {
		// For example, position 6 gives 6 % 4 = 2, the third layout. The default branch cannot be
		// reached for non-negative positions.
		int p = position%VIEW_TYPE;
		switch (p){
			case 0 : return TYPE_1;
			case 1 : return TYPE_2;
			case 2 : return TYPE_3;
			case 3 : return TYPE_4;
			default : return TYPE_1;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Because getViewTypeCount reports four types, a view handed back for reuse has the layout
		// of the requested type.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			switch (type) {
			case TYPE_1:
				convertView = layoutInflater.inflate(R.layout.mine_file_act_list_item1, null);
				break;
			case TYPE_2:
				convertView = layoutInflater.inflate(R.layout.mine_file_act_list_item2, null);
				break;
			case TYPE_3:
				convertView = layoutInflater.inflate(R.layout.mine_file_act_list_item3, null);
				break;
			case TYPE_4:
				convertView = layoutInflater.inflate(R.layout.mine_file_act_list_item4, null);
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The lookup runs on every call, including reused views, so the tag holder just keeps the
		// latest TextView.
		viewHolder.mFileTvMonth = convertView.findViewById(R.id.mine_file_tv_month);
		viewHolder.mFileTvMonth.setText(mList.get(position).getFormatMonth());
		return convertView;
	}
	
    private class ViewHolder {
    	private TextView mFileTvMonth;
    }
}
