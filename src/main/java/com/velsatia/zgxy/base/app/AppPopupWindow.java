/*
 * Keeps only the most recent PopupWindow: each show first dismisses the one before, and showing
 * and dismiss act on that one. The listener is read when a button is tapped, so it may be set
 * before or after showing.
 */
package com.velsatia.zgxy.base.app;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsatia.zgxy.R;

/**
 * A question over the window with cancel and confirm; either button closes it after telling the
 * listener.
 */
public class AppPopupWindow {

    private PopupWindow mPopupWindow;
    private OnClickPopupListener mListener;

    public interface OnClickPopupListener {
        void onCancelClick(View v);

        void onSureClick(View v, String... data);
    }

    public void setListener(OnClickPopupListener listener) {
        mListener = listener;
    }

    /**
     * Resolves the string resource through the window's context and shows that text.
     */
    public void showJudgePopupContent(Window window, int strRes) {
        showJudgeTextPopupContent(window, window.getContext().getString(strRes));
    }

    public void showJudgeTextPopupContent(Window window, int strRes) {
        showJudgeTextPopupContent(window, window.getContext().getString(strRes));
    }

    public void showJudgeTextPopupContent(Window window, CharSequence content) {
        dismiss();
        // The view is inflated with no parent, since the popup window hosts it.
        View view = LayoutInflater.from(window.getContext()).inflate(R.layout.pop_judge, null);
        ((TextView) view.findViewById(R.id.tv_pop_content)).setText(content);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCancelClick(v);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_pop_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onSureClick(v);
                dismiss();
            }
        });
        // The popup covers the whole window, and focusable true lets it take focus and key input.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
    }

    public boolean showing() {
        // Returns false before the first show, when no popup exists yet.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (showing()) mPopupWindow.dismiss();
    }
}
