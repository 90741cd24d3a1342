/*
 * Holds one location result: a fixed type code, plus coordinates and addresses set only through
 * package-private constructor.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu's location result. Type 61 is a device fix, 167 a failed location, as in the
 * vendor SDK.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeServerError = 167;

    private final int locType;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String locationDescribe;

    public BDLocation(int locType) {
        this.locType = locType;
    }

    BDLocation(double latitude, double longitude, String addrStr, String locationDescribe) {
        this(TypeGpsLocation);
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.locationDescribe = locationDescribe;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
