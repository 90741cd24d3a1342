/*
 * Fills the rows of the mentoring list from MentorListEntity objects through BaseListAdapter. The
 * base class takes the layout and holder from getLayout and getViewHolder and calls
 * initializeViews for each row. An entity whose teachmstId is -1 marks an empty-list row that
 * shows only the no-data text. Any other entity shows the name, learner, master, status and
 * standard period.
 */
package com.velsatia.zgxy.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.teacher.MentorListEntity;

import java.text.NumberFormat;
import java.util.List;

/**
 * <pre>
 *     desc  : 带教列表
 * </pre>
 */

public class MentorListAdapter extends BaseListAdapter<MentorListEntity> {

    /**
     * Uses the default locale. Grouping is turned off in the constructor so 1200 prints as "1200",
     * and zero fractions drop, so 2.0 prints as "2".
     */
    private NumberFormat mNumberFormat = NumberFormat.getNumberInstance();

    public MentorListAdapter(Context context, List<MentorListEntity> models) {
        super(context, models);
        mNumberFormat.setGroupingUsed(false);
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayout() {
        return R.layout.mentor_adp_item;
    }

    @Override
    protected void initializeViews(MentorListEntity object, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder mentorHolder = (ViewHolder) holder;
        // Each visibility is set on every bind, in both directions, because a recycled row may
        // last have shown the other kind of entity.
        mentorHolder.tvMentorName.setVisibility(object.getTeachmstId() == -1 ? View.GONE : View.VISIBLE);
        mentorHolder.tvMentorStudentName.setVisibility(object.getTeachmstId() == -1 ? View.GONE : View.VISIBLE);
        mentorHolder.tvMentorTeacherName.setVisibility(object.getTeachmstId() == -1 ? View.GONE : View.VISIBLE);
        mentorHolder.tvMentorState.setVisibility(object.getTeachmstId() == -1 ? View.GONE : View.VISIBLE);
        mentorHolder.tvMentorDate.setVisibility(object.getTeachmstId() == -1 ? View.GONE : View.VISIBLE);
        mentorHolder.line.setVisibility(object.getTeachmstId() == -1 ? View.GONE : View.VISIBLE);
        mentorHolder.tvMentorNoData.setVisibility(object.getTeachmstId() == -1 ? View.VISIBLE : View.GONE);


        // Hidden views of an empty-list row keep whatever text they had; only real rows get new
        // text.
        if (object.getTeachmstId() != -1) {
            String mentorName = context.getString(R.string.mentor_detail_mentor_name, object.getTrainname());
            String studentName = context.getString(R.string.mentor_detail_studentname, object.getLearnerName());
            String teacherName = context.getString(R.string.mentor_detail_teachername, object.getMasterName());
            mentorHolder.tvMentorName.setText(mentorName);
            mentorHolder.tvMentorStudentName.setText(studentName);
            mentorHolder.tvMentorTeacherName.setText(teacherName);

            String state = context.getString(R.string.mentor_detail_state, object.getCompleteStatus());
            mentorHolder.tvMentorState.setText(state);
            // Example: a standard period of 1500 becomes "1500" before going into the string
            // resource.
            String sp = context.getString(R.string.mentor_detail_standardperiod, mNumberFormat.format(object.getStandardperiod()));
            mentorHolder.tvMentorDate.setText(sp);
        }
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.tv_mentor_name)
        TextView tvMentorName;
        @Bind(R.id.tv_mentor_studentname)
        TextView tvMentorStudentName;
        @Bind(R.id.tv_mentor_teachername)
        TextView tvMentorTeacherName;
        @Bind(R.id.tv_mentor_date)
        TextView tvMentorDate;
        @Bind(R.id.tv_mentor_state)
        TextView tvMentorState;
        @Bind(R.id.line)
        View     line;
        @Bind(R.id.tv_mentor_no_data)
        TextView tvMentorNoData;

        ViewHolder(View view) {
            // Fills the @Bind fields from the row view through the matching view binder.
            ButterKnife.bind(this, view);
        }
    }
}
