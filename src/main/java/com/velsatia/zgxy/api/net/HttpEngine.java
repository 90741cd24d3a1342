/*
 * Sends form-encoded POST requests to the API base address in ApiConstants and delivers the parsed
 * result to an IApiCallbackListener through a TypeCallback built from the caller's Type. Every
 * entry point first logs the full address with its parameters when logging is on, masking the
 * token value. Requests without files go through postHandle. The two postImageHandle overloads add
 * all map files under one multipart field. The Context overload first compresses the images with
 * Luban and only posts once compression succeeds. One lazily created instance is shared by every
 * caller.
 */
package com.velsatia.zgxy.api.net;

import android.content.Context;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.okhttp.OkHttpUtils;
import com.velsatia.zgxy.okhttp.cache.CacheMode;
import com.velsatia.zgxy.okhttp.request.PostRequest;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.luban.Luban;
import com.velsatia.zgxy.utils.luban.OnMultiCompressListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpEngine {

    /**
     * Created on the first getInstance call and then reused, so every API class, such as
     * TeacherApiImpl, sends through the same engine.
     */
    private static HttpEngine instance = null;


    private HttpEngine() {

    }

    public static HttpEngine getInstance() {
        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    /**
     * In milliseconds. It is used as the read timeout, and it is also the base of the connection
     * timeout set in postHandle.
     */
    public static final int READ_TIMEOUT = 20 * 1000;


    /**
     * 上传不带图片文件 表单形式上传
     * @param url           post的url
     * @param params        参数
     * @param type          返回参数类型
     * @param apiCallbackListener       回调
     */
    public void postHandle(String url, Map<String, String> params, Type type,
                           final IApiCallbackListener apiCallbackListener) {

        // Logs only when logging is enabled and params is non-null. Pairs are added with "&" after
        // base plus path, so a path ending in "?" logs as "...action?&token=***&page=1". The pair
        // order follows the map's iteration order.
        if (MyLog.isShowLog()) {
            if (params != null) {
                StringBuffer accessUrl = new StringBuffer(ApiConstants.API_URL + url);
                for (String key : params.keySet()) {
                    // token 不输出到日志
                    String value = "token".equals(key) ? "***" : params.get(key);
                    accessUrl.append("&" + key + "=" + value);
                }

                MyLog.e(accessUrl.toString());
            }
        }

        // NO_CACHE makes every call go to the server. The connection timeout works out to 20000 +
        // 50000 = 70000 ms, while the read timeout stays at 20000 ms.
        PostRequest postRequest = OkHttpUtils.post(ApiConstants.API_URL + url).params(params)
                .readTimeOut(READ_TIMEOUT).cacheMode(CacheMode.NO_CACHE).connTimeOut(READ_TIMEOUT + 50 * 1000);
        postRequest.execute(new TypeCallback(type, apiCallbackListener));
    }

    /**
     * 上传带图片文件 ，上传图片名称为fileImg
     * @param url                      地址
     * @param params                   参数
     * @param fileMap                  图片文件
     * @param type                     返回类型
     * @param apiCallbackListener      回调
     */
    public void postImageHandle(String url, Map<String, String> params, Map<String, File> fileMap,
                                Type type, final IApiCallbackListener apiCallbackListener) {

        if (MyLog.isShowLog()) {
            if (params != null) {
                StringBuffer accessUrl = new StringBuffer(ApiConstants.API_URL + url);
                for (String key : params.keySet()) {
                    // token 不输出到日志
                    String value = "token".equals(key) ? "***" : params.get(key);
                    accessUrl.append("&" + key + "=" + value);
                }

                MyLog.e(accessUrl.toString());
            }
        }

        // A null or empty map falls back to a plain form post. This path sets no timeout or cache
        // mode, unlike postHandle. The return keeps the multipart post below from also running.
        if (fileMap == null || fileMap.size() == 0) {
            PostRequest postRequest = OkHttpUtils.post(ApiConstants.API_URL + url).params(params);
            postRequest.execute(new TypeCallback(type, apiCallbackListener));
            return;
        }

        // The map keys are dropped. Every file is sent under the single field name "fileImg", in
        // the map's iteration order.
        List<File> files = new ArrayList<>();
        for (String key : fileMap.keySet()) {
            File file = fileMap.get(key);
            files.add(file);
        }

        PostRequest postRequest = OkHttpUtils.post(ApiConstants.API_URL + url).params(params).addFileParams("fileImg", files);
        postRequest.execute(new TypeCallback(type, apiCallbackListener));
    }

    /**
     * 压缩后上传带图片文件 ，上传图片名称为fileImg
     * @param context                  上下文
     * @param url                      地址
     * @param params                   参数
     * @param fileMap                  图片文件
     * @param type                     返回类型
     * @param apiCallbackListener      回调
     */
    public void postImageHandle(Context context, final String url, final Map<String, String> params, Map<String, File> fileMap,
                                final Type type, final IApiCallbackListener apiCallbackListener) {
        if (MyLog.isShowLog()) {
            if (params != null) {
                final StringBuffer accessUrl = new StringBuffer(ApiConstants.API_URL + url);
                for (String key : params.keySet()) {
                    // token 不输出到日志
                    String value = "token".equals(key) ? "***" : params.get(key);
                    accessUrl.append("&" + key + "=" + value);
                }

                MyLog.e(accessUrl.toString());
            }
        }

        // Only null skips compression. An empty map still goes through Luban with an empty list,
        // which differs from the other overload.
        if (fileMap != null) {

            List<File> files = new ArrayList<>();
            for (String key : fileMap.keySet()) {
                File file = fileMap.get(key);
                files.add(file);
            }

            Luban.get(context)
                    .load(files)
                    .setMaxSize(400)
                    .putGear(Luban.CUSTOM_GEAR)
                    .launch(new OnMultiCompressListener() {
                        long start;

                        @Override
                        public void onStart() {
                            start = System.currentTimeMillis();
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // Uploads the compressed files returned by Luban, not the originals,
                            // under the same "fileImg" field.
                            PostRequest postRequest = OkHttpUtils.post(ApiConstants.API_URL + url).params(params).addFileParams("fileImg", fileList);
                            postRequest.execute(new TypeCallback(type, apiCallbackListener));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 压缩失败时不上传，失败交给回调
                            apiCallbackListener.onFailure("-2", e.getMessage());
                        }
                    });
        } else {
            PostRequest postRequest = OkHttpUtils.post(ApiConstants.API_URL + url).params(params);
            postRequest.execute(new TypeCallback(type, apiCallbackListener));
        }
    }

}
