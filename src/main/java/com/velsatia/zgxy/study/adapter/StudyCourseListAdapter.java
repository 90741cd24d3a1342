/*
 * Binds each CourseEntity to a row of three text lines: its name, a line of study hours and date
 * range, and its progress as completed over total resources. ViewHolder looks up the row views
 * once per row view, and they are reused on every bind.
 */
package com.velsatia.zgxy.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.List;

/**
 * Course rows: name, study hours, dates ("--" when unknown) and the completed resources.
 */
public class StudyCourseListAdapter extends BaseListAdapter<CourseEntity> {

    public StudyCourseListAdapter(Context context, List<CourseEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.study_adp_course;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(CourseEntity course, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.name.setText(course.getCourseName());
        // Both dates are formatted as yyyy-MM-dd; where DateUtil gives an empty string, "--" is
        // shown in its place, so a course with only a start date shows that date followed by "--".
        String start = DateUtil.getStringByFormat(course.getStartDate(), "yyyy-MM-dd");
        String end = DateUtil.getStringByFormat(course.getEndDate(), "yyyy-MM-dd");
        // The hours text and the date range are joined with two spaces into one TextView.
        h.date.setText(context.getString(R.string.study_info_hours, course.getCreditHours()) + "  "
                + context.getString(R.string.train_detail_date, StrUtil.isEmpty(start) ? "--" : start, StrUtil.isEmpty(end) ? "--" : end));
        // The counts go straight into the format string in this order, e.g. resComplete 3 and
        // resTotal 8 fill its first and second slots.
        h.progress.setText(context.getString(R.string.study_course_progress, course.getResComplete(), course.getResTotal()));
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView progress;

        ViewHolder(View view) {
            name = view.findViewById(R.id.tv_course_name);
            date = view.findViewById(R.id.tv_course_date);
            progress = view.findViewById(R.id.tv_course_progress);
        }
    }
}
