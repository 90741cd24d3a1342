package com.velsatia.zgxy.model.api;

/**
 * The newest version of the app, and whether it is newer than the one asking.
 */
public class ApkVersionApiResponse extends ApiResponse {

    private boolean isUpdate;
    private String versionName;
    private String apkUrl;
    private String content;

    public boolean isUpdate() {
        return isUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getContent() {
        return content;
    }
}
