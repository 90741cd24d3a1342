package com.velsatia.zgxy.utils.widget.loadandretry;

/**
 * Loading and retry views of the app: the layout shown while content loads.
 */
public class LoadingAndRetryManager {

    public static int BASE_LOADING_LAYOUT_ID;
}
