/*
 * Binds SearchAllActivity's six view fields to views found by id in source, and clears them again
 * on unbind. For each field, bind asks the finder for the required view and then casts it to the
 * field's declared type. The quoted field description names the field in the finder's error when
 * the view is absent or has another type. unbind sets every bound field back to null, so the
 * activity no longer holds the views.
 */
package com.velsatia.zgxy.main;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class SearchAllActivity$$ViewBinder<T extends SearchAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; only the field assignments keep the views.
    view = finder.findRequiredView(source, R.id.search_tv_cancel, "field 'searchTvCancel'");
    target.searchTvCancel = finder.castView(view, R.id.search_tv_cancel, "field 'searchTvCancel'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
    target.searchLl = finder.castView(view, R.id.search_ll, "field 'searchLl'");
    view = finder.findRequiredView(source, R.id.search_tv_title, "field 'searchTvTitle'");
    target.searchTvTitle = finder.castView(view, R.id.search_tv_title, "field 'searchTvTitle'");
    view = finder.findRequiredView(source, R.id.include_content_fl, "field 'includeContentFl'");
    target.includeContentFl = finder.castView(view, R.id.include_content_fl, "field 'includeContentFl'");
  }

  @Override public void unbind(T target) {
    target.searchTvCancel = null;
    target.searchEt = null;
    target.searchTv = null;
    target.searchLl = null;
    target.searchTvTitle = null;
    target.includeContentFl = null;
  }
}
