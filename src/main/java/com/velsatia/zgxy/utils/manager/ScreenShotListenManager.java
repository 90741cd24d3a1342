/*
 * Detects screenshots by watching the external image store. Each change notification queries for
 * the newest image. The listener hears about it only if that image was added within ten seconds of
 * now and its path contains a screenshot keyword. startListen begins watching and stopListen ends
 * it, and the listener may be set before or after. Each notification queries afresh, so the same
 * path can be reported again if several notifications arrive within the window.
 */
package com.velsatia.zgxy.utils.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 截屏监听：观察媒体库新增的图片，路径含截屏关键字且刚刚生成的视为一次截屏
 */
public class ScreenShotListenManager {

    /**
     * Compared with the lower-cased path, so the Latin keywords must stay lower case.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "截屏", "截图"};

    private final Context mContext;
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;

    private ScreenShotListenManager(Context context) {
        // Keeps the application context, so holding the manager does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // A second start is ignored; stopListen clears the observer so that listening can start
        // again later.
        if (mObserver != null) return;
        // The main-looper handler delivers onChange, and so runs the query and the listener, on
        // the main thread.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                String path = latestImage();
                if (path != null && mListener != null) mListener.onShot(path);
            }
        };
        // Passing true also reports changes to the URIs of single images under the collection.
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver == null) return;
        mContext.getContentResolver().unregisterContentObserver(mObserver);
        mObserver = null;
    }

    /**
     * 最新一张图片的路径：10 秒内生成且像截屏时返回，否则 null
     */
    private String latestImage() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) return null;
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // DATE_ADDED is in seconds, hence the division of the millisecond clock; with now at
            // 1008 an image added at 1000 passes, while 1011 fails, and the absolute value also
            // accepts times up to 10 s ahead.
            if (path == null || Math.abs(System.currentTimeMillis() / 1000 - added) > 10) return null;
            for (String keyword : KEYWORDS) {
                if (path.toLowerCase().contains(keyword)) return path;
            }
            return null;
        } catch (Exception e) {
            // Any failure of the query means no callback for this notification.
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
