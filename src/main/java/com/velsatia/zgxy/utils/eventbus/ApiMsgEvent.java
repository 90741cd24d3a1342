package com.velsatia.zgxy.utils.eventbus;

/**
 * Posted by TypeCallback when a request fails: -99 expired token, -100 no connection,
 * -1 unreadable reply, -2 server error.
 */
public class ApiMsgEvent {

    private final int code;
    private final String msg;

    public ApiMsgEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
