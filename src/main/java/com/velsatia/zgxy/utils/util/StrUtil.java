package com.velsatia.zgxy.utils.util;

/**
 * String checks.
 */
public class StrUtil {

    /**
     * True for null, "" and text of spaces only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
