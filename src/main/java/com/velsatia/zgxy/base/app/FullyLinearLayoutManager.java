package com.velsatia.zgxy.base.app;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list manager for a RecyclerView inside a scroll view: it measures all its rows, so
 * the list is as tall as its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
