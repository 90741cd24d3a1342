/*
 * Connects each field of a TrainScheduleAdapter row holder to its view in the row layout. bind
 * looks up six views by id in the source and casts each one to its field's type, and unbind sets
 * the same six fields back to null. TrainViewHolder's constructor runs this binding through
 * ButterKnife.bind, so the fields are filled before the adapter writes into them.
 */
package com.velsatia.zgxy.train.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class TrainScheduleAdapter$TrainViewHolder$$ViewBinder<T extends TrainScheduleAdapter.TrainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field name when the id is missing from the
    // row, so a layout that drops one of these views shows up here and not as a later null field.
    view = finder.findRequiredView(source, R.id.tv_titile_train_content_new, "field 'tvTitleContent'");
    target.tvTitleContent = finder.castView(view, R.id.tv_titile_train_content_new, "field 'tvTitleContent'");
    view = finder.findRequiredView(source, R.id.tv_starttime_train_content_new, "field 'tvStartTimeSchedule'");
    target.tvStartTimeSchedule = finder.castView(view, R.id.tv_starttime_train_content_new, "field 'tvStartTimeSchedule'");
    view = finder.findRequiredView(source, R.id.tv_endtime_train_content_new, "field 'tvEndTimeSchedule'");
    target.tvEndTimeSchedule = finder.castView(view, R.id.tv_endtime_train_content_new, "field 'tvEndTimeSchedule'");
    view = finder.findRequiredView(source, R.id.tv_teacher_train_content_new, "field 'tvTeacherSchedule'");
    target.tvTeacherSchedule = finder.castView(view, R.id.tv_teacher_train_content_new, "field 'tvTeacherSchedule'");
    view = finder.findRequiredView(source, R.id.tv_loc_train_content_new, "field 'tvAddressSchedule'");
    target.tvAddressSchedule = finder.castView(view, R.id.tv_loc_train_content_new, "field 'tvAddressSchedule'");
    view = finder.findRequiredView(source, R.id.iv_sign_schedule, "field 'ivSignSchedule'");
    target.ivSignSchedule = finder.castView(view, R.id.iv_sign_schedule, "field 'ivSignSchedule'");
  }

  @Override public void unbind(T target) {
    // Clearing every field lets the holder drop its references to the row's views.
    target.tvTitleContent = null;
    target.tvStartTimeSchedule = null;
    target.tvEndTimeSchedule = null;
    target.tvTeacherSchedule = null;
    target.tvAddressSchedule = null;
    target.ivSignSchedule = null;
  }
}
