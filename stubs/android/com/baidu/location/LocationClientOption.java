package com.baidu.location;

/**
 * Stand-in for Baidu's location options: only what the app sets.
 */
public class LocationClientOption {

    int scanSpan;
    boolean isNeedAddress;

    /** 0 asks for one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
