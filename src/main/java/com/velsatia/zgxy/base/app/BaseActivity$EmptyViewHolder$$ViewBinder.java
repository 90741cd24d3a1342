/*
 * Fills the empty view holder's four fields (an image, a text, a pull-to-refresh frame and a list)
 * from its view by id, and nulls them on unbind.
 */
package com.velsatia.zgxy.base.app;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class BaseActivity$EmptyViewHolder$$ViewBinder<T extends com.velsatia.zgxy.base.app.BaseActivity.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_empty, "field 'ivImgEmpty'");
    target.ivImgEmpty = finder.castView(view, R.id.iv_img_empty, "field 'ivImgEmpty'");
    view = finder.findRequiredView(source, R.id.tv_content_empty, "field 'tvContentEmpty'");
    target.tvContentEmpty = finder.castView(view, R.id.tv_content_empty, "field 'tvContentEmpty'");
    // The pull-to-refresh field takes the include_empty_ptr view, cast to whatever type the field
    // declares.
    view = finder.findRequiredView(source, R.id.include_empty_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.include_empty_ptr, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.include_empty_lv, "field 'includeEmptyLv'");
    target.includeEmptyLv = finder.castView(view, R.id.include_empty_lv, "field 'includeEmptyLv'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields stops the holder from referring to the views.
    target.ivImgEmpty = null;
    target.tvContentEmpty = null;
    target.mPtrFrameLayout = null;
    target.includeEmptyLv = null;
  }
}
