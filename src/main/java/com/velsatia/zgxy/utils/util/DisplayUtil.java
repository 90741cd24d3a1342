/*
 * Reads the screen width and converts dp to pixels, both from the context's display metrics.
 */
package com.velsatia.zgxy.utils.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds, for example 3 dp at density 1.5 gives 4.5 + 0.5,
        // which becomes 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
