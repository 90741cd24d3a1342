/*
 * Binds the name, date and state text views of an exam list row, by the ids tv_examine_name,
 * tv_examine_date and tv_examine_state, to the holder's fields. Each lookup is required and names
 * its field in the error when the view is absent; unbind resets the three fields to null.
 */
package com.velsatia.zgxy.examine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class NewExamineTestAdapter$ViewHolder$$ViewBinder<T extends NewExamineTestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_examine_name, "field 'tvExamineName'");
    target.tvExamineName = finder.castView(view, R.id.tv_examine_name, "field 'tvExamineName'");
    view = finder.findRequiredView(source, R.id.tv_examine_date, "field 'tvExamineDate'");
    target.tvExamineDate = finder.castView(view, R.id.tv_examine_date, "field 'tvExamineDate'");
    view = finder.findRequiredView(source, R.id.tv_examine_state, "field 'tvExamineState'");
    target.tvExamineState = finder.castView(view, R.id.tv_examine_state, "field 'tvExamineState'");
  }

  @Override public void unbind(T target) {
    target.tvExamineName = null;
    target.tvExamineDate = null;
    target.tvExamineState = null;
  }
}
