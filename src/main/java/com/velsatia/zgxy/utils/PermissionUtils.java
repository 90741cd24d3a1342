package com.velsatia.zgxy.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.velsatia.zgxy.app.BaseApplication;

/**
 * Permission helpers.
 */
public class PermissionUtils {

    /**
     * Opens the system settings page of this app, where the user can grant what was refused.
     */
    public static void navToPermissionSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", BaseApplication.CONTEXT.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.CONTEXT.startActivity(intent);
    }
}
