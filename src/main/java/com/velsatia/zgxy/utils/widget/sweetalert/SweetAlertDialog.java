/*
 * Keeps the alert's type, texts and flags in fields. Each setter stores its value and then calls
 * updateViews, which maps them onto the views of dialog_sweet_alert. Before onCreate finds those
 * views, updateViews returns at once and onCreate applies everything later, so setters can be
 * chained before show(). Clicks on both buttons arrive at onClick.
 */
package com.velsatia.zgxy.utils.widget.sweetalert;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsatia.zgxy.R;

/**
 * The app's alert: a spinner, or a coloured mark for error, success and warning, with a title,
 * an optional text and one or two buttons. One dialog is reused by changing its type.
 */
public class SweetAlertDialog extends android.app.Dialog implements View.OnClickListener {

    /**
     * Any code other than these shows as NORMAL_TYPE does, with no spinner and no mark.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    private int mAlertType;
    /**
     * Zero leaves the spinner's own colour untouched.
     */
    private int mProgressColor;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;
    private boolean mShowCancel;
    private OnSweetClickListener mConfirmClickListener;

    private ProgressBar mProgress;
    private ImageView mMark;
    private TextView mTitle;
    private TextView mContent;
    private TextView mConfirm;
    private TextView mCancel;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.myDialogTheme);
        mAlertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sweet_alert);
        mProgress = findViewById(R.id.sweet_progress);
        mMark = findViewById(R.id.sweet_mark);
        mTitle = findViewById(R.id.sweet_title);
        mContent = findViewById(R.id.sweet_content);
        mConfirm = findViewById(R.id.sweet_confirm);
        mCancel = findViewById(R.id.sweet_cancel);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        updateViews();
    }

    private void updateViews() {
        // mTitle is set only in onCreate, so null means the views do not exist yet.
        if (mTitle == null) return;
        boolean progress = mAlertType == PROGRESS_TYPE;
        mProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        if (progress && mProgressColor != 0) {
            mProgress.getIndeterminateDrawable().setColorFilter(mProgressColor, PorterDuff.Mode.SRC_IN);
        }
        // Picks the mark drawable, where 0 means no mark, as for NORMAL_TYPE and PROGRESS_TYPE.
        int mark = mAlertType == ERROR_TYPE ? R.drawable.sweet_error
                : mAlertType == SUCCESS_TYPE ? R.drawable.sweet_success
                : mAlertType == WARNING_TYPE ? R.drawable.sweet_warning : 0;
        mMark.setVisibility(mark == 0 ? View.GONE : View.VISIBLE);
        if (mark != 0) mMark.setImageResource(mark);
        mTitle.setText(mTitleText);
        // A null or empty title hides its view instead of leaving a blank gap, and the content
        // below follows the same rule.
        mTitle.setVisibility(mTitleText == null || mTitleText.isEmpty() ? View.GONE : View.VISIBLE);
        mContent.setText(mContentText);
        mContent.setVisibility(mContentText == null || mContentText.isEmpty() ? View.GONE : View.VISIBLE);
        mConfirm.setText(mConfirmText);
        // The progress type shows no buttons and, below, cannot be cancelled by back or an outside
        // touch. The caller must change the type or dismiss the dialog.
        mConfirm.setVisibility(progress ? View.GONE : View.VISIBLE);
        mCancel.setText(mCancelText);
        // Cancel shows only after showCancelButton(true), and never for the progress type.
        mCancel.setVisibility(!progress && mShowCancel ? View.VISIBLE : View.GONE);
        setCancelable(!progress);
    }

    public void changeAlertType(int alertType) {
        // Lets a dialog already shown move, for example, from PROGRESS_TYPE to SUCCESS_TYPE. The
        // spinner hides, the mark appears and the confirm button returns.
        mAlertType = alertType;
        updateViews();
    }

    public SweetAlertDialog setProgressColor(int color) {
        mProgressColor = color;
        updateViews();
        return this;
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        mShowCancel = isShow;
        updateViews();
        return this;
    }

    /**
     * Without a listener the confirm button closes the dialog.
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        // No view update is needed here, because onClick reads the listener at click time.
        mConfirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // With a listener, confirm leaves dismissing to that listener. Cancel, and confirm without
        // a listener, dismiss the dialog.
        if (v == mConfirm && mConfirmClickListener != null) {
            mConfirmClickListener.onClick(this);
        } else {
            dismiss();
        }
    }
}
