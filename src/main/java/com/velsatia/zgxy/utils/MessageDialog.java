/*
 * Shows a two-button message dialog built from a custom layout and theme. The constructor inflates
 * the layout and binds the title, message and both button views, so every setter works right after
 * construction. The message and button setters return the dialog for chaining, while the setTitle
 * overrides keep Dialog's void signatures. Each button click calls its listener with the matching
 * DialogInterface button constant and then dismisses the dialog.
 */
package com.velsatia.zgxy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velsatia.zgxy.R;

public class MessageDialog extends Dialog {

    private TextView titleTextView;
    private TextView messageTextView;
    private TextView negativeButton;
    private TextView positiveButton;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme);
        init();
    }

    private void init() {
        View messageDialogView = LayoutInflater.from(getContext()).inflate(R.layout.include_act_down, null);
        setContentView(messageDialogView);
        // With cancelable off, the back key and touches outside do not close the dialog. It closes
        // only through a button or a direct dismiss call.
        setCancelable(false);
        titleTextView = messageDialogView.findViewById(R.id.tv_title_dialog);
        messageTextView = messageDialogView.findViewById(R.id.tv_content_dialog);
        negativeButton = messageDialogView.findViewById(R.id.tv_cancel_dialog);
        positiveButton = messageDialogView.findViewById(R.id.tv_sure_dialog);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Writes into the layout's own title view instead of the window title.
        titleTextView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleTextView.setText(titleId);
    }

    public MessageDialog setMessage(@Nullable CharSequence message) {
        messageTextView.setText(message);
        return this;
    }

    public MessageDialog setMessage(int messageId) {
        messageTextView.setText(messageId);
        return this;
    }

    /**
     * A button has no click behavior until its setter is called. Calling the setter again replaces
     * both the text and the listener.
     */
    public MessageDialog setPositiveButton(CharSequence buttonText, final DialogInterface.OnClickListener listener) {
        positiveButton.setText(buttonText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while the
                // listener runs.
                listener.onClick(MessageDialog.this, DialogInterface.BUTTON_POSITIVE);
                dismiss();
            }
        });
        return this;
    }

    public MessageDialog setNegativeButton(CharSequence buttonText, final DialogInterface.OnClickListener listener) {
        negativeButton.setText(buttonText);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(MessageDialog.this, DialogInterface.BUTTON_NEGATIVE);
                dismiss();
            }
        });
        return this;
    }
}
