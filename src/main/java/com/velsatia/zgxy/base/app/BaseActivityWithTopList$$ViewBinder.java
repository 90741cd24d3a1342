/*
 * Copies the list's two views from the inflated layout into the screen's fields when bind runs,
 * and sets the same two fields back to null when unbind runs.
 */
package com.velsatia.zgxy.base.app;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class BaseActivityWithTopList$$ViewBinder<T extends com.velsatia.zgxy.base.app.BaseActivityWithTopList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if this id is absent, so the bound view
    // must hold both ids.
    view = finder.findRequiredView(source, R.id.include_ptr_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.include_ptr_frame, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.include_ptr_lv, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.include_ptr_lv, "field 'mLoadMoreListView'");
  }

  @Override public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mLoadMoreListView = null;
  }
}
