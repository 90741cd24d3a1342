/*
 * Holds one row's swipe menu: its context and an ordered list of items, each given its background
 * when it is added.
 */
package com.velsatia.zgxy.utils.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, left to right.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The background is written onto the item itself, replacing any earlier one, and adding the
     * same item twice lists it twice.
     */
    public void addMenuItem(SwipeMenuItem item, Drawable background) {
        item.background = background;
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
