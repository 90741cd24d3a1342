/*
 * A certificate list row as read-only data. The id is a string, while the type is an int matched
 * against the codes 1 to 4.
 */
package com.velsatia.zgxy.model.app.mine;

import java.io.Serializable;

/**
 * A certificate in the list: type 1 post, 2 professional, 3 mandatory, 4 other.
 */
public class CertificateEntity implements Serializable {

    private String certificateId;
    private int certificateTypeId;
    private String certificateName;
    /**
     * The acquisition time is a string, read with getGetTime.
     */
    private String getTime;
    private String certificateState;

    public String getCertificateId() {
        return certificateId;
    }

    public int getCertificateTypeId() {
        return certificateTypeId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getGetTime() {
        return getTime;
    }

    public String getCertificateState() {
        return certificateState;
    }
}
