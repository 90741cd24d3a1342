/*
 * Binds the view R.id.recyclerview in the layout to the fragment's recyclerview field, and clears
 * that field again on unbind.
 */
package com.velsatia.zgxy.study;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class StudyInfoDescFragment$$ViewBinder<T extends StudyInfoDescFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with this description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
  }
}
