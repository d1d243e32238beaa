/*
 * Holds one operation-log record with device, app, network and ad-placement details, filled
 * through fluent setters. builder() creates an empty instance, each setter stores its value and
 * returns the same object so calls chain, and build() hands that object back unchanged. Nothing is
 * validated or copied, so the record stays mutable after build(), and a later setter call changes
 * the instance already returned. Only type and btnId start with values; every other field is null
 * until set.
 */
package com.zennora.assistant.model;

/**
 * 操作日志
 */
public class OperationLog {
    /**
     * Starts at 1 rather than null, so a record built without setType still carries a type value.
     */
    private Integer type = 1; // 类型
    /**
     * Starts as an empty string, so toString prints btnId='' rather than btnId='null' when no
     * button is set.
     */
    private String btnId = ""; // 按钮id
    private String phoneId; // 设备id
    /**
     * This and the other Integer fields stay null until set, so unboxing an unset one into an int
     * throws NullPointerException.
     */
    private Integer apkId; // 应用id
    private String apkChannel; // 渠道
    private String apkVersionName; // 版本名称
    private Integer apkVersionCode; // 版本号
    private String phoneOsVersion; // 系统版本
    private Integer androidApi; // 系统版本号
    private String phoneModel; // 设备型号
    private String phoneMaker; // 设备制造商
    private String ip; // ip
    private Integer old;
    private Integer testMode; // 测试模式

    // 广告信息
    private Integer codeId; // 广告位id
    /**
     * The ad fields are independent of each other: setting adId does not fill codeId, adTypeId,
     * adSourceId or conditionId, so each must be set on its own.
     */
    private Integer adId; // 广告id
    private Integer adTypeId; // 广告类型id
    private Integer adSourceId; // 广告平台id
    private Integer conditionId; // 广告条件id

    /**
     * Just the public constructor under another name. For example,
     * OperationLog.builder().setPhoneId(id).setApkId(3).build() yields the very instance created
     * here.
     */
    public static OperationLog builder() {
        return new OperationLog();
    }
    public Integer getType() {
        return type;
    }

    /**
     * Every setter has this shape: assign, then return this, so calls can be chained in any order.
     * A later call for the same field overwrites the earlier value.
     */
    public OperationLog setType(Integer type) {
        this.type = type;
        return this;
    }

    public String getBtnId() {
        return btnId;
    }

    /**
     * Passing null replaces the empty-string default, after which toString shows btnId='null'.
     */
    public OperationLog setBtnId(String btnId) {
        this.btnId = btnId;
        return this;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public OperationLog setPhoneId(String phoneId) {
        this.phoneId = phoneId;
        return this;
    }

    public Integer getApkId() {
        return apkId;
    }

    public OperationLog setApkId(Integer apkId) {
        this.apkId = apkId;
        return this;
    }

    public String getApkChannel() {
        return apkChannel;
    }

    public OperationLog setApkChannel(String apkChannel) {
        this.apkChannel = apkChannel;
        return this;
    }

    public String getApkVersionName() {
        return apkVersionName;
    }

    public OperationLog setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public Integer getApkVersionCode() {
        return apkVersionCode;
    }

    public OperationLog setApkVersionCode(Integer apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public String getPhoneOsVersion() {
        return phoneOsVersion;
    }

    public OperationLog setPhoneOsVersion(String phoneOsVersion) {
        this.phoneOsVersion = phoneOsVersion;
        return this;
    }

    public Integer getAndroidApi() {
        return androidApi;
    }

    public OperationLog setAndroidApi(Integer androidApi) {
        this.androidApi = androidApi;
        return this;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public OperationLog setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
        return this;
    }

    public String getPhoneMaker() {
        return phoneMaker;
    }

    public OperationLog setPhoneMaker(String phoneMaker) {
        this.phoneMaker = phoneMaker;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public OperationLog setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public Integer getOld() {
        return old;
    }

    public OperationLog setOld(Integer old) {
        this.old = old;
        return this;
    }

    public Integer getTestMode() {
        return testMode;
    }

    public OperationLog setTestMode(Integer testMode) {
        this.testMode = testMode;
        return this;
    }

    public Integer getCodeId() {
        return codeId;
    }

    public OperationLog setCodeId(Integer codeId) {
        this.codeId = codeId;
        return this;
    }

    public Integer getAdId() {
        return adId;
    }

    public OperationLog setAdId(Integer adId) {
        this.adId = adId;
        return this;
    }

    public Integer getAdTypeId() {
        return adTypeId;
    }

    public OperationLog setAdTypeId(Integer adTypeId) {
        this.adTypeId = adTypeId;
        return this;
    }

    public Integer getAdSourceId() {
        return adSourceId;
    }

    public OperationLog setAdSourceId(Integer adSourceId) {
        this.adSourceId = adSourceId;
        return this;
    }

    public Integer getConditionId() {
        return conditionId;
    }

    public OperationLog setConditionId(Integer conditionId) {
        this.conditionId = conditionId;
        return this;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the word null. String fields are wrapped in single
        // quotes and numbers are not, so the result shows, for example, btnId='' but apkId=null.
        return "OperationLog{" +
                "type=" + type +
                ", btnId='" + btnId + '\'' +
                ", phoneId='" + phoneId + '\'' +
                ", apkId=" + apkId +
                ", apkChannel='" + apkChannel + '\'' +
                ", apkVersionName='" + apkVersionName + '\'' +
                ", apkVersionCode=" + apkVersionCode +
                ", phoneOsVersion='" + phoneOsVersion + '\'' +
                ", androidApi=" + androidApi +
                ", phoneModel='" + phoneModel + '\'' +
                ", phoneMaker='" + phoneMaker + '\'' +
                ", ip='" + ip + '\'' +
                ", old=" + old +
                ", testMode=" + testMode +
                ", codeId=" + codeId +
                ", adId=" + adId +
                ", adTypeId=" + adTypeId +
                ", adSourceId=" + adSourceId +
                ", conditionId=" + conditionId +
                '}';
    }

    /**
     * Returns the same object, not a copy, and runs no checks, so it only marks the end of a
     * setter chain.
     */
    public OperationLog build() {
        return this;
    }
}
