package com.velsatia.zgxy.api;

/**
 * The reply of one request, on the main thread: the parsed reply, or an error code and message.
 */
public interface IApiCallbackListener<T> {

    void onSuccess(T response);

    void onFailure(String errorCode, String errorMessage);
}
