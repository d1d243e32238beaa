/*
 * Holds one device's identity and system details, filled through chained setters after builder()
 * and closed by build(), which returns the same mutable instance. Every field starts null because
 * none has an initializer.
 */
package com.zennora.assistant.model;

/**
 * 设备信息
 */
public class Phone {
    private String phoneId; // 唯一标识
    private String phoneId2; // 第二标识
    private String phoneMaker; // 制造商
    private String phoneModel; // 型号
    /**
     * The only numeric field, so an unset value is a null Integer and must not be unboxed into an
     * int.
     */
    private Integer phoneOs; // 操作系统
    private String phoneOsVersion; // 操作系统版本

    public static Phone builder() {
        return new Phone();
    }
    public String getPhoneId() {
        return phoneId;
    }

    public Phone setPhoneId(String phoneId) {
        this.phoneId = phoneId;
        return this;
    }

    public String getPhoneId2() {
        return phoneId2;
    }

    public Phone setPhoneId2(String phoneId2) {
        this.phoneId2 = phoneId2;
        return this;
    }

    public String getPhoneMaker() {
        return phoneMaker;
    }

    public Phone setPhoneMaker(String phoneMaker) {
        this.phoneMaker = phoneMaker;
        return this;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public Phone setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
        return this;
    }

    public Integer getPhoneOs() {
        return phoneOs;
    }

    public Phone setPhoneOs(Integer phoneOs) {
        this.phoneOs = phoneOs;
        return this;
    }

    public String getPhoneOsVersion() {
        return phoneOsVersion;
    }

    public Phone setPhoneOsVersion(String phoneOsVersion) {
        this.phoneOsVersion = phoneOsVersion;
        return this;
    }

    @Override
    public String toString() {
        // Unset fields print as null. The string fields appear in single quotes, while phoneOs is
        // unquoted.
        return "Phone{" +
                "phoneId='" + phoneId + "'" +
                ", phoneId2='" + phoneId2 + "'" +
                ", phoneMaker='" + phoneMaker + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", phoneOs=" + phoneOs +
                ", phoneOsVersion='" + phoneOsVersion + "'" +
                '}';
    }

    /**
     * Returns this without copying or validating, so later setter calls still change the returned
     * object.
     */
    public Phone build() {
        return this;
    }
}
