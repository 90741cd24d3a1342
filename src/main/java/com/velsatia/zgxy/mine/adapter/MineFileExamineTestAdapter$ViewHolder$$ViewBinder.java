/*
 * Looks up the name, state and date TextViews of a MineFileExamineTestAdapter row by id and casts
 * each to its holder field. unbind sets those three fields back to null.
 */
package com.velsatia.zgxy.mine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MineFileExamineTestAdapter$ViewHolder$$ViewBinder<T extends MineFileExamineTestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_examine_name, "field 'tvExamineName'");
    target.tvExamineName = finder.castView(view, R.id.tv_examine_name, "field 'tvExamineName'");
    view = finder.findRequiredView(source, R.id.tv_examine_state, "field 'tvExamineState'");
    target.tvExamineState = finder.castView(view, R.id.tv_examine_state, "field 'tvExamineState'");
    view = finder.findRequiredView(source, R.id.tv_examine_date, "field 'tvExamineDate'");
    target.tvExamineDate = finder.castView(view, R.id.tv_examine_date, "field 'tvExamineDate'");
  }

  /**
   * Only the holder's references are cleared; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.tvExamineName = null;
    target.tvExamineState = null;
    target.tvExamineDate = null;
  }
}
