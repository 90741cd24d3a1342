package com.velsatia.zgxy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.imageload.ImageLoad;

/**
 * Small helpers for showing a person's pictures.
 */
public class ViewUtils {

    /**
     * Shows an avatar from its address ("resources/..." on the server, a full URL or a local file);
     * the default head while it loads, when it fails or when there is none.
     */
    public static void setHeadImg(ImageView imageView, String url) {
        ImageLoad.getInstance().displayImage(imageView.getContext(), imageView, url,
                R.drawable.mine_head_default, R.drawable.mine_head_default);
    }

    /** Shows a background picture chosen on the phone: the decoded bitmap, or the file itself. */
    public static void saveBackgroundImg(ImageView imageView, String filePath, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap != null ? bitmap : BitmapFactory.decodeFile(filePath));
    }
}
