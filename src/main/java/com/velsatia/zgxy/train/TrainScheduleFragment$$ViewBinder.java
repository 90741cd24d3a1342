/*
 * Binds the view with id recyclerview to the fragment's loadMoreListView field, failing if the
 * layout lacks that id, and sets the field back to null in unbind.
 */
package com.velsatia.zgxy.train;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class TrainScheduleFragment$$ViewBinder<T extends com.velsatia.zgxy.train.TrainScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'loadMoreListView'");
    target.loadMoreListView = finder.castView(view, R.id.recyclerview, "field 'loadMoreListView'");
  }

  @Override public void unbind(T target) {
    target.loadMoreListView = null;
  }
}
