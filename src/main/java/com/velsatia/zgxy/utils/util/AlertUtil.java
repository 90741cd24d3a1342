/*
 * Reuses one SweetAlertDialog per screen by switching its type and texts before each show.
 * getProgressDialog builds it in progress state. The other methods reset the title, content and
 * buttons, then show it again. Every method ignores a null dialog. Error, success and warning put
 * their message in the title and clear the content and the cancel button.
 */
package com.velsatia.zgxy.utils.util;

import android.content.Context;

import com.velsatia.zgxy.utils.widget.sweetalert.SweetAlertDialog;

/**
 * Drives the one SweetAlertDialog of a screen: spinner, error, question, success, warning.
 */
public class AlertUtil {

    /**
     * The dialog is built but not shown; the caller shows it directly or through
     * showProgressDialog.
     */
    public static SweetAlertDialog getProgressDialog(Context context, int color, String msg) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setProgressColor(color).setTitleText(msg);
        return dialog;
    }

    public static void showProgressDialog(SweetAlertDialog dialog, int color, String msg) {
        if (dialog == null) return;
        dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        // Content and cancel button are cleared so text left from an earlier question dialog does
        // not appear under the spinner.
        dialog.setProgressColor(color).setTitleText(msg).setContentText(null).showCancelButton(false);
        dialog.show();
    }

    public static void dismissDialog(SweetAlertDialog dialog) {
        // Dismisses only a visible dialog, so calling it twice or before any show does nothing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public static void cancelDialog(SweetAlertDialog dialog) {
        if (dialog != null) dialog.cancel();
    }

    public static void showErrorDialog(SweetAlertDialog dialog, String msg, String confirm) {
        show(dialog, SweetAlertDialog.ERROR_TYPE, msg, null, confirm, null, null);
    }

    public static void showButtonDialog(SweetAlertDialog dialog, String title, String msg, String confirm,
                                        String cancel, SweetAlertDialog.OnSweetClickListener listener) {
        // The only variant with separate title and content, and the only one that can show a
        // cancel button and set a confirm listener.
        show(dialog, SweetAlertDialog.NORMAL_TYPE, title, msg, confirm, cancel, listener);
    }

    public static void showSuccessDialog(SweetAlertDialog dialog, String msg, String confirm) {
        show(dialog, SweetAlertDialog.SUCCESS_TYPE, msg, null, confirm, null, null);
    }

    public static void showWarningDialog(SweetAlertDialog dialog, String msg, String confirm) {
        show(dialog, SweetAlertDialog.WARNING_TYPE, msg, null, confirm, null, null);
    }

    private static void show(SweetAlertDialog dialog, int type, String title, String content, String confirm,
                             String cancel, SweetAlertDialog.OnSweetClickListener listener) {
        if (dialog == null) return;
        dialog.changeAlertType(type);
        // Every field is set on each call, and a null cancel text hides the cancel button, so
        // nothing from the previous type carries over.
        dialog.setTitleText(title).setContentText(content).setConfirmText(confirm).setCancelText(cancel)
                .showCancelButton(cancel != null);
        // without a listener here, the one the screen set on its dialog before showing it stays
        if (listener != null) dialog.setConfirmClickListener(listener);
        dialog.show();
    }
}
