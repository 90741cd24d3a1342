/*
 * Binds the eight row views of FTFtrainAdapter.TrainViewHolder to their layout ids through
 * ButterKnife's Finder, and clears them on unbind. Each field is found in the source view and cast
 * to the field's declared type.
 */
package com.velsatia.zgxy.train.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class FTFtrainAdapter$TrainViewHolder$$ViewBinder<T extends FTFtrainAdapter.TrainViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks the id up in source, then casts it to the field's type. findRequiredView
   * throws when the row layout lacks the id, and the quoted field name identifies the missing view
   * in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_loc_train_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_loc_train_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_title_train_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_title_train_type, "field 'tvType'");
  }

  /**
   * Nulls all eight fields that bind set. The position field is not touched, because ButterKnife
   * does not bind it.
   */
  @Override public void unbind(T target) {
    target.tvTitleContent = null;
    target.tvStartTimeSchedule = null;
    target.tvEndTimeSchedule = null;
    target.tvTeacherSchedule = null;
    target.tvAddressSchedule = null;
    target.ivSignSchedule = null;
    target.tvScore = null;
    target.tvType = null;
  }
}
