package com.velsatia.zgxy.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MineWithAppActivity$$ViewBinder<T extends com.velsatia.zgxy.mine.MineWithAppActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView stop with the quoted field name rather than leave the
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_mine_app_copyright, "field 'tvCopyRight'");
    target.tvCopyRight = finder.castView(view, R.id.tv_mine_app_copyright, "field 'tvCopyRight'");
    view = finder.findRequiredView(source, R.id.iv_mine_app_download, "field 'ivDownloadImageview'");
    target.ivDownloadImageview = finder.castView(view, R.id.iv_mine_app_download, "field 'ivDownloadImageview'");
  }

  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.tvCopyRight = null;
    target.ivDownloadImageview = null;
  }
}
