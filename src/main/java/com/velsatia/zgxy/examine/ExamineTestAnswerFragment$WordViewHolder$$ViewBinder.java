/*
 * Binds the et_test_qaetid view to the holder's etTestWord field, so here the field name and the
 * view id differ; unbind sets the field back to null.
 */
package com.velsatia.zgxy.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineTestAnswerFragment$WordViewHolder$$ViewBinder<T extends ExamineTestAnswerFragment.WordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_test_qaetid, "field 'etTestWord'");
    target.etTestWord = finder.castView(view, R.id.et_test_qaetid, "field 'etTestWord'");
  }

  @Override public void unbind(T target) {
    target.etTestWord = null;
  }
}
