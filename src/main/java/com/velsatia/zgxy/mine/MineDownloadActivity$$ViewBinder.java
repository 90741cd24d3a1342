/*
 * Binds MineDownloadActivity's mPtrFrameLayout, mLoadMoreListView and mRlTitle to views found by
 * id. The finder fails, naming the quoted field, when a view is missing or has the wrong type.
 * unbind nulls the three fields again so the activity stops holding its views.
 */
package com.velsatia.zgxy.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MineDownloadActivity$$ViewBinder<T extends MineDownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.lv_loadmore_swipe, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.lv_loadmore_swipe, "field 'mLoadMoreListView'");
    view = finder.findRequiredView(source, R.id.include_title_rl, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.include_title_rl, "field 'mRlTitle'");
  }

  @Override public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mLoadMoreListView = null;
    target.mRlTitle = null;
  }
}
