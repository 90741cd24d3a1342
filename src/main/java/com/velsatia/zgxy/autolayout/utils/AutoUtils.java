package com.velsatia.zgxy.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales sizes given for the design screen (720 x 1280 px) to the screen of the device.
 */
public class AutoUtils {

    private static final int DESIGN_WIDTH = 720;
    private static final int DESIGN_HEIGHT = 1280;

    public static int getPercentWidthSize(int val) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((long) val * metrics.widthPixels / DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int val) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((long) val * metrics.heightPixels / DESIGN_HEIGHT);
    }
}
