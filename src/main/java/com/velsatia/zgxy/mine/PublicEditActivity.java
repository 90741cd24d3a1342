/*
 * Edits one line of text for another screen. initWidget reads the type, network flag, title, hint,
 * length limit and starting text from the intent, and the top-right button calls save. Without the
 * network flag, save returns the trimmed text at once. With it, the text goes to the server as a
 * nickname or signature. Only after code 0 is the cached login user changed, written out by
 * saveLoginUser and the result returned. saveLoginUser is static and package-visible, so it needs
 * no instance.
 */
package com.velsatia.zgxy.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.api.UpdateUserInfoApiResponse;
import com.velsatia.zgxy.model.app.UserEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.SerializableUtil;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.StringTextWatcher;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.io.IOException;

/**
 * Edits one text ("etContent", at most "inputLength" characters, "title", "etHint"). With "isNet"
 * the text of "type" (nickname, signature) is saved on the server and in the stored user; the
 * screen then returns RESULT_OK with the text as "etContent". An empty text is refused.
 */
public class PublicEditActivity extends BaseActivityWithTop {

    /**
     * Values of the ACTIVITY_TYPE extra. Any type other than TYPE_NICKNAME, including the default
     * 0, is saved as the signature.
     */
    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_SIGN = 2;

    private EditText mEtContent;
    private int mType;
    private boolean mIsNet;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_edit;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                save();
            }
        };
    }

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        // With no extras the type is 0 and the network flag is false, so such a launch only hands
        // the text back locally.
        mType = intent.getIntExtra(AppConstants.ACTIVITY_TYPE, 0);
        mIsNet = intent.getBooleanExtra(AppConstants.ACTIVITY_IS_NET, false);
        String title = intent.getStringExtra(AppConstants.ACTIVITY_TITLE);
        setTopBarTitle(title == null ? "" : title);
        setTopRight1Text(R.string.people_edit_save);
        mEtContent = findViewById(R.id.et_edit_content);
        mEtContent.setHint(intent.getStringExtra(AppConstants.ACTIVITY_ET_HINT));
        // A limit of 0 or less, including a missing extra, adds no length watcher.
        int length = intent.getIntExtra("inputLength", 0);
        if (length > 0) {
            mEtContent.addTextChangedListener(new StringTextWatcher(mEtContent, length)
                    .setHint(getString(R.string.people_edit_beyond, length)));
        }
        String content = intent.getStringExtra(AppConstants.ACTIVITY_ET_CONTENT);
        if (content != null) {
            mEtContent.setText(content);
            // Moves the cursor to the end of the given text, so typing continues after it.
            mEtContent.setSelection(mEtContent.getText().length());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View v) {
    }

    private void save() {
        // Trimming comes first, so text of only spaces becomes empty before the check. The
        // returned or saved text never starts or ends with spaces.
        final String content = mEtContent.getText().toString().trim();
        if (StrUtil.isEmpty(content)) {
            ToastUtil.showToast(getApplicationContext(), R.string.people_edit_empty);
            return;
        }
        if (!mIsNet) {
            finishWith(content);
            return;
        }
        IMineActionImpl action = new IMineActionImpl(getApplicationContext());
        IApiCallbackListener<UpdateUserInfoApiResponse> listener = new IApiCallbackListener<UpdateUserInfoApiResponse>() {
            @Override
            public void onSuccess(UpdateUserInfoApiResponse response) {
                dismissDialog();
                if (response.getCode() != 0) {
                    ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                    return;
                }
                // The server already holds the new value here. The cached user is changed in place
                // and written out; if no user is cached, only the result is returned.
                UserEntity user = AppConstants.getLoginUserEntity(getApplicationContext());
                if (user != null) {
                    if (mType == TYPE_NICKNAME) user.setNickName(content);
                    else user.setSign(content);
                    saveLoginUser(getApplicationContext());
                }
                finishWith(content);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        };
        // The dialog is shown only on the network path, and both callbacks dismiss it.
        showProgressDialog(R.string.alert_load_ing);
        if (mType == TYPE_NICKNAME) {
            action.saveMineNickname(content, listener);
        } else {
            action.saveMineSign(content, listener);
        }
    }

    private void finishWith(String content) {
        // The caller reads the text back under the same ACTIVITY_ET_CONTENT key it used to pass
        // the starting text.
        setResult(RESULT_OK, new Intent().putExtra(AppConstants.ACTIVITY_ET_CONTENT, content));
        finish();
    }

    /** Stores the logged-in user again after a change to its profile. */
    static void saveLoginUser(Context context) {
        // Serializes the current login user to a string and writes it under fixed preference keys.
        // If serialization throws an IOException, it is logged and nothing is written, so the
        // stored value stays as it was.
        try {
            SharedpreferencesUtil.write(context, "SP_USER", "SP_USER_NAME",
                    SerializableUtil.obj2Str(AppConstants.getLoginUserEntity(context)));
        } catch (IOException e) {
            MyLog.e(e);
        }
    }
}
