package com.velsatia.zgxy.download;

/**
 * The download of a newer version of the app; the version check hands the address to the system.
 */
public class UpdateAPK {
}
