package com.velsatia.zgxy.api.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.okhttp.callback.AbsCallback;
import com.velsatia.zgxy.utils.eventbus.ApiMsgEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses a reply into the given type and hands it to the listener on the main thread. Failures
 * are also posted as {@link ApiMsgEvent}, which the screen in front shows.
 */
public class TypeCallback extends AbsCallback<Object> {

    /**
     * Reply code of the server for a token it does not know (expired or logged out).
     */
    public static final int CODE_TOKEN_INVALID = 99;

    private static final Gson GSON = new Gson();

    private final Type type;
    private final IApiCallbackListener listener;

    public TypeCallback(Type type, IApiCallbackListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("服务器错误(" + response.code() + ")");
        }
        return GSON.fromJson(response.body().string(), type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        if (result instanceof ApiResponse && ((ApiResponse) result).getCode() == CODE_TOKEN_INVALID) {
            fail(-99, ((ApiResponse) result).getCodeDesc());
            return;
        }
        if (listener != null) listener.onSuccess(result);
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof IOException) {
            fail(-100, "网络连接失败");
        } else if (e instanceof JsonParseException) {
            fail(-1, "数据解析失败");
        } else {
            fail(-2, e.getMessage());
        }
    }

    /**
     * The listener first (screens close their progress dialog there), then the event that the
     * screen in front shows.
     */
    private void fail(int code, String msg) {
        if (listener != null) listener.onFailure(String.valueOf(code), msg);
        EventBus.getDefault().post(new ApiMsgEvent(code, msg));
    }
}
