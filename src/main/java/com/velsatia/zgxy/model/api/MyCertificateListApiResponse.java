/*
 * Adds to the code fields a page of certificates; the field and its getter keep the spelling
 * certifitateList.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.CertificateEntity;

import java.util.List;

/**
 * One page of the user's certificates.
 */
public class MyCertificateListApiResponse extends ApiResponse {

    private List<CertificateEntity> certifitateList;

    public List<CertificateEntity> getCertifitateList() {
        return certifitateList;
    }
}
