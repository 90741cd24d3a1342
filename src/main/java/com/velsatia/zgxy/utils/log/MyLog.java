/*
 * Routes all output through print, which drops everything while showLog is false, so init(true)
 * must run before anything appears. The one-argument methods log under the fixed tag "zgxy". The
 * tag-and-values methods first pass their values through join. A Throwable is printed as its stack
 * trace.
 */
package com.velsatia.zgxy.utils.log;

import android.util.Log;

import java.text.MessageFormat;

/**
 * The app's log: prints only when switched on with {@link #init(boolean)}. A tag with several
 * values formats them into the first one ("{0}" placeholders) when it has any, else joins them.
 */
public class MyLog {

    private static final String TAG = "zgxy";
    /**
     * Static and false by default, so logging stays off until init is called.
     */
    private static boolean showLog;

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static void e(Object msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, Object... msg) {
        print(Log.ERROR, tag, join(msg));
    }

    public static void d(Object msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, Object... msg) {
        print(Log.DEBUG, tag, join(msg));
    }

    public static void i(Object msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void a(Object msg) {
        print(Log.ASSERT, TAG, msg);
    }

    private static String join(Object... msg) {
        if (msg == null || msg.length == 0) return "";
        String first = String.valueOf(msg[0]);
        // Example: d("Net", "code {0} in {1}ms", 200, 35) logs "code 200 in 35ms"; without "{0}"
        // in the first value, d("Net", "code", 200) logs "code 200".
        if (msg.length > 1 && first.contains("{0}")) {
            Object[] args = new Object[msg.length - 1];
            System.arraycopy(msg, 1, args, 0, args.length);
            return MessageFormat.format(first, args);
        }
        StringBuilder text = new StringBuilder();
        for (Object part : msg) {
            // Parts are joined with single spaces, and the final trim drops the trailing one.
            text.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : part).append(' ');
        }
        return text.toString().trim();
    }

    private static void print(int priority, String tag, Object msg) {
        if (!showLog) return;
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        Log.println(priority, tag, text);
    }
}
