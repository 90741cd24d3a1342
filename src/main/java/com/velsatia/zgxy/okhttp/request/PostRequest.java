/*
 * Collects form fields, optional files and per-call timeouts, then builds and sends one POST on
 * the shared okhttp3 client. The chained setters only store values and execute reads them all, so
 * every setter must be called before execute. buildBody sends a url-encoded form when no file was
 * added and a multipart form otherwise. The callback parses the reply on okhttp's thread, and the
 * outcome is posted to the main thread through one shared Handler.
 */
package com.velsatia.zgxy.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.velsatia.zgxy.okhttp.OkHttpUtils;
import com.velsatia.zgxy.okhttp.cache.CacheMode;
import com.velsatia.zgxy.okhttp.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A form POST (multipart when files are added), sent on okhttp3.
 */
public class PostRequest {

    /**
     * Bound to the main looper, so onSuccess and onError run on the UI thread, whichever thread
     * posts them.
     */
    private static final Handler DELIVERY = new Handler(Looper.getMainLooper());

    private final String url;
    /**
     * The body keeps insertion order; putting a key again replaces its value, so the later value
     * wins.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    /**
     * Both timeouts are in milliseconds; zero or less keeps the shared client's own value.
     */
    private long readTimeOut;
    private long connTimeOut;
    private CacheMode cacheMode;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return this;
    }

    public PostRequest readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public PostRequest connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        // Files under one key accumulate across calls, and each one becomes its own part under
        // that key.
        if (!fileParams.containsKey(key)) fileParams.put(key, new ArrayList<File>());
        fileParams.get(key).addAll(files);
        return this;
    }

    private RequestBody buildBody() {
        // Without files a url-encoded form is enough; in both branches, fields whose value is null
        // are left out.
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, List<File>> part : fileParams.entrySet()) {
            for (File file : part.getValue()) {
                // Each file is sent under its own name with a generic binary type, whatever its
                // content.
                multipart.addFormDataPart(part.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return multipart.build();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        // A derived client, so the timeouts set here change only this call and leave the shared
        // client as it is.
        OkHttpClient.Builder builder = OkHttpUtils.getOkHttpClient().newBuilder();
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        Request.Builder request = new Request.Builder().url(url).post(buildBody());
        // FORCE_NETWORK skips any cached reply; with no cache mode set, the request keeps okhttp's
        // default behaviour.
        if (cacheMode == CacheMode.NO_CACHE) request.cacheControl(CacheControl.FORCE_NETWORK);

        builder.build().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Runs on okhttp's thread. The status code isn't checked here, so the callback
                    // parses every reply, and any exception it throws is delivered to onError.
                    final T result = callback.parseNetworkResponse(response);
                    DELIVERY.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, e);
                } finally {
                    // The body is closed as soon as parsing returns, so parseNetworkResponse must
                    // read everything it needs before then.
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final AbsCallback<?> callback, final Exception e) {
        DELIVERY.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}
