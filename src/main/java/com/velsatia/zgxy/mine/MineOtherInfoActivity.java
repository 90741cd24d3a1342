/*
 * Reuses the profile screen for another user: the same load and display, with the edit arrows
 * hidden and a follow button instead of editing. Every click except on that button is dropped, so
 * nickname, signature and avatar taps do nothing here. The button toggles following on the server,
 * and a success stores the new state in mDetail and redraws the detail with the matching label.
 */
package com.velsatia.zgxy.mine;

import android.view.View;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.model.api.MineAttentionApiResponse;
import com.velsatia.zgxy.utils.util.ToastUtil;

/**
 * Another person's profile ("id"): the same details as my own, read only, with a button to
 * follow or unfollow the person.
 */
public class MineOtherInfoActivity extends MineInfoActivity {

    @Override
    public void initWidget() {
        super.initWidget();
        // Set after super.initWidget, so it replaces any title the intent supplied.
        setTopBarTitle(R.string.people_other_title);
        findViewById(R.id.info_nickname_arrow).setVisibility(View.GONE);
        findViewById(R.id.info_sign_arrow).setVisibility(View.GONE);
        mTvAttention.setOnClickListener(this);
    }

    @Override
    protected void showDetail() {
        super.showDetail();
        mTvAttention.setVisibility(View.VISIBLE);
        // The label names the action a tap will take: cancel while following, add otherwise.
        mTvAttention.setText(mDetail.isAttention() ? R.string.people_attention_cancel : R.string.people_attention_add);
    }

    @Override
    public void onWidgetClick(View v) {
        if (mDetail == null || v.getId() != R.id.tv_info_attention) return;
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.attentionOrCancelUser(mUserId, new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                dismissDialog();
                if (response.getCode() == 0) {
                    mDetail.setAttention(response.isAttention());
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
}
