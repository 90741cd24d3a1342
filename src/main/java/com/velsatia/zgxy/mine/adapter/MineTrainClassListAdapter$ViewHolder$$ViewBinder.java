/*
 * Connects the six row views of MineTrainClassListAdapter to its ViewHolder. bind finds each
 * required id in source and casts it to the field type, one ImageView and five TextViews. unbind
 * nulls all six fields.
 */
package com.velsatia.zgxy.mine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MineTrainClassListAdapter$ViewHolder$$ViewBinder<T extends MineTrainClassListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the target field, so a missing id in the row layout can be
    // traced to it.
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
   * After this the holder no longer references any row view, including the subtitle that
   * initializeViews never sets.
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
