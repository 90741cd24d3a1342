/*
 * Shows a course PDF as a vertical list of images, one bitmap per page, rendered at screen width.
 * initData hands the intent's url to fetch, which either takes a local file directly or downloads
 * the address into the cache directory on okhttp's thread. Either way the result reaches the
 * FileCallback on the main thread, which draws the pages or shows a failure hint.
 */
package com.velsatia.zgxy.study;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.okhttp.OkHttpUtils;
import com.velsatia.zgxy.utils.log.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A PDF of a course: fetches the file at "url" (or takes the local file) and shows its pages, one
 * picture each, drawn by Android's PdfRenderer.
 */
public class StudyResPDFActivity extends BaseActivityWithTop {

    /** Where a fetched file arrives; both run on the main thread. */
    interface FileCallback {
        /**
         * Gets a file that exists on disk.
         */
        void onFile(File file);

        /**
         * Called for a missing local file, a failed download or an unsuccessful reply.
         */
        void onError();
    }

    private LinearLayout mPages;
    private TextView mHint;

    @Override
    protected int getLayoutId() {
        return R.layout.study_act_pdf;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.viewer_title);
        mPages = findViewById(R.id.study_pdf_pages);
        mHint = findViewById(R.id.study_pdf_hint);
    }

    @Override
    public void initData() {
        mHint.setText(R.string.alert_load_ing);
        fetch(this, getIntent().getStringExtra("url"), new FileCallback() {
            @Override
            public void onFile(File file) {
                showPages(file);
            }

            @Override
            public void onError() {
                mHint.setText(R.string.viewer_load_fail);
            }
        });
    }

    private void showPages(File file) {
        int width = getResources().getDisplayMetrics().widthPixels;
        PdfRenderer renderer = null;
        try {
            // the renderer owns the descriptor and closes it with itself
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's proportions at screen width: a 612x792 page on a
                // 1080-pixel screen gives 1080*792/612 = 1397. The two Math.max calls stop a zero
                // width from dividing by zero and keep the bitmap size above zero.
                int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A new ARGB bitmap is transparent; a white background keeps pages that lack their
                // own background readable.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                page.close();
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                mPages.addView(image);
            }
            mHint.setVisibility(View.GONE);
        } catch (IOException | RuntimeException e) {
            // Pages drawn before the failure stay on screen; only the hint changes.
            // RuntimeException covers errors such as a password-protected file.
            MyLog.e(e);
            mHint.setText(R.string.viewer_load_fail);
        } finally {
            if (renderer != null) renderer.close();
        }
    }

    @Override
    public void onWidgetClick(View v) {
    }

    /**
     * The file behind an address: an http(s) address is downloaded into the cache, anything else
     * is a local path.
     */
    static void fetch(final Activity activity, String url, final FileCallback callback) {
        // Anything not starting with "http" is treated as a path; a local file is answered at once
        // on the calling thread, with no download.
        if (url == null || !url.startsWith("http")) {
            File local = url == null ? null : new File(url);
            if (local != null && local.isFile()) callback.onFile(local);
            else callback.onError();
            return;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        // The hex hash of the whole address keeps apart two files whose last path segment is the
        // same; e.g. an address ending in unit1.pdf is stored as res_ plus the hash, an underscore
        // and unit1.pdf.
        final File target = new File(activity.getCacheDir(), "res_" + Integer.toHexString(url.hashCode()) + "_" + name);
        OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File result = null;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    // A non-2xx reply leaves result null, so the caller gets onError.
                    if (response.isSuccessful()) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the copy.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        result = target;
                    }
                } catch (IOException e) {
                    MyLog.e(e);
                } finally {
                    response.close();
                }
                deliver(result);
            }

            private void deliver(final File file) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that is already closing gets no callback.
                        if (activity.isFinishing()) return;
                        if (file != null) callback.onFile(file);
                        else callback.onError();
                    }
                });
            }
        });
    }
}
