package com.velsatia.zgxy.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.velsatia.zgxy.R;

/**
 * An on/off switch: a tap toggles it; its background tells the two states apart.
 */
public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.switch_button);
        setButtonDrawable(null);
        setClickable(true);
    }
}
