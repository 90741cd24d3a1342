package com.velsatia.zgxy.base;

/**
 * A tap on one of the top bar's buttons.
 */
public interface ITopClickListener {

    void onTopClickListener();
}
