package com.velsatia.zgxy.utils.widget.ptr;

/**
 * What a pull does: pulling down from the top refreshes, pulling up at the bottom loads more.
 */
public abstract class PtrDefaultHandler2 {

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
