/*
 * Changes the password. initWidget wires the two text fields and registers this activity as the
 * submit button's click listener. onWidgetClick checks that both texts are non-empty, then sends
 * them through a new IMineActionImpl. When the server replies, its message is shown, and only code
 * 0 closes the screen, so a refused change leaves the entries in place for another try.
 */
package com.velsatia.zgxy.mine;

import android.view.View;
import android.widget.EditText;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

/**
 * 我的-修改密码: the old password and the new one; the server checks the old one.
 */
public class ModifiedPasswordActivity extends BaseActivityWithTop {

    private EditText mEtOld;
    private EditText mEtNew;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_modified_password;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.mine_password_title);
        mEtOld = findViewById(R.id.et_old_password);
        mEtNew = findViewById(R.id.et_new_password);
        findViewById(R.id.tv_password_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View v) {
        // Only the submit button is handled; any other view id returns at once.
        if (v.getId() != R.id.tv_password_submit) return;
        String oldPassword = mEtOld.getText().toString();
        String newPassword = mEtNew.getText().toString();
        // The check runs before the progress dialog is shown, so a refused submit leaves no dialog
        // to dismiss.
        if (StrUtil.isEmpty(oldPassword) || StrUtil.isEmpty(newPassword)) {
            ToastUtil.showToast(this, R.string.mine_password_empty);
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        new IMineActionImpl(getApplicationContext()).updatePassword(oldPassword, newPassword,
                new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        dismissDialog();
                        ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                        if (response.getCode() == 0) finish();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // A failed request only closes the dialog; no message is shown and the
                        // screen stays open.
                        dismissDialog();
                    }
                });
    }
}
