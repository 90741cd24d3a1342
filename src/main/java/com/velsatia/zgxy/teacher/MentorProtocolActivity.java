/*
 * Shows the mentoring protocol for the pairing id passed in the intent and lets the user sign it
 * from the top-bar button. initWidget reads the "identity" and "teachmstId" extras. initData loads
 * the protocol text and sign status. setTitleRightText turns that status and the identity into the
 * button label kept in mTitleRightText. The button only offers signing while that label is "同意协议".
 * A successful sign recomputes the label and, once both sides have agreed, hands over to
 * MentorDetailActivity.
 */
package com.velsatia.zgxy.teacher;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.teacher.TeacherActionImpl;
import com.velsatia.zgxy.model.api.MentorProtocolApiResponse;
import com.velsatia.zgxy.teacher.dialog.MentorConfirmDialog;
import com.velsatia.zgxy.utils.util.ToastUtil;

/**
 * <pre>
 *     desc  :  带教协议页面
 * </pre>
 */

public class MentorProtocolActivity extends BaseActivityWithTop {

    @Bind(R.id.mentor_detail_protocol)
    TextView mProtocolContentView;

    /**
     * Role of the current user, compared with 0 and 1 when choosing labels; it is -1 when the
     * extra is absent.
     */
    private int                  mIdentity;
    private int                  mTeachmstId;
    /**
     * Sign status from the last load, mapped to labels for 0 to 3 in setTitleRightText, and sent
     * back unchanged with the sign request.
     */
    private int                  mSignProtocol      = 0;
    /**
     * Label on the top-right button, and also the state the click listener checks before offering
     * to sign.
     */
    private String               mTitleRightText    = "同意协议";
    private TeacherActionImpl    mActionImpl;

    @Override
    public void initWidget() {
        setTopBarTitle("带教协议");

        mIdentity = getIntent().getIntExtra("identity", -1);
        mTeachmstId = getIntent().getIntExtra("teachmstId", -1);

        // Lets the TextView scroll long protocol text by itself.
        mProtocolContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        // 初始化接口
        if (mActionImpl == null)
            mActionImpl = new TeacherActionImpl(getApplication());
        // 显示加载数据框
        showLoading();
        // 获取带教协议内容及签订状态
        mActionImpl.getTechmstDetailProtocol(Integer.toString(mTeachmstId), new IApiCallbackListener<MentorProtocolApiResponse>() {
            @Override
            public void onSuccess(MentorProtocolApiResponse response) {
                dismissDialog();
                // A nonzero code leaves the page in its previous state and only toasts the
                // server's description.
                if (response.getCode() == 0) {
                    // 显示内容框
                    showContent();
                    mSignProtocol = response.getSignProtocol();
                    // Passing false keeps the user on this page even when both sides have already
                    // agreed.
                    setTitleRightText(mSignProtocol, false);
                    mProtocolContentView.setText(response.getProtocolContent());
                } else {
                    ToastUtil.showToast(MentorProtocolActivity.this, response.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                dismissDialog();
                ToastUtil.showToast(MentorProtocolActivity.this, msg);
            }
        });
    }

    private void setTitleRightText(int signProtocol, boolean isGotoDetail) {
        // Example: status 1 with identity 1 gives "单方同意", while the same status with identity 0
        // gives "同意协议". A status outside 0 to 3 keeps the previous label.
        switch (signProtocol) {
            case 0:
                mTitleRightText = "同意协议";
                break;

            case 1:
                mTitleRightText = mIdentity == 1 ? "单方同意" : "同意协议";
                break;

            case 2:
                mTitleRightText = mIdentity == 0 ? "单方同意" : "同意协议";
                break;

            case 3:
                mTitleRightText = "双方同意";
                break;
        }

        // Only the sign flow passes true, so a fully agreed status opens the detail page and
        // finish() removes this page from the back stack. Otherwise the label is just shown.
        if (mTitleRightText.equals("双方同意") && isGotoDetail) {
            Intent intent = new Intent(this, MentorDetailActivity.class);
            intent.putExtra("identity", mIdentity);
            intent.putExtra("teachmstId", mTeachmstId);
            startActivity(intent);

            finish();
        } else {
            setTopRight1Text(mTitleRightText);
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mentor_detail_act_protocol;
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
                // Any other label, such as "单方同意" or "双方同意", makes the button do nothing.
                if (mTitleRightText.equals("同意协议")) {
                    MentorConfirmDialog.newInstance("是否同意签订协议?", mMentorConfirmCallBack)
                            .show(getSupportFragmentManager(), "fragment_dialog_confirm_pro");
                }
            }
        };
    }

    private MentorConfirmDialog.MentorConfirmCallBack mMentorConfirmCallBack = new MentorConfirmDialog.MentorConfirmCallBack() {
        @Override
        public void confirm() {
            // Sends the status from the last load together with the ids. Unlike the load, no
            // loading dialog is shown for this request.
            mActionImpl.getTechmstDetailSignProtocol(mTeachmstId, mIdentity, mSignProtocol, new IApiCallbackListener<MentorProtocolApiResponse>() {
                @Override
                public void onSuccess(MentorProtocolApiResponse response) {
                    if (response.getCode() == 0) {
                        // The returned status decides the new label, with navigation to the detail
                        // page enabled.
                        setTitleRightText(response.getSignProtocol(), true);
                    }
                    // The server's description is shown whether or not the code was 0.
                    ToastUtil.showToast(MentorProtocolActivity.this, response.getCodeDesc());
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                    ToastUtil.showToast(MentorProtocolActivity.this, msg);
                }
            });
        }
    };

}
