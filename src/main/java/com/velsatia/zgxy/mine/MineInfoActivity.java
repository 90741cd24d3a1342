/*
 * Shows a user's profile loaded from the server and lets the nickname, signature and avatar be
 * changed. initData reads the user id and calls requestData; a successful reply is stored in
 * mDetail and drawn by showDetail, and clicks are ignored until then. Nickname and signature open
 * an edit screen for a result, and any OK result reloads the whole profile. The avatar click picks
 * an image, copies it into the cache, uploads it, updates the stored login user and reloads.
 * MineOtherInfoActivity reuses the protected fields and methods.
 */
package com.velsatia.zgxy.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.api.MineDetailApiResponse;
import com.velsatia.zgxy.model.api.UpdateUserInfoApiResponse;
import com.velsatia.zgxy.model.app.UserEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.IntentJumpUtil;
import com.velsatia.zgxy.utils.ViewUtils;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;
import com.velsatia.zgxy.utils.widget.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息: my profile from the server ("id" = my user id, "title" = the top title). The nickname
 * and the signature open PublicEditActivity; the avatar picks a picture and uploads it.
 */
public class MineInfoActivity extends BaseActivityWithTop {

    /**
     * Request codes that tell onActivityResult whether an edit or an image pick has returned.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_HEAD = 2;
    private static final int NICKNAME_LENGTH = 10;
    private static final int SIGN_LENGTH = 30;

    protected IMineActionImpl mActionImpl;
    protected MineDetailApiResponse mDetail;
    protected int mUserId;
    protected CircleImageView mCivHead;
    protected TextView mTvAttention;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_info;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        String title = getIntent().getStringExtra(AppConstants.ACTIVITY_TITLE);
        // An empty or missing title falls back to the default profile title.
        setTopBarTitle(StrUtil.isEmpty(title) ? getString(R.string.people_info_title) : title);
        mCivHead = findViewById(R.id.civ_info_head);
        mTvAttention = findViewById(R.id.tv_info_attention);
        mCivHead.setOnClickListener(this);
        findViewById(R.id.ll_info_nickname).setOnClickListener(this);
        findViewById(R.id.ll_info_sign).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Becomes 0 when the intent has no id, and the request is then sent with 0.
        mUserId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, 0);
        mActionImpl = new IMineActionImpl(getApplicationContext());
        requestData();
    }

    protected void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getMineDetail(mUserId, new IApiCallbackListener<MineDetailApiResponse>() {
            @Override
            public void onSuccess(MineDetailApiResponse response) {
                dismissDialog();
                // Only a code-0 reply replaces mDetail; on any other code, the previous detail, if
                // there is one, stays on screen and the server's message is shown as a toast.
                if (response.getCode() == 0) {
                    mDetail = response;
                    showDetail();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });
    }

    protected void showDetail() {
        ViewUtils.setHeadImg(mCivHead, mDetail.getUserImg());
        setText(R.id.tv_info_nickname, mDetail.getNickName());
        setText(R.id.tv_info_name, mDetail.getUserName());
        setText(R.id.tv_info_sex, mDetail.getSex());
        // A null or empty department or post is each passed as an empty string, and trimming
        // removes any blank this leaves at either end of the formatted text.
        setText(R.id.tv_info_depart, getString(R.string.people_depart_post,
                StrUtil.isEmpty(mDetail.getDepartName()) ? "" : mDetail.getDepartName(),
                StrUtil.isEmpty(mDetail.getPostName()) ? "" : mDetail.getPostName()).trim());
        setText(R.id.tv_info_sign, mDetail.getSign());
        setText(R.id.tv_info_zan, String.valueOf(mDetail.getZanTotal()));
    }

    /**
     * Shows null as empty text; every id passed here must belong to a TextView, or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    @Override
    public void onWidgetClick(View v) {
        // Before the first successful load there is no detail to fill the edit screens with, so
        // taps are ignored.
        if (mDetail == null) return;
        switch (v.getId()) {
            case R.id.ll_info_nickname:
                startActivityForResult(IntentJumpUtil.getJumpEditIntent(this, PublicEditActivity.TYPE_NICKNAME,
                        IntentJumpUtil.getJumpParam(mUserId, NICKNAME_LENGTH, getString(R.string.people_edit_nickname),
                                mDetail.getNickName(), getString(R.string.people_edit_nickname_hint)), true), REQUEST_EDIT);
                break;
            case R.id.ll_info_sign:
                startActivityForResult(IntentJumpUtil.getJumpEditIntent(this, PublicEditActivity.TYPE_SIGN,
                        IntentJumpUtil.getJumpParam(mUserId, SIGN_LENGTH, getString(R.string.people_edit_sign),
                                mDetail.getSign(), getString(R.string.people_edit_sign_hint)), true), REQUEST_EDIT);
                break;
            case R.id.civ_info_head:
                // Any image type may be picked, and the chosen item's Uri comes back in the result
                // intent.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_HEAD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or pick changes nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_EDIT) {
            // The edited value is not read from the result; the profile is fetched again instead.
            requestData();
        } else if (requestCode == REQUEST_HEAD && data != null && data.getData() != null) {
            uploadHead(data);
        }
    }

    /** Copies the chosen picture into the cache and uploads it as the new avatar. */
    private void uploadHead(Intent data) {
        // The timestamp gives each upload its own file in the cache.
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8192-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException | RuntimeException e) {
            MyLog.e(e);
            ToastUtil.showToast(getApplicationContext(), R.string.people_head_fail);
            return;
        }
        Map<String, File> files = new HashMap<>();
        files.put("fileImg", file);
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.saveMineHeadImg(files, new IApiCallbackListener<UpdateUserInfoApiResponse>() {
            @Override
            public void onSuccess(UpdateUserInfoApiResponse response) {
                dismissDialog();
                if (response.getCode() == 0) {
                    // The stored login user gets the new image url and is saved again; when there
                    // is no login user, only the profile reload happens.
                    UserEntity user = AppConstants.getLoginUserEntity(getApplicationContext());
                    if (user != null) {
                        user.setUserImg(response.getImgUrl());
                        PublicEditActivity.saveLoginUser(getApplicationContext());
                    }
                    requestData();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });
    }
}
