/*
 * Shows short toasts, or long centered ones, from strings or string resources, and drops empty
 * text and parse-error text. The thread variants put the text in a Bundle and send a SHOW_TOAST
 * message to a main-Looper handler, which calls showToast. Every public method first stores its
 * context in the static mContext, and the handler reads that field when the message is handled, so
 * it uses the context stored most recently.
 */
package com.velsatia.zgxy.utils.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    private static Context mContext;

    public final static int SHOW_TOAST = 0;

    /**
     * Bound to the main Looper, whichever thread first loads this class, so messages from any
     * thread toast there.
     */
    private static Handler baseHandler =new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {

            // Only SHOW_TOAST is handled. The text is read back from the "TEXT" key that
            // showToastInThread writes.
            if (msg.what == SHOW_TOAST) {
                // mContext is read now, not when the message was sent, so a later call may already
                // have replaced it.
                showToast(mContext, msg.getData().getString("TEXT"));
            }
        }
    };



    public static void showToast(Context context, String string) {

        mContext = context;

        // Messages starting with "For input string:", the prefix of NumberFormatException messages
        // from number parsing, are dropped along with empty text.
        if (StrUtil.isEmpty(string)||string.startsWith("For input string:")) {
            return;
        }


        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();

    }



    public static void showToastCenterandLong(Context context, String string) {

        mContext = context;

        if (StrUtil.isEmpty(string)||string.startsWith("For input string:")) {
            return;
        }


        Toast toast = Toast.makeText(context, string, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public static void showToastCenterandLong(Context context, @StringRes int resId) {
        // The resource text is turned into a plain String, which loses any styling, and then gets
        // the same checks as the String overload.
        String string = context.getResources().getText(resId).toString();

        mContext = context;

        if (StrUtil.isEmpty(string)||string.startsWith("For input string:")) {
            return;
        }

        Toast toast = Toast.makeText(context, string, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public static void showToast(Context context,@StringRes int resId) {
        showToast(context, context.getResources().getText(resId).toString());
    }

    public static void showToastInThread(Context context, int resId) {

        mContext = context;

        // obtainMessage takes a pooled Message already aimed at baseHandler, so sendMessage queues
        // it on the main thread.
        Message message = baseHandler.obtainMessage(SHOW_TOAST);
        Bundle b = new Bundle();
        // The resource is resolved on the calling thread, and only the display is deferred to the
        // main thread.
        b.putString("TEXT", context.getResources().getString(resId));
        message.setData(b);
        baseHandler.sendMessage(message);

    }

    public static void showToastInThread(Context context, String string) {

        mContext = context;

        Message message = baseHandler.obtainMessage(SHOW_TOAST);
        Bundle b = new Bundle();
        b.putString("TEXT", string);
        message.setData(b);
        baseHandler.sendMessage(message);

    }
}
