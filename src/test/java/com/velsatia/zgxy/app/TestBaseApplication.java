package com.velsatia.zgxy.app;

import android.provider.Settings;

/**
 * The host's device: Robolectric starts this in place of BaseApplication (its "Test" naming rule).
 * A device answers Settings.System's "android_id" with its secure id; Robolectric's settings have
 * none and do not forward, so the id is put where the app reads it before the app starts.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        Settings.System.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        super.onCreate();
    }
}
