/*
 * Holds only the enrollment outcome as a string, read through a single getter.
 */
package com.velsatia.zgxy.model.api;

/**
 * 报名培训班的结果：ENROLLED、APPROVING 或 REJECTED
 */
public class TrainClassEnrollApiResponse extends ApiResponse {
    private String enrollStatus;

    public String getEnrollStatus() {
        return enrollStatus;
    }
}
