package com.velsatia.zgxy.core.utils;

/**
 * State shared by the action classes.
 */
public class CoreConstants {

    /**
     * Token of the logged-in user, sent with every request. Read from preferences
     * ("SP_TOKEN", "SP_TOKEN_NAME") when empty.
     */
    public static String TOKEN;
}
