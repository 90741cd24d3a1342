/*
 * Turns a list of StudyInfoEntity rows into the resources tab of a course or training class. Each
 * row's mType picks its icon and title in onBindViewHolder. Resource rows found in the video list
 * also register with DownloadTaskManager, which then drives their ring through the ViewHolder
 * callbacks. Every holder created is kept in mHolders so removeResListener can detach them all,
 * and taps go to the item click listener with the row's current position.
 */
package com.velsatia.zgxy.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.core.download.DownloadItemViewHolder;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.model.app.study.CourseExamEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.model.app.train.TrainSurveyEntity;
import com.velsatia.zgxy.utils.widget.RingProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a course's resources tab, by {@link StudyInfoEntity#mType}: 0 pre-test header, 1 the
 * pre-test, 2 post-test header, 3 the post-test, 4 resources header, 5 a resource (highlighted
 * once completed). Video rows follow their download with a ring. A tap hands the row's position
 * to the item click listener.
 */
public class StudyInfoResAdapter extends RecyclerView.Adapter<StudyInfoResAdapter.ViewHolder> {

    private final Context mContext;
    private final List<StudyInfoEntity> mStudyInfoList;
    /**
     * Null under the training-class constructor, so there no row is treated as a video or follows
     * a download.
     */
    private List<CourseResEntity> mVideoResList;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Holds every holder created, bound or not; holders are only added here, never taken out.
     */
    private final List<ViewHolder> mHolders = new ArrayList<>();

    public StudyInfoResAdapter(Context context, CourseEntity course, List<StudyInfoEntity> list, List<CourseResEntity> videoResList) {
        this.mContext = context;
        this.mStudyInfoList = list;
        this.mVideoResList = videoResList;
    }

    /** A training class's resources (the survey is not a row here). */
    public StudyInfoResAdapter(Context context, TrainSurveyEntity survey, List<StudyInfoEntity> list) {
        this.mContext = context;
        this.mStudyInfoList = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /** Rows stop following the downloads. */
    public void removeResListener() {
        for (ViewHolder holder : mHolders) {
            DownloadTaskManager.getImpl().removeViewHolder(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the entity's mType, so RecyclerView recycles holders only among rows of
        // the same type.
        return mStudyInfoList.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return mStudyInfoList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.study_adp_infores, parent, false));
        mHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StudyInfoEntity entity = mStudyInfoList.get(position);
        // A recycled holder may still show the last row's ring, follow its download or keep the
        // blue completed colour, so all three are reset before the new row is set up.
        holder.studyPbDownload.setVisibility(View.GONE);
        DownloadTaskManager.getImpl().removeViewHolder(holder);
        holder.studyTvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
        switch (entity.mType) {
            case 0:
            case 2:
            case 4:
                holder.studyIvImg.setBackgroundResource(R.drawable.study_info_res);
                // Header types 0, 2 and 4 divide by 2 to pick the first, second or third entry of
                // study_res_titles.
                holder.studyTvTitle.setText(mContext.getResources().getStringArray(R.array.study_res_titles)[entity.mType / 2]);
                break;
            case 1:
            case 3:
                holder.studyIvImg.setBackgroundResource(R.drawable.study_info_test_res);
                // Test rows of types 1 and 3 must have mCourseExamEntity set.
                holder.studyTvTitle.setText(entity.mCourseExamEntity.getModuleName());
                break;
            default:
                // Type 5 and any type not listed above land here and must have mCourseResEntity
                // set.
                CourseResEntity res = entity.mCourseResEntity;
                holder.studyTvTitle.setText(res.getModuleName());
                if (res.getCompletedFlag() == 1) {
                    holder.studyTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_0079FF));
                }
                // contains compares with CourseResEntity's equals, so the video list must hold an
                // entry equal to this row's resource; only then is the holder handed to the
                // download manager.
                if (mVideoResList != null && mVideoResList.contains(res)) {
                    holder.studyIvImg.setBackgroundResource(R.drawable.study_info_res_video);
                    DownloadTaskManager.getImpl().setViewHolder(res, holder);
                } else {
                    holder.studyIvImg.setBackgroundResource(R.drawable.study_info_res_test);
                }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the row is tapped, not captured at bind, so it
                    // stays right if rows move. The parent passed is null and the id is 0.
                    mOnItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), 0L);
                }
            }
        });
    }

    static class ViewHolder extends DownloadItemViewHolder {
        final ImageView studyIvImg;
        final TextView studyTvTitle;
        final RingProgressBar studyPbDownload;

        ViewHolder(View view) {
            super(view);
            studyIvImg = view.findViewById(R.id.study_iv_img);
            studyTvTitle = view.findViewById(R.id.study_tv_title);
            studyPbDownload = view.findViewById(R.id.study_pb_download);
        }

        /**
         * Running and paused downloads show their real progress in blue or grey. Finish and error
         * both draw a full ring of 100, told apart only by colour: green or red.
         */
        private void show(int progress, int color) {
            studyPbDownload.setVisibility(View.VISIBLE);
            studyPbDownload.setCricleProgressColor(color);
            studyPbDownload.setProgress(progress);
        }

        @Override
        public void updateDownloadProgress(int progress) {
            show(progress, 0xFF0079FF);
        }

        @Override
        public void updateDownloadPaused(int progress) {
            show(progress, 0xFF999999);
        }

        @Override
        public void onFinish() {
            show(100, 0xFF46BC62);
        }

        @Override
        public void onError() {
            show(100, 0xFFEE524D);
        }
    }

    /** One row: its type and the test or resource it shows. */
    public static class StudyInfoEntity {
        public int mType;
        public CourseResEntity mCourseResEntity;
        /**
         * Set for test rows (types 1 and 3), while mCourseResEntity is set for resource rows.
         */
        public CourseExamEntity mCourseExamEntity;

        /**
         * Only the type is set here; the caller fills in the test or resource that the type needs.
         */
        public StudyInfoEntity(int type) {
            this.mType = type;
        }
    }
}
