/*
 * Binds the settings screen's views to fields of the activity. bind looks up each required view in
 * the source by its id and casts it into the target's field. unbind sets the same ten fields back
 * to null. bind must run before the activity reads any of these fields, and unbind drops the
 * references so the activity no longer holds the views.
 */
package com.velsatia.zgxy.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MineSettingActivity$$ViewBinder<T extends com.velsatia.zgxy.mine.MineSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView stops with the quoted field description when the
   * id is not in source. castView then converts the view to the field's type, naming the same
   * field if that conversion fails. The pairs are independent of each other, so their order only
   * decides which missing view is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_account, "field 'mTvUserAccount'");
    target.mTvUserAccount = finder.castView(view, R.id.tv_user_account, "field 'mTvUserAccount'");
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
    target.mTvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'");
    view = finder.findRequiredView(source, R.id.tv_cancel_login, "field 'mTvCancelLogin'");
    target.mTvCancelLogin = finder.castView(view, R.id.tv_cancel_login, "field 'mTvCancelLogin'");
    view = finder.findRequiredView(source, R.id.btn_set_wifi, "field 'mBtnSetWifi'");
    target.mBtnSetWifi = finder.castView(view, R.id.btn_set_wifi, "field 'mBtnSetWifi'");
    view = finder.findRequiredView(source, R.id.btn_set_voice, "field 'mBtnSetVoice'");
    target.mBtnSetVoice = finder.castView(view, R.id.btn_set_voice, "field 'mBtnSetVoice'");
    view = finder.findRequiredView(source, R.id.ll_modified_password, "field 'mLlModifiedPassword'");
    target.mLlModifiedPassword = finder.castView(view, R.id.ll_modified_password, "field 'mLlModifiedPassword'");
    view = finder.findRequiredView(source, R.id.ll_checkupdate_with, "field 'mLlCheckWith'");
    target.mLlCheckWith = finder.castView(view, R.id.ll_checkupdate_with, "field 'mLlCheckWith'");
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'mLlClearCache'");
    target.mLlClearCache = finder.castView(view, R.id.ll_clear_cache, "field 'mLlClearCache'");
    view = finder.findRequiredView(source, R.id.ll_set_with, "field 'mLlSetWith'");
    target.mLlSetWith = finder.castView(view, R.id.ll_set_with, "field 'mLlSetWith'");
    view = finder.findRequiredView(source, R.id.iv_dot, "field 'ivDot'");
    target.ivDot = finder.castView(view, R.id.iv_dot, "field 'ivDot'");
  }

  /**
   * Clears exactly the fields that bind assigns, so a view added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.mTvUserAccount = null;
    target.mTvCacheSize = null;
    target.mTvCancelLogin = null;
    target.mBtnSetWifi = null;
    target.mBtnSetVoice = null;
    target.mLlModifiedPassword = null;
    target.mLlCheckWith = null;
    target.mLlClearCache = null;
    target.mLlSetWith = null;
    target.ivDot = null;
  }
}
