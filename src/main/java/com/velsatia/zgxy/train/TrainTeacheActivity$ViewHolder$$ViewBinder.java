/*
 * Binds the seven score-footer views of TrainTeacheActivity.ViewHolder to their layout ids through
 * ButterKnife's Finder, and clears them again on unbind. Each field is found in the source view
 * and cast to the field's declared type.
 */
package com.velsatia.zgxy.train;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class TrainTeacheActivity$ViewHolder$$ViewBinder<T extends TrainTeacheActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks the id up in source, then casts it to the field's type. ButterKnife's
   * findRequiredView throws when the id is absent, and the quoted field name goes into that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacherscore_et, "field 'mEtTeacherScore'");
    target.mEtTeacherScore = finder.castView(view, R.id.teacherscore_et, "field 'mEtTeacherScore'");
    view = finder.findRequiredView(source, R.id.coursescore_et, "field 'mEtCourseScore'");
    target.mEtCourseScore = finder.castView(view, R.id.coursescore_et, "field 'mEtCourseScore'");
    view = finder.findRequiredView(source, R.id.orgscore_et, "field 'mEtOrgScore'");
    target.mEtOrgScore = finder.castView(view, R.id.orgscore_et, "field 'mEtOrgScore'");
    view = finder.findRequiredView(source, R.id.teacherscore_tv, "field 'mTvTeacherScore'");
    target.mTvTeacherScore = finder.castView(view, R.id.teacherscore_tv, "field 'mTvTeacherScore'");
    view = finder.findRequiredView(source, R.id.coursescore_tv, "field 'mTvCourseScore'");
    target.mTvCourseScore = finder.castView(view, R.id.coursescore_tv, "field 'mTvCourseScore'");
    view = finder.findRequiredView(source, R.id.orgscore_tv, "field 'mTvOrgScore'");
    target.mTvOrgScore = finder.castView(view, R.id.orgscore_tv, "field 'mTvOrgScore'");
    view = finder.findRequiredView(source, R.id.tv_score_train, "field 'mTvScoreSubmit'");
    target.mTvScoreSubmit = finder.castView(view, R.id.tv_score_train, "field 'mTvScoreSubmit'");
  }

  /**
   * Nulls all seven fields that bind set, so the holder keeps no references to the inflated footer
   * views.
   */
  @Override public void unbind(T target) {
    target.mEtTeacherScore = null;
    target.mEtCourseScore = null;
    target.mEtOrgScore = null;
    target.mTvTeacherScore = null;
    target.mTvCourseScore = null;
    target.mTvOrgScore = null;
    target.mTvScoreSubmit = null;
  }
}
