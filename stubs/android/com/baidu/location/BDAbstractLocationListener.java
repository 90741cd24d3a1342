package com.baidu.location;

/**
 * Stand-in for Baidu's location listener: receives each fix the {@link LocationClient} delivers.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
