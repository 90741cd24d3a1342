/*
 * Sets the fragment's recyclerview field to the view with id recyclerview in bind and clears it to
 * null in unbind, so the field may only be used between the two.
 */
package com.velsatia.zgxy.train;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class TrainClassResFragment$$ViewBinder<T extends com.velsatia.zgxy.train.TrainClassResFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
  }
}
