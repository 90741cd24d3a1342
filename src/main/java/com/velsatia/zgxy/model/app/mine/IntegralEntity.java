package com.velsatia.zgxy.model.app.mine;

import java.io.Serializable;

/**
 * Points the user got (or spent, when negative) and what for.
 */
public class IntegralEntity implements Serializable {

    private String source;
    private int integral;
    private String createDate;

    public String getSource() {
        return source;
    }

    public int getIntegral() {
        return integral;
    }

    public String getCreateDate() {
        return createDate;
    }
}
