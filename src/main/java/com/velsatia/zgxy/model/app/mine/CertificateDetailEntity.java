/*
 * A certificate's detail is itself the API reply, since the class extends ApiResponse. Every field
 * except the image list is a string, and all are read through getters; the three performance
 * fields are read with getPPerformance, getTPerformance and getCPerformance.
 */
package com.velsatia.zgxy.model.app.mine;

import com.velsatia.zgxy.model.api.ApiResponse;

import java.util.List;

/**
 * Reply of a certificate's detail (types 1 and 2).
 */
public class CertificateDetailEntity extends ApiResponse {

    private String certificateName;
    /**
     * The field is named getTime, so its getter reads getGetTime.
     */
    private String getTime;
    private String certificateNumber;
    private String pPerformance;
    private String tPerformance;
    private String cPerformance;
    private String reviewTime;
    private String certificateState;
    /**
     * Images arrive as a list of strings, which is null when unset.
     */
    private List<String> certificateImgList;

    public String getCertificateName() {
        return certificateName;
    }

    public String getGetTime() {
        return getTime;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getPPerformance() {
        return pPerformance;
    }

    public String getTPerformance() {
        return tPerformance;
    }

    public String getCPerformance() {
        return cPerformance;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public String getCertificateState() {
        return certificateState;
    }

    public List<String> getCertificateImgList() {
        return certificateImgList;
    }
}
