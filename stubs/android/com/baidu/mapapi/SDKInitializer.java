package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu's map SDK entry point (the vendor SDK is not served by any registry).
 * The app draws no map: it only initialises the SDK, and location goes through
 * {@link com.baidu.location.LocationClient}, so there is nothing to set up here.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
