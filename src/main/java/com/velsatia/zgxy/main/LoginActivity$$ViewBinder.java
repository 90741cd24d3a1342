/*
 * Binds the account and password inputs and the login button's text view of the login screen to
 * the activity's etLoginAccount, etLoginPassword and tvLogin fields. Each lookup is required, so a
 * missing view fails with that field's name; unbind sets all three fields back to null.
 */
package com.velsatia.zgxy.main;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class LoginActivity$$ViewBinder<T extends com.velsatia.zgxy.main.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_account, "field 'etLoginAccount'");
    target.etLoginAccount = finder.castView(view, R.id.et_login_account, "field 'etLoginAccount'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.et_login_password, "field 'etLoginPassword'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
  }

  @Override public void unbind(T target) {
    target.etLoginAccount = null;
    target.etLoginPassword = null;
    target.tvLogin = null;
  }
}
