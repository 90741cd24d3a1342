package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Baidu's location client, handing on to the device: the position comes from
 * Android's {@link LocationManager} (the last fix of the GPS or network provider) and the address
 * from {@link Geocoder}. With no fix on the device the listeners get a failed location (type 167),
 * as the vendor SDK reports one.
 */
public class LocationClient {

    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        // Delivers one location per start() call, whatever the scan span, while the Baidu SDK
        // keeps delivering at each span when it is 1000 ms or more.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
                if (mOption.scanSpan == 0) mStarted = false;
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    @SuppressLint("MissingPermission")
    private BDLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A fix from the network provider is also reported as type 61 here, where the Baidu
            // SDK tags network results 161.
            if (fix == null) fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) return new BDLocation(BDLocation.TypeServerError);

        String addr = "";
        String describe = "";
        if (mOption.isNeedAddress) {
            try {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    addr = address.getAddressLine(0) == null ? "" : address.getAddressLine(0);
                    describe = address.getFeatureName() == null ? "" : address.getFeatureName();
                }
            } catch (Exception e) {
                addr = "";
            }
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), addr, describe);
    }
}
