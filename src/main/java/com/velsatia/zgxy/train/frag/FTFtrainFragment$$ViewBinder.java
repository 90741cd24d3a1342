/*
 * Attaches FTFtrainFragment's loadMoreListView field to the view with id recyclerview, cast to
 * RecyclerView, and clears the field on unbind. Binding fails with an error naming the field if
 * that id is absent.
 */
package com.velsatia.zgxy.train.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class FTFtrainFragment$$ViewBinder<T extends com.velsatia.zgxy.train.frag.FTFtrainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'loadMoreListView'");
    target.loadMoreListView = finder.castView(view, R.id.recyclerview, "field 'loadMoreListView'");
  }

  @Override public void unbind(T target) {
    target.loadMoreListView = null;
  }
}
