package com.velsatia.zgxy.base;

import android.view.View;

/**
 * What every screen and fragment implements: set up the views, load the data, handle a click.
 */
public interface IBaseViewListener {

    void initWidget();

    void initData();

    void onWidgetClick(View v);
}
