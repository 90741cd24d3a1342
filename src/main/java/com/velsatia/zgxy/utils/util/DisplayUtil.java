package com.velsatia.zgxy.utils.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
