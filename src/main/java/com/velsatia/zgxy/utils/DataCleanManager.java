/*
 * Measures and empties the app's cache directories by walking them recursively. Both public
 * methods look at the internal cache and add the external one only while external storage is
 * mounted, so the size shown matches what clearing removes. getFolderSize sums file lengths,
 * deleteContents removes children depth first, and getFormatSize turns the byte total into text.
 */
package com.velsatia.zgxy.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its size and clearing it (the internal cache directory and, when the storage
 * is mounted, the external one).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Empties dir but keeps dir itself; each child is emptied before its own delete because
     * File.delete fails on a non-empty directory. A null or unlistable dir does nothing.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes, so an absent external cache adds nothing.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    /** "0K" for nothing, else KB, MB or GB with two decimals. */
    public static String getFormatSize(double size) {
        // Example: 3,670,016 bytes is 3584 KB, the loop divides once to 3.5, and the result is
        // "3.50MB". Below 1024 bytes the result is "0K".
        double kb = size / 1024;
        if (kb < 1) return "0K";
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // Units stop at GB, so 2048 GB stays "2048.00GB" rather than moving to a larger unit.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
