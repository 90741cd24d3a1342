/*
 * Connects the fragment's loadMoreListView field to the view with id recyclerview when bind runs,
 * and clears that field again in unbind.
 */
package com.velsatia.zgxy.train.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class  TrainOfflineExamineFragment$$ViewBinder<T extends com.velsatia.zgxy.train.frag.TrainOfflineExamineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the layout has no recyclerview view.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'loadMoreListView'");
    target.loadMoreListView = finder.castView(view, R.id.recyclerview, "field 'loadMoreListView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference here lets the fragment release the view after unbinding.
    target.loadMoreListView = null;
  }
}
