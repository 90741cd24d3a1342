/*
 * Fills the list row holder's fields from the row view by id and empties them again on unbind.
 * findRequiredView fails with the given field description if an id is missing from the layout.
 * castView converts the found view to the field's type.
 */
package com.velsatia.zgxy.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MentorListAdapter$ViewHolder$$ViewBinder<T extends com.velsatia.zgxy.teacher.adapter.MentorListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mentor_name, "field 'tvMentorName'");
    target.tvMentorName = finder.castView(view, R.id.tv_mentor_name, "field 'tvMentorName'");
    view = finder.findRequiredView(source, R.id.tv_mentor_studentname, "field 'tvMentorStudentName'");
    target.tvMentorStudentName = finder.castView(view, R.id.tv_mentor_studentname, "field 'tvMentorStudentName'");
    view = finder.findRequiredView(source, R.id.tv_mentor_teachername, "field 'tvMentorTeacherName'");
    target.tvMentorTeacherName = finder.castView(view, R.id.tv_mentor_teachername, "field 'tvMentorTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_mentor_date, "field 'tvMentorDate'");
    target.tvMentorDate = finder.castView(view, R.id.tv_mentor_date, "field 'tvMentorDate'");
    view = finder.findRequiredView(source, R.id.tv_mentor_state, "field 'tvMentorState'");
    target.tvMentorState = finder.castView(view, R.id.tv_mentor_state, "field 'tvMentorState'");
    // The separator is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // The empty-list text is bound like the other fields, so the row layout must contain it too.
    view = finder.findRequiredView(source, R.id.tv_mentor_no_data, "field 'tvMentorNoData'");
    target.tvMentorNoData = finder.castView(view, R.id.tv_mentor_no_data, "field 'tvMentorNoData'");
  }

  /**
   * Nulls each of the seven fields, so the holder no longer keeps the row's views.
   */
  @Override
  public void unbind(T target) {
    target.tvMentorName = null;
    target.tvMentorStudentName = null;
    target.tvMentorTeacherName = null;
    target.tvMentorDate = null;
    target.tvMentorState = null;
    target.line = null;
    target.tvMentorNoData = null;
  }
}
