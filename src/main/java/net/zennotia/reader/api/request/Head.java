/*
 * Snapshot of device, app and locale details gathered from DeviceInfo once, in the constructor,
 * and sent as the head of a BaseReq, whose constructors each build a fresh one. toEncryptedData
 * turns it into AES-encrypted JSON in the same way as BaseParam, though Head does not extend it.
 * Values do not refresh: a Head built before a language or time-zone change keeps the old values,
 * and only a new Head picks up the change.
 */
package net.zennotia.reader.api.request;

import android.content.Context;

import app.util.AesUtils;
import app.util.DeviceInfo;
import app.util.JsonUtils;

/** 接口调用参数的头部。 */
public class Head {
    private String deviceId;
    /**
     * deviceType, brand, model, systemVersion and systemSdkVersion come from DeviceInfo getters
     * that take no Context.
     */
    private String deviceType;
    private String brand;
    private String model;
    private String systemVersion;
    private int systemSdkVersion;

    /**
     * Read through the context handed to the constructor.
     */
    private int versionCode;
    private String versionName;
    private String packageName;

    /**
     * Country, SIM country and network country come from three separate getters and may hold three
     * different values, for example when a SIM from one country is used on a network in another.
     */
    private String country;
    private String simCountry;
    private String networkCountry;
    private String language;

    private String typeOfChinese;// 中文类型
    private String gender;// 性别
    /**
     * Read once in the constructor, so a later time-zone change is not reflected in an existing
     * Head.
     */
    private int timeZone;

    /**
     * Makes sixteen DeviceInfo calls, ten of them with the context, each time a Head is built, and
     * BaseReq builds one in both of its constructors; an exception from any call leaves the
     * constructor.
     */
    public Head(Context context) {
        this.deviceId = DeviceInfo.getAndroidId(context);
        this.deviceType = DeviceInfo.getOsName();
        this.brand = DeviceInfo.getBrand();
        this.model = DeviceInfo.getModel();
        this.systemVersion = DeviceInfo.getOsVersion();
        this.systemSdkVersion = DeviceInfo.getSdkVersion();

        this.versionCode = DeviceInfo.getVersionCode(context);
        this.versionName = DeviceInfo.getVersionName(context);
        this.packageName = DeviceInfo.getPackageName(context);

        this.country = DeviceInfo.getCountry2(context);
        this.simCountry = DeviceInfo.getSimCountryIso2(context);
        this.networkCountry = DeviceInfo.getNetworkCountryIso2(context);
        this.language = DeviceInfo.getLocale(context);

        // Filled from getChineseType, while language comes from getLocale.
        this.typeOfChinese = DeviceInfo.getChineseType(context);
        // Holds DeviceInfo.getGender, not anything the user chose.
        this.gender = DeviceInfo.getGender(context);
        this.timeZone = DeviceInfo.getTimeZoneOffset();
    }

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGender() {
        return gender;
    }

    public String getLanguage() {
        return language;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkCountry() {
        return networkCountry;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSimCountry() {
        return simCountry;
    }

    public int getSystemSdkVersion() {
        return systemSdkVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public String getTypeOfChinese() {
        return typeOfChinese;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Setters change only this Head and let a caller replace a gathered value before encryption.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkCountry(String networkCountry) {
        this.networkCountry = networkCountry;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSimCountry(String simCountry) {
        this.simCountry = simCountry;
    }

    public void setSystemSdkVersion(int systemSdkVersion) {
        this.systemSdkVersion = systemSdkVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setTypeOfChinese(String typeOfChinese) {
        this.typeOfChinese = typeOfChinese;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Serialises the fields as they are at call time, so setters must run first to be included; it
     * mirrors BaseParam.toEncryptedData without sharing it.
     */
    public String toEncryptedData() {
        return AesUtils.encryptAes(JsonUtils.toJson(this));
    }
}
