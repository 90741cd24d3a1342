/*
 * Displays one training class's details as a RecyclerView with a single row. The entity is fixed
 * at construction, and getItemCount always returns 1. onBindViewHolder passes that entity to
 * initializeViews, which writes its fields into the TrainViewHolder built from the
 * train_frag_detail layout.
 */
package com.velsatia.zgxy.train.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.train.TrainDetailEntity;

public class TrainDetailAdapter extends RecyclerView.Adapter {
	
	private Activity context;
	private TrainDetailEntity mTrainDetailEntity;

	public TrainDetailAdapter(Activity activity, TrainDetailEntity trainDetailEntity) {
		this.context  = activity;
		this.mTrainDetailEntity = trainDetailEntity;
	}

	protected void initializeViews(TrainDetailEntity mData, TrainViewHolder holder, int position) {

        // With a null entity nothing is written, and the inflated layout keeps its default texts.
        if(mData == null) return ;

        holder.tvTitleContent.setText(mData.getTrainName());
        holder.tvTrainCatalog.setText(mData.getTrainCatalog());
        // Credit hours and the start-to-end range are inserted as arguments into string resources
        // rather than shown raw.
        holder.tvTrainCreditHours.setText(context.getString(R.string.study_info_hours, mData.getCreditHours()));
        holder.tvTrainTime.setText(context.getString(R.string.train_detail_date, mData.getStartDate(), mData.getEndDate()));
        holder.tvTrainTarget.setText(mData.getTrainTarget());
        holder.tvTrainIntroduction.setText(mData.getTrainIntroduction());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TrainViewHolder(context.getLayoutInflater().inflate(R.layout.train_frag_detail, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		initializeViews(mTrainDetailEntity, (TrainViewHolder)holder, position);
	}

	@Override
	public int getItemCount() {
		return 1;
	};

	/**
	 * Holder whose seven text views are filled by the generated Butter Knife binder when the
	 * constructor calls bind.
	 */
	static class TrainViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_titile_train_content)
		TextView tvTitleContent;
		@Bind(R.id.tv_titile_train)
		TextView tvTitlename;
		@Bind(R.id.tv_target_train_content)
		TextView tvTrainTarget;
		@Bind(R.id.tv_catalog_train_content)
		TextView tvTrainCatalog;
		@Bind(R.id.tv_catalog_credithours_content)
		TextView tvTrainCreditHours;
		@Bind(R.id.tv_time_train_content)
		TextView tvTrainTime;
		@Bind(R.id.tv_introduction_train_content)
		TextView tvTrainIntroduction;

		public TrainViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

}
