/*
 * Compresses a list of image files on a background thread and reports the result on the main
 * thread. launch calls onStart on the caller's thread, then compresses the files in order. The
 * list given to onSuccess holds one new cache file per input, in input order. One failing file
 * stops the whole batch, and then only onError is called. load, setMaxSize and putGear must be
 * called before launch.
 */
package com.velsatia.zgxy.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images before upload, off the main thread: each image is scaled down and stored as
 * JPEG in the cache folder, at the highest quality that keeps it under the maximum size.
 */
public class Luban {

    /** Gear 4 keeps the longer side within 1280 px; other gears within 1920 px. */
    public static final int CUSTOM_GEAR = 4;

    private final File cacheDir;
    private List<File> files = new ArrayList<>();
    /**
     * Upper bound in kilobytes for each output file, reached by lowering the JPEG quality step by
     * step.
     */
    private int maxSizeKb = 400;
    private int gear = CUSTOM_GEAR;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(context.getCacheDir());
    }

    public Luban load(List<File> files) {
        // Keeps the caller's list itself; the worker thread reads it later, so it should not
        // change after launch.
        this.files = files;
        return this;
    }

    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public void launch(final OnMultiCompressListener listener) {
        // Posting through a main-looper handler makes onSuccess and onError run on the main thread
        // whichever thread called launch.
        final Handler main = new Handler(Looper.getMainLooper());
        // Runs on the calling thread before the worker starts, so it happens before either result
        // callback.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> result = new ArrayList<>();
                    for (File file : files) {
                        result.add(compress(file));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(File file) throws Exception {
        int maxSide = gear == CUSTOM_GEAR ? 1280 : 1920;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds gives the image size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // An unreadable or non-image file throws, which ends the batch through onError.
        if (bitmap == null) throw new IllegalArgumentException("not an image: " + file);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 90, 80, down to 10, stopping at the first size within maxSizeKb; the
        // division truncates, so 410,623 bytes counts as 400 KB and passes a 400 limit. At quality
        // 10 the result is written even if still larger.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        // System.nanoTime keeps the names within a batch distinct; the files are written to the
        // cache directory and not removed here.
        File target = new File(cacheDir, "luban_" + System.nanoTime() + ".jpg");
        FileOutputStream stream = new FileOutputStream(target);
        try {
            out.writeTo(stream);
        } finally {
            stream.close();
        }
        return target;
    }
}
