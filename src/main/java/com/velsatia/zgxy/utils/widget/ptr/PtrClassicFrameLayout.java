/*
 * Adds a header TextView behind the content on the first pull. On each pull the header shows
 * either a prompt or the last refresh time, read from a private preference file under the class
 * name of the related object. Each completed refresh or load stores the current time under that
 * key.
 */
package com.velsatia.zgxy.utils.widget.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull to refresh with a header text behind the content: the time of the last refresh of the
 * object it relates to (a screen), kept across starts.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String SHARED_PREFERENCE_NAME = "ptr_classic_last_update";

    private String mLastUpdateTimeKey;
    private TextView mHeaderText;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the class name, so every instance of one screen class shares one stored time.
        mLastUpdateTimeKey = object.getClass().getName();
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void onPullStart() {
        if (mHeaderText == null) {
            mHeaderText = new TextView(getContext());
            mHeaderText.setGravity(Gravity.CENTER);
            // Index 0 puts the header beneath the content, which PtrFrameLayout takes as the last
            // child, so the header shows as the content slides away.
            addView(mHeaderText, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // With no related object or no stored time, last is 0 and the header shows the pull prompt
        // instead of a date.
        long last = mLastUpdateTimeKey == null ? 0 : getPreferences().getLong(mLastUpdateTimeKey, 0);
        mHeaderText.setText(last == 0 ? "下拉刷新" : "上次更新: "
                + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last)));
    }

    @Override
    protected void onComplete() {
        if (mLastUpdateTimeKey != null) {
            // apply() saves asynchronously, and nothing is stored when no related object was set.
            getPreferences().edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }
}
