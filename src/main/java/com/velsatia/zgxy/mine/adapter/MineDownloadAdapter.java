/*
 * Lists downloaded courses, each with its name and a count of finished download resources out of
 * the total. The count is recomputed on every bind by asking DownloadTaskManager whether each
 * resource is finished. removeItem deletes from mList and redraws.
 */
package com.velsatia.zgxy.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;

import java.util.List;

/**
 * Downloaded courses: name and how many of their resources' files are here. Works on the
 * caller's list.
 */
public class MineDownloadAdapter extends BaseListAdapter<CourseEntity> {

    public MineDownloadAdapter(Context context, List<CourseEntity> list) {
        super(context, list);
    }

    /**
     * position must be a valid index into mList; otherwise List.remove throws.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_adp_download;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(CourseEntity course, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.name.setText(course.getCourseName());
        // A course with no resource list shows 0 and 0. With 5 resources of which 3 are finished,
        // done is 3 and total is 5, passed in that order to mine_download_count.
        int total = 0, done = 0;
        if (course.getDownloadResList() != null) {
            for (CourseResEntity res : course.getDownloadResList()) {
                total++;
                if (DownloadTaskManager.getImpl().isDownloadFinish(res)) done++;
            }
        }
        h.info.setText(context.getString(R.string.mine_download_count, done, total));
    }

    /**
     * Keeps a row's two texts, so a reused row view does not search its layout again.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        final TextView name;
        final TextView info;

        ViewHolder(View view) {
            name = view.findViewById(R.id.tv_download_name);
            info = view.findViewById(R.id.tv_download_info);
        }
    }
}
