package com.velsatia.zgxy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: an AppCompat activity. Sizes given in design pixels are scaled with
 * {@link com.velsatia.zgxy.autolayout.utils.AutoUtils}.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
