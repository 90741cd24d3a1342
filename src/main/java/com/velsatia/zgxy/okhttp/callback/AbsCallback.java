package com.velsatia.zgxy.okhttp.callback;

import okhttp3.Response;

/**
 * Result of a request: the reply is parsed on the network thread, the outcome delivered on the
 * main thread.
 */
public abstract class AbsCallback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onSuccess(T t);

    public abstract void onError(Exception e);
}
