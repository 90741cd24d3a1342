/*
 * Binds the six views of an error-test row into ExamineErrorTestAdapter.ViewHolder: the name,
 * state, delete icon, date, error total and question total. bind finds each required view by id in
 * source, casts it and assigns the matching holder field. The field description passed with each
 * lookup names the field in the error raised when a view is absent.
 */
package com.velsatia.zgxy.examine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineErrorTestAdapter$ViewHolder$$ViewBinder<T extends ExamineErrorTestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_examine_name, "field 'tvExamineName'");
    target.tvExamineName = finder.castView(view, R.id.tv_examine_name, "field 'tvExamineName'");
    view = finder.findRequiredView(source, R.id.tv_examine_state, "field 'tvExamineState'");
    target.tvExamineState = finder.castView(view, R.id.tv_examine_state, "field 'tvExamineState'");
    view = finder.findRequiredView(source, R.id.iv_examine_delete, "field 'ivExamineDelete'");
    target.ivExamineDelete = finder.castView(view, R.id.iv_examine_delete, "field 'ivExamineDelete'");
    view = finder.findRequiredView(source, R.id.tv_examine_date, "field 'tvExamineDate'");
    target.tvExamineDate = finder.castView(view, R.id.tv_examine_date, "field 'tvExamineDate'");
    view = finder.findRequiredView(source, R.id.tv_examine_errortotal, "field 'tvExamineErrorTotal'");
    target.tvExamineErrorTotal = finder.castView(view, R.id.tv_examine_errortotal, "field 'tvExamineErrorTotal'");
    view = finder.findRequiredView(source, R.id.tv_examine_testtotal, "field 'tvExamineTestTotal'");
    target.tvExamineTestTotal = finder.castView(view, R.id.tv_examine_testtotal, "field 'tvExamineTestTotal'");
  }

  /**
   * Clears all six fields that bind set, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.tvExamineName = null;
    target.tvExamineState = null;
    target.ivExamineDelete = null;
    target.tvExamineDate = null;
    target.tvExamineErrorTotal = null;
    target.tvExamineTestTotal = null;
  }
}
