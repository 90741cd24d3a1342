/*
 * Fills the four view fields of a TrainClassResAdapter row holder from its item view and clears
 * them in unbind.
 */
package com.velsatia.zgxy.train.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class TrainClassResAdapter$ViewHolder$$ViewBinder<T extends com.velsatia.zgxy.train.adapter.TrainClassResAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the row layout, since findRequiredView fails otherwise. castView gives
   * each view the type of its field, so the field types must match the layout's views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.study_rl, "field 'studyRl'");
    target.studyRl = finder.castView(view, R.id.study_rl, "field 'studyRl'");
    view = finder.findRequiredView(source, R.id.study_pb_download, "field 'studyPbDownload'");
    target.studyPbDownload = finder.castView(view, R.id.study_pb_download, "field 'studyPbDownload'");
    view = finder.findRequiredView(source, R.id.study_tv_title, "field 'studyTvTitle'");
    target.studyTvTitle = finder.castView(view, R.id.study_tv_title, "field 'studyTvTitle'");
    view = finder.findRequiredView(source, R.id.study_iv_img, "field 'studyIvImg'");
    target.studyIvImg = finder.castView(view, R.id.study_iv_img, "field 'studyIvImg'");
  }

  /**
   * After unbind the holder has no view references until bind runs again.
   */
  @Override public void unbind(T target) {
    target.studyRl = null;
    target.studyPbDownload = null;
    target.studyTvTitle = null;
    target.studyIvImg = null;
  }
}
