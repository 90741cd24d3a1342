/*
 * Maps the active network to one int code. NONE covers a missing manager, no active network, or
 * one that is not connected. After that come WIFI, LTE mobile as MOBILE_4G, other mobile subtypes
 * as MOBILE, and any other transport as OTHER.
 */
package com.velsatia.zgxy.utils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of connection the device has now.
 */
public class Network {

    public static final int NONE = 0;
    public static final int WIFI = 1;
    /** Mobile data, 2G or 3G. */
    public static final int MOBILE = 2;
    public static final int OTHER = 3;
    /** Mobile data, 4G. */
    public static final int MOBILE_4G = 4;

    public static int getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // Only the LTE subtype counts as 4G. Every other mobile subtype, including an
                // unknown one, returns MOBILE.
                return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? MOBILE_4G : MOBILE;
            default:
                return OTHER;
        }
    }
}
