package com.velsatia.zgxy.utils.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

import com.velsatia.zgxy.utils.interfaces.PermissionCallBack;

/**
 * App-wide helpers.
 */
public class AppUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the last accepted click was less than half a second ago.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Calls back onGranted when the app may read the location, else onDenied.
     */
    public static void checkLocationPermission(Context context, PermissionCallBack callBack) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }
}
