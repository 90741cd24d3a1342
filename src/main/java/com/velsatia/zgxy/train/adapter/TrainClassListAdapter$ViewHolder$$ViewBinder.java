/*
 * Binds the six views of a training-class list row into TrainClassListAdapter.ViewHolder and
 * clears them again. bind looks up each id with findRequiredView and then casts the view to the
 * field's type; unbind sets every field to null so the holder no longer references the row's
 * views.
 */
package com.velsatia.zgxy.train.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

// Generated code from Butter Knife. Do not modify!
public class TrainClassListAdapter$ViewHolder$$ViewBinder<T extends TrainClassListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field description ends up in the error Butter Knife raises when this id is
    // missing from the row or the cast fails, so it names the field at fault.
    view = finder.findRequiredView(source, R.id.study_iv_img, "field 'studyIvImg'");
    target.studyIvImg = finder.castView(view, R.id.study_iv_img, "field 'studyIvImg'");
    view = finder.findRequiredView(source, R.id.study_tv_title, "field 'studyTvTitle'");
    target.studyTvTitle = finder.castView(view, R.id.study_tv_title, "field 'studyTvTitle'");
    view = finder.findRequiredView(source, R.id.study_tv_subtitle, "field 'studyTvSubtitle'");
    target.studyTvSubtitle = finder.castView(view, R.id.study_tv_subtitle, "field 'studyTvSubtitle'");
    view = finder.findRequiredView(source, R.id.study_tv_date, "field 'studyTvDate'");
    target.studyTvDate = finder.castView(view, R.id.study_tv_date, "field 'studyTvDate'");
    view = finder.findRequiredView(source, R.id.study_tv_type, "field 'studyTvType'");
    target.studyTvType = finder.castView(view, R.id.study_tv_type, "field 'studyTvType'");
    view = finder.findRequiredView(source, R.id.study_tv_progress, "field 'studyTvProgress'");
    target.studyTvProgress = finder.castView(view, R.id.study_tv_progress, "field 'studyTvProgress'");
  }

  /**
   * After unbind the holder has to be bound again before any of its views are used.
   */
  @Override public void unbind(T target) {
    target.studyIvImg = null;
    target.studyTvTitle = null;
    target.studyTvSubtitle = null;
    target.studyTvDate = null;
    target.studyTvType = null;
    target.studyTvProgress = null;
  }
}
