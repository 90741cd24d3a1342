/*
 * Wraps one Baidu LocationClient. Listeners are registered, an option is set, then start and stop
 * switch location updates on and off. setLocationOption stops a running client before applying the
 * option, so start must be called again afterwards. start and stop take a lock and check isStarted
 * first, so repeated calls do nothing.
 */
package com.velsatia.zgxy.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client (held by BaseApplication).
 */
public class LocationService {

    private final LocationClient client;
    private final Object objLock = new Object();

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            client = new LocationClient(locationContext);
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is refused with false instead of being passed to the client.
        if (listener == null) return false;
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) client.unRegisterLocationListener(listener);
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) return false;
        if (client.isStarted()) client.stop();
        client.setLocOption(option);
        return true;
    }

    /**
     * One fix, with its address.
     */
    public LocationClientOption getDefaulOncetLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        // A scan span of 0 asks for a single fix rather than repeated updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        synchronized (objLock) {
            if (!client.isStarted()) client.start();
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client.isStarted()) client.stop();
        }
    }
}
