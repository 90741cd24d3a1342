package com.velsatia.zgxy.utils.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Puts a drawable of a given size beside a text.
 */
public class DrawableUtil {

    /** side is a Gravity: LEFT, TOP, RIGHT or BOTTOM of the text. */
    public static void setControlsDrawable(Context context, TextView view, int drawableRes, int width, int height, int side, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, width, height);
        view.setCompoundDrawables(side == Gravity.LEFT ? drawable : null, side == Gravity.TOP ? drawable : null,
                side == Gravity.RIGHT ? drawable : null, side == Gravity.BOTTOM ? drawable : null);
        view.setCompoundDrawablePadding(padding);
    }
}
