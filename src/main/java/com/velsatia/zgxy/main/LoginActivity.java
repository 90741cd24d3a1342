/*
 * Signs the user in, or skips the form when a saved session exists. initData looks for a token in
 * preferences and a stored user, and with both restores the token into CoreConstants and opens the
 * main page. Otherwise the login tap checks the inputs, calls IMineActionImpl.login behind a
 * progress dialog, and on code 0 saves token and user before moving on.
 */
package com.velsatia.zgxy.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivity;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.model.api.LoginApiResponse;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.SerializableUtil;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.io.IOException;

/**
 * 登录：账号和密码。登录成功后保存 token 和用户，进入主页；已保存 token 时直接进入主页。
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_login_account)
    EditText etLoginAccount;
    @Bind(R.id.et_login_password)
    EditText etLoginPassword;
    @Bind(R.id.tv_login)
    TextView tvLogin;

    /**
     * Created on the first login attempt with the application context and reused for later taps.
     */
    private IMineActionImpl mActionImpl;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_login;
    }

    @Override
    protected void initContentView() {
        initRootView();
        setContentView(mRootView);
    }

    @Override
    public void initWidget() {
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String token = SharedpreferencesUtil.readString(this, "SP_TOKEN", "SP_TOKEN_NAME");
        // Both are needed: a saved token without a stored user keeps the login form on screen.
        if (!StrUtil.isEmpty(token) && AppConstants.getLoginUserEntity(this) != null) {
            CoreConstants.TOKEN = token;
            toMain();
        }
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.tv_login) {
            login();
        }
    }

    private void login() {
        // The account is trimmed but the password is taken as typed, so spaces in a password are
        // kept.
        String account = etLoginAccount.getText().toString().trim();
        String password = etLoginPassword.getText().toString();
        if (StrUtil.isEmpty(account)) {
            ToastUtil.showToast(this, R.string.login_account_empty);
            return;
        }
        if (StrUtil.isEmpty(password)) {
            ToastUtil.showToast(this, R.string.login_password_empty);
            return;
        }

        if (mActionImpl == null) {
            mActionImpl = new IMineActionImpl(getApplicationContext());
        }
        showProgressDialog(R.string.login_ing);
        mActionImpl.login(account, password, new IApiCallbackListener<LoginApiResponse>() {
            @Override
            public void onSuccess(LoginApiResponse response) {
                dismissDialog();
                // A delivered reply can still be a rejection: a non-zero code shows the server's
                // description and leaves the user on the form.
                if (response.getCode() == 0) {
                    saveLogin(response);
                    toMain();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failed request only closes the dialog; no message is shown here.
                dismissDialog();
            }
        });
    }

    private void saveLogin(LoginApiResponse response) {
        // The token goes both to CoreConstants, which the action classes send with each request,
        // and to preferences, which initData reads on the next start.
        CoreConstants.TOKEN = response.getToken();
        SharedpreferencesUtil.write(this, "SP_TOKEN", "SP_TOKEN_NAME", response.getToken());
        AppConstants.loginUserEntity = response.getUser();
        try {
            // The user is stored as a serialized string; if that fails the error is only logged
            // and toMain still runs.
            SharedpreferencesUtil.write(this, "SP_USER", "SP_USER_NAME", SerializableUtil.obj2Str(response.getUser()));
        } catch (IOException e) {
            MyLog.e(e);
        }
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the login page off the back stack, so going back from the main page does
        // not return here.
        finish();
    }
}
