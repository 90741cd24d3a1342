/*
 * Binds and unbinds the month label of the file list header holder: bind looks up the required
 * view in the source and casts it into the field, and unbind sets the field back to null.
 */
package com.velsatia.zgxy.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

/**
 * Connects ViewHolder.mTvMonth to the view with id mine_file_tv_month.
 */
public class MineFileActivity$ViewHolder$$ViewBinder<T extends com.velsatia.zgxy.mine.MineFileActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_file_tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.mine_file_tv_month, "field 'mTvMonth'");
  }

  @Override public void unbind(T target) {
    target.mTvMonth = null;
  }
}
