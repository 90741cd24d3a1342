package com.velsatia.zgxy.okhttp;

import android.app.Application;
import android.content.Context;

import com.velsatia.zgxy.okhttp.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point of the app's HTTP layer, on okhttp3: one shared client, requests built per call.
 */
public class OkHttpUtils {

    private static Application context;
    private static OkHttpClient okHttpClient;

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The shared client; each request derives its own timeouts from it and shares its dispatcher.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
