package com.velsatia.zgxy.utils.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Files the app made and no longer needs.
 */
public class FileUtils {

    /** Deletes the file and tells the media store it is gone; true if it was deleted. */
    public static boolean delFile(String path, Context context) {
        if (StrUtil.isEmpty(path)) return false;
        File file = new File(path);
        if (!file.isFile() || !file.delete()) return false;
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
