/*
 * Shows a training class's mixed list of resources, surveys and category titles in a RecyclerView.
 * Each StudyInfoEntity carries a type code plus the one payload that type uses; getItemViewType
 * returns that code and onBindViewHolder dispatches on it to a fill method, while every type
 * inflates the same row layout. Clicks go through one shared listener: binding stores the position
 * in the holder and tags the row with it, and the listener reads the tag back and forwards the
 * position to the AdapterView.OnItemClickListener the caller set. The holder also receives
 * download callbacks that drive its ring progress bar.
 */
package com.velsatia.zgxy.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.core.download.DownloadItemViewHolder;
import com.velsatia.zgxy.model.app.study.CourseNameTitle;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.model.app.train.TrainSurveyEntity;
import com.velsatia.zgxy.utils.widget.RingProgressBar;

import java.util.List;

public class TrainClassResAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Stored as given, not copied; count, view type and binding all read this list, so the caller
	 * must notify the adapter after changing it.
	 */
	private List<StudyInfoEntity> mStudyInfoList;

	private AdapterView.OnItemClickListener mOnItemClickListener = null;

	/**
	 * Type codes kept in StudyInfoEntity.mType and returned as view types; any other code binds no
	 * content into the row.
	 */
	public final static int TYPE_RES_RES = 0;//资源列表
	public static final int TYPE_RES_SURVEY = 1;//问卷
	public static final int TYPE_RES_TITLE = 2;//资源分类标题			

	public TrainClassResAdapter(Context context, List<StudyInfoEntity> studyInfoList) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mStudyInfoList = studyInfoList;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type uses this one layout; the type only changes how onBindViewHolder fills
		// it.
		View view = mLayoutInflater.inflate(R.layout.study_adp_infores, null);
		return new TrainClassResAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
		if (holder instanceof TrainClassResAdapter.ViewHolder) {
			TrainClassResAdapter.ViewHolder h = (TrainClassResAdapter.ViewHolder) holder;
			// The position is recorded at bind time, and it is this value the click listener
			// reports, so a row reports its position as of its last bind.
			h.position = position;
			h.studyRl.setTag(h);
			h.studyRl.setOnClickListener(itemOnClickListener);
			int studyType = mStudyInfoList.get(position).mType;
			switch (studyType) {
				case TrainClassResAdapter.TYPE_RES_RES: {
					fillViewByRes(h, mStudyInfoList.get(position).mCourseResEntity,position);
					break;
				}

				case TYPE_RES_SURVEY: {
					fillViewBySurvey(h, mStudyInfoList.get(position).mSurveyEntity);
					break;
				}

				case TYPE_RES_TITLE: {
					fillViewByCourseTitle(h, mStudyInfoList.get(position).mCourseNameTitle);
					break;
				}

				default:
					break;
			}
		}

	}

	@SuppressLint("ResourceAsColor")
	private void fillViewBySurvey(ViewHolder holder, TrainSurveyEntity surveyEntity) {
		holder.studyIvImg.setBackgroundResource(R.drawable.study_info_test_res);
		holder.studyTvTitle.setText(surveyEntity.getModuleName());
		holder.studyTvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
		holder.studyPbDownload.setVisibility(View.GONE);
	}

	@SuppressLint("ResourceAsColor")
  	private void fillViewByCourseTitle(ViewHolder holder,
			CourseNameTitle mCourseNameTitle) {
		holder.studyIvImg.setBackgroundResource(R.drawable.study_info_res);
		holder.studyTvTitle.setText(mCourseNameTitle.getTitlename());
		holder.studyPbDownload.setVisibility(View.GONE);
	}

	@SuppressLint("ResourceAsColor")
  	private void fillViewByRes(final TrainClassResAdapter.ViewHolder holder,
			final CourseResEntity mCourseResEntity,int position) {
		holder.studyTvTitle.setText(mCourseResEntity.getModuleName());
		// A completedFlag of 1 colors the title with color_0079FF; any other value sets it back to
		// black, which also resets a recycled row.
		if(mCourseResEntity.getCompletedFlag() == 1){
			holder.studyTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_0079FF));
		}else{
			holder.studyTvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		holder.studyPbDownload.setVisibility(View.GONE);
		// Only the exact string VIDEO selects the video icon; any other or null type gets the test
		// icon.
		if("VIDEO".equals(mCourseResEntity.getResType())) {
			holder.studyIvImg.setBackgroundResource(R.drawable.study_info_res_video);
		} else {
			holder.studyPbDownload.setVisibility(View.GONE);
			holder.studyIvImg.setBackgroundResource(R.drawable.study_info_res_test);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return mStudyInfoList.get(position).mType;
	}

	@Override
	public int getItemCount() {
		return mStudyInfoList.size();
	}

	private View.OnClickListener itemOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getTag() == null) {
				return ;
			}
			ViewHolder holder = (ViewHolder) v.getTag();
		    if (TrainClassResAdapter.this.mOnItemClickListener != null) {
		    	// The parent and row views are passed as null and the id as 0, so the receiving
		    	// listener can rely only on the position.
		    	TrainClassResAdapter.this.mOnItemClickListener.onItemClick(null, null, holder.position, 0L);
		    }
		}
	};

	static class ViewHolder extends DownloadItemViewHolder {
		@Bind(R.id.study_rl)
		RelativeLayout studyRl;
		@Bind(R.id.study_pb_download)
		RingProgressBar studyPbDownload;
		@Bind(R.id.study_tv_title)
		TextView studyTvTitle;
		@Bind(R.id.study_iv_img)
		ImageView studyIvImg;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
		
		private void updateProgress(int progress) {
			// Negative progress is raised to 0, and progress is measured against a maximum of 100.
			if(progress < 0) {
				progress = 0;
			}
			studyPbDownload.setMax(100);
			studyPbDownload.setProgress(progress);
		}
		
		@Override
		public void updateDownloadProgress(int progress) {
			updateProgress(progress);
			studyPbDownload.setRingDrawable(R.drawable.study_down_pause);
		}

		@Override
		public void updateDownloadPaused(int progress) {
			updateProgress(progress);
			studyPbDownload.setRingDrawable(R.drawable.study_down_continue);
		}
		
		@Override
		public void onFinish() {
			studyPbDownload.setRingDrawable(R.drawable.study_down_completed);
		}
		
		@Override
		public void onError() {
			
		}
	}

	/**
	 * Binding reads only the payload that matches mType: mCourseResEntity for TYPE_RES_RES,
	 * mSurveyEntity for TYPE_RES_SURVEY and mCourseNameTitle for TYPE_RES_TITLE. The constructor
	 * sets only the type, so the caller must assign the matching payload.
	 */
	public static class StudyInfoEntity {
		public int mType;
		public CourseResEntity mCourseResEntity;
		public CourseNameTitle mCourseNameTitle;
		public TrainSurveyEntity mSurveyEntity;

		public StudyInfoEntity(int type) {
			this.mType = type;
		}
	}
}
