/*
 * Carries the details of one certificate as an ApiResponse subclass, with Gson annotations tying
 * three fields to JSON keys whose names differ from the field names. The setters for the fields
 * from classTeam to remark return this so calls can be chained, while the other setters return
 * void, so a chain cannot continue past one of those.
 */
package com.velsatia.zgxy.model.app.mine;

import com.google.gson.annotations.SerializedName;
import com.velsatia.zgxy.model.api.ApiResponse;

import java.util.List;

public class OtherCertificateDetailEntity extends ApiResponse
{
    private String certificateName;

    /**
     * Holds the image references as given; Gson leaves it null when the key is absent, so callers
     * must check before iterating.
     */
    private List<String> certificateImgList;
    //证书获取时间
    private String getTime;

    private String certificateNumber;

    //证书发证机关
    private String certificateAuthority;
    //证书保存地址
    private String certificateSaveAddress;
    /**
     * Gson reads the key team into classTeam, recheckdate into reviewTime and expiredate into
     * expireTime; renaming one of these fields keeps the mapping, while changing an annotation
     * value breaks it.
     */
    @SerializedName("team")
    private String classTeam;
    /**
     * certificateState, line and remark carry no annotation, so their JSON keys must match the
     * field names exactly.
     */
    private String certificateState;
    private String line;
    @SerializedName("recheckdate")
    private String reviewTime;
    @SerializedName("expiredate")
    private String expireTime;
    private String remark;

    public String getClassTeam() {
        return classTeam;
    }

    public OtherCertificateDetailEntity setClassTeam(String classTeam) {
        this.classTeam = classTeam;
        return this;
    }

    public String getCertificateState() {
        return certificateState;
    }

    public OtherCertificateDetailEntity setCertificateState(String certificateState) {
        this.certificateState = certificateState;
        return this;
    }

    public String getLine() {
        return line;
    }

    public OtherCertificateDetailEntity setLine(String line) {
        this.line = line;
        return this;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public OtherCertificateDetailEntity setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
        return this;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public OtherCertificateDetailEntity setExpireTime(String expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public OtherCertificateDetailEntity setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this entity.
     */
    public List<String> getCertificateImgList() {
        return certificateImgList;
    }

    public void setCertificateImgList(List<String> certificateImgList) {
        this.certificateImgList = certificateImgList;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    /**
     * The getter is named getGetTime because the field itself is named getTime.
     */
    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getCertificateAuthority() {
        return certificateAuthority;
    }

    public void setCertificateAuthority(String certificateAuthority) {
        this.certificateAuthority = certificateAuthority;
    }

    public String getCertificateSaveAddress() {
        return certificateSaveAddress;
    }

    public void setCertificateSaveAddress(String certificateSaveAddress) {
        this.certificateSaveAddress = certificateSaveAddress;
    }
}
