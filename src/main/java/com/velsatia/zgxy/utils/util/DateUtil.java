package com.velsatia.zgxy.utils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtil {

    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A server date in the given pattern; "" when the date is empty or unreadable.
     */
    public static String getStringByFormat(String date, String pattern) {
        if (StrUtil.isEmpty(date)) return "";
        try {
            Date parsed = new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return "";
        }
    }
}
