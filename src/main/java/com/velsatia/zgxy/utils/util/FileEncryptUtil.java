package com.velsatia.zgxy.utils.util;

import android.content.Context;

/**
 * Encryption of downloaded files. The app only initialises it at start, with the
 * application context that the encrypting code works in.
 */
public class FileEncryptUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
