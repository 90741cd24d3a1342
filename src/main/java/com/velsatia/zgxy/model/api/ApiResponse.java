package com.velsatia.zgxy.model.api;

import java.io.Serializable;

/**
 * Every reply of the server: code 0 is success, codeDesc the message that goes with the code.
 */
public class ApiResponse implements Serializable {

    private int code;
    private String codeDesc;

    public int getCode() {
        return code;
    }

    public String getCodeDesc() {
        return codeDesc;
    }
}
