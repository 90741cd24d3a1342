package com.velsatia.zgxy.utils;

/**
 * Entry rules of a course's tests and resources.
 */
public class JumpPermissionUtil {

    /**
     * @param allowEnter the server's flag: 0 the user may not enter yet, otherwise may
     * @return true when the user has no permission to enter
     */
    public static boolean getStudyResEnterPermission(int allowEnter) {
        return allowEnter == 0;
    }
}
