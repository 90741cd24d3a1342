/*
 * Reads and writes string and boolean values, one key per call, in the private preference file
 * whose name the caller passes. Every write commits at once.
 */
package com.velsatia.zgxy.utils.util;

import android.content.Context;

/**
 * Values kept in named preference files.
 */
public class SharedpreferencesUtil {

    public static String readString(Context context, String fileName, String key) {
        // A key with no stored string reads as an empty string rather than null.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean readBoolean(Context context, String fileName, String key) {
        // A key with no stored boolean reads as false.
        return readBoolean(context, fileName, key, false);
    }

    public static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void write(Context context, String fileName, String key, String value) {
        // commit() writes synchronously on the calling thread, and its success result is dropped.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void write(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void remove(Context context, String fileName, String key) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
