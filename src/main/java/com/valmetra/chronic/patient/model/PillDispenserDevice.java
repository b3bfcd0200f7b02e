/*
 * Describes one pill dispenser device linked to a user as a plain set of fields with getters and
 * setters. The asset, client, device, type, user-asset, user-device and user IDs are ints. The
 * model name, MAC address, manufacturer, model number, serial number and active flag are strings.
 * It has no annotations and does not implement Serializable, unlike several models beside it.
 */
package com.valmetra.chronic.patient.model;

public class PillDispenserDevice {


    /**
     * The explicit zero and null starting values equal Java's own defaults, so removing them
     * changes nothing. An ID left unset therefore reads as 0.
     */
    private int assetID = 0;
    private int clientID = 0;
    private int deviceAssetID = 0;
    private int deviceID = 0;
    private String deviceModelUIName = null;
    private int deviceTypeID = 0;
    /**
     * Stored as given: no setter checks its format, so a malformed MAC address passes through
     * unchanged.
     */
    private String macAddress = null;
    private String manufacturer = null;
    private String modelNumber = null;
    private String serialNumber = null;
    private int userAssetID=0;
    private int userDeviceID=0;
    private int userID=0;
    /**
     * Held as a string rather than a boolean and has no initializer, so it is null until set, and
     * callers must compare its text.
     */
    private String active;

    public String getActive() {
        return active;
    }

    public int getAssetID() {
        return assetID;
    }

    public int getClientID() {
        return clientID;
    }

    public int getDeviceAssetID() {
        return deviceAssetID;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public String getDeviceModelUIName() {
        return deviceModelUIName;
    }

    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getUserAssetID() {
        return userAssetID;
    }

    public int getUserDeviceID() {
        return userDeviceID;
    }

    public int getUserID() {
        return userID;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAssetID(int assetID) {
        this.assetID = assetID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setDeviceAssetID(int deviceAssetID) {
        this.deviceAssetID = deviceAssetID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceModelUIName(String deviceModelUIName) {
        this.deviceModelUIName = deviceModelUIName;
    }

    public void setDeviceTypeID(int deviceTypeID) {
        this.deviceTypeID = deviceTypeID;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUserAssetID(int userAssetID) {
        this.userAssetID = userAssetID;
    }

    public void setUserDeviceID(int userDeviceID) {
        this.userDeviceID = userDeviceID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
