package com.velsatia.zgxy.core;

/**
 * The result of an action, already checked for the reply code.
 */
public interface IActionCallbackListener<T> {

    void onSuccess(T result, Object... others);

    void onFailure(String errorEvent, String message);
}
