/*
 * Supplies the device's ANDROID_ID and a local IPv4 address through one shared instance; both
 * methods return "" rather than null when nothing is found.
 */
package com.velsatia.zgxy.utils;

import android.content.Context;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备标识和IP地址，随考试一起上报
 */
public class GetIpUtil {

    private static final GetIpUtil INSTANCE = new GetIpUtil();

    public static GetIpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public String getIdentification(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为空
     */
    public String getIpAddress(Context context) {
        try {
            // Interfaces and their addresses are walked in the order the system lists them; the
            // first address that is IPv4 and not loopback wins, and IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while listing interfaces or addresses gives "" as well.
            return "";
        }
        return "";
    }
}
