/*
 * Connects the five views of one MineFileDetailAdapter row to its ViewHolder. bind looks up each
 * view by id and assigns it, casting to ImageView for the icon and label fields. unbind sets the
 * same five fields back to null so the holder drops its view references.
 */
package com.velsatia.zgxy.mine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MineFileDetailAdapter$ViewHolder$$ViewBinder<T extends MineFileDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the row layout, and the quoted text names the
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.mine_file_iv_ico, "field 'ivTypeImage'");
    target.ivTypeImage = finder.castView(view, R.id.mine_file_iv_ico, "field 'ivTypeImage'");
    view = finder.findRequiredView(source, R.id.mine_file_iv_text, "field 'ivTypeText'");
    target.ivTypeText = finder.castView(view, R.id.mine_file_iv_text, "field 'ivTypeText'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.mine_file_course_bg, "field 'bg'");
    target.bg = view;
  }

  @Override public void unbind(T target) {
    target.line1 = null;
    target.ivTypeImage = null;
    target.ivTypeText = null;
    target.line2 = null;
    target.bg = null;
  }
}
