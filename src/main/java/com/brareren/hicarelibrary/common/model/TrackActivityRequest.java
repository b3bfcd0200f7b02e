/*
 * Gathers app, device and user details in eight String fields that callers fill through setters
 * and read back through getters. Nothing is computed or validated, and because the class
 * implements Serializable a filled instance can be written with Java serialization.
 */
package com.brareren.hicarelibrary.common.model;

import java.io.Serializable;

public class TrackActivityRequest implements Serializable {

    /**
     * Every field starts as null and stays null until its setter runs; no constructor or
     * initializer fills it.
     */
    private String appName;
    private String appOS;
    private String appVersion;
    private String deviceManufacturer;
    private String deviceModel;
    private String deviceOSVersion;
    private String userName;
    /**
     * userTimeZone is stored as free text; the class does not parse or check it as a time zone
     * identifier.
     */
    private String userTimeZone;

    public String getAppName() {
        return appName;
    }

    public String getAppOS() {
        return appOS;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTimeZone() {
        return userTimeZone;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppOS(String appOS) {
        this.appOS = appOS;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Accepts any String, including null or an empty value, and stores it unchanged.
     */
    public void setUserTimeZone(String userTimeZone) {
        this.userTimeZone = userTimeZone;
    }
}
