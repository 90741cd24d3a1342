/*
 * Binds the three text views of a survey list row, tv_survey_name, tv_survey_date and
 * tv_survey_status, to the holder's fields of matching names, each through a required lookup that
 * fails with the field name when the view is missing. unbind sets all three fields to null so the
 * holder no longer keeps the row's views.
 */
package com.velsatia.zgxy.examine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineSurveyAdapter$ViewHolder$$ViewBinder<T extends ExamineSurveyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_survey_name, "field 'tvSurveyName'");
    target.tvSurveyName = finder.castView(view, R.id.tv_survey_name, "field 'tvSurveyName'");
    view = finder.findRequiredView(source, R.id.tv_survey_date, "field 'tvSurveyDate'");
    target.tvSurveyDate = finder.castView(view, R.id.tv_survey_date, "field 'tvSurveyDate'");
    view = finder.findRequiredView(source, R.id.tv_survey_status, "field 'tvSurveyStatus'");
    target.tvSurveyStatus = finder.castView(view, R.id.tv_survey_status, "field 'tvSurveyStatus'");
  }

  @Override public void unbind(T target) {
    target.tvSurveyName = null;
    target.tvSurveyDate = null;
    target.tvSurveyStatus = null;
  }
}
