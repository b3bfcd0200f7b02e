/*
 * Holds a response made of three parts: an exception, a payload and a status. The payload lists
 * assets, each with its own list of devices, plus devices that stand outside any asset. Every
 * class is a plain holder: setters store what they are given and getters hand it back, with no
 * checks, defaults or copying, so a null or empty list stays exactly as set. The outer class, the
 * payload and both nested record types implement Serializable, so a whole tree can go through Java
 * object streams as long as what the exception field holds can too.
 */
package com.brareren.hicarelibrary.vitalsreadings.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field changes it, and streams written earlier then fail to read back.
 */
public class DeviceModel implements Serializable {

    /**
     * Typed as the nested subclass rather than ExceptionResponse itself. Java serialization of
     * this object also writes whatever this field holds, so with a non-null value the write
     * succeeds only if ExceptionResponse's own fields can be serialized.
     */
    private ExceptionBean exception;
    private PayloadBean payload;
    /**
     * Free text. Nothing here ties it to whether payload or exception is set, so callers must
     * decide from all three fields which case they have.
     */
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Declares no members, so it carries exactly what ExceptionResponse carries. Each of the other
     * response models here declares an identical empty subclass of its own.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    /**
     * Either list may be null or empty, since nothing in these accessors substitutes a default.
     */
    public static class PayloadBean implements Serializable {
        private List<AssetsBean> assets;
        /**
         * Holds the same Device type that AssetsBean.devices uses, so a device record has one
         * shape whether it sits under an asset or on its own.
         */
        private List<Device> independentDevices;

        public List<AssetsBean> getAssets() {
            return assets;
        }

        public List<Device> getIndependentDevices() {
            return independentDevices;
        }

        /**
         * Stores the caller's list itself, not a copy, so later additions to that list, or to the
         * one getAssets returns, change this payload too.
         */
        public void setAssets(List<AssetsBean> assets) {
            this.assets = assets;
        }

        public void setIndependentDevices(List<Device> independentDevices) {
            this.independentDevices = independentDevices;
        }


        /**
         * Every numeric field is a primitive, so a field never set reads as 0 (the ints) or 0L
         * (the two dates) and cannot be told apart from a real zero.
         */
        public static class Device implements Serializable {

            /**
             * Kept as a String, not a boolean; this class does not interpret or check the value.
             */
            private String active;
            /**
             * Shares its name with AssetsBean.assetID, but nothing in this class checks that a
             * device's value matches the asset it is listed under.
             */
            private int assetID;
            private String assetName;
            private int clientID;
            private String createdByUserName;
            /**
             * Stored as a raw long with no unit or time zone fixed by this class, and no ordering
             * between createdDate and modifiedDate is enforced.
             */
            private long createdDate;
            private int deviceAssetID;
            private int deviceID;
            private int deviceModelID;
            private String deviceModelUIName;
            private int deviceTypeID;
            private String deviceTypeUIName;
            /**
             * Any string is accepted, with no MAC format enforced. AssetsBean keeps its own
             * macAddress field, and nothing links the two.
             */
            private String macAddress;
            private String manufacturer;
            private String modelNumber;
            private String modifiedByUserName;
            private long modifiedDate;
            private String serialNumber;
            private int userDeviceID;
            private int userID;
            private String version;

            public String getActive() {
                return active;
            }

            public int getAssetID() {
                return assetID;
            }

            public String getAssetName() {
                return assetName;
            }

            public int getClientID() {
                return clientID;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public int getDeviceAssetID() {
                return deviceAssetID;
            }

            public int getDeviceID() {
                return deviceID;
            }

            public int getDeviceModelID() {
                return deviceModelID;
            }

            public String getDeviceModelUIName() {
                return deviceModelUIName;
            }

            public int getDeviceTypeID() {
                return deviceTypeID;
            }

            public String getDeviceTypeUIName() {
                return deviceTypeUIName;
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

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public int getUserDeviceID() {
                return userDeviceID;
            }

            public int getUserID() {
                return userID;
            }

            public String getVersion() {
                return version;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setAssetID(int assetID) {
                this.assetID = assetID;
            }

            public void setAssetName(String assetName) {
                this.assetName = assetName;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setDeviceAssetID(int deviceAssetID) {
                this.deviceAssetID = deviceAssetID;
            }

            public void setDeviceID(int deviceID) {
                this.deviceID = deviceID;
            }

            public void setDeviceModelID(int deviceModelID) {
                this.deviceModelID = deviceModelID;
            }

            public void setDeviceModelUIName(String deviceModelUIName) {
                this.deviceModelUIName = deviceModelUIName;
            }

            public void setDeviceTypeID(int deviceTypeID) {
                this.deviceTypeID = deviceTypeID;
            }

            public void setDeviceTypeUIName(String deviceTypeUIName) {
                this.deviceTypeUIName = deviceTypeUIName;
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

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public void setUserDeviceID(int userDeviceID) {
                this.userDeviceID = userDeviceID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        /**
         * One asset together with the devices listed under it. Its id, client, user and serial
         * fields are separate from those on each Device, and nothing keeps them in step.
         */
        public static class AssetsBean implements Serializable {

            private String active;
            private String assetDescription;
            private int assetID;
            private String assetName;
            private String assetType;
            private int clientID;
            private String deviceType;
            /**
             * Follows the same no-copy rule as the payload lists: the reference given to
             * setDevices is the one getDevices returns.
             */
            private List<Device> devices;
            private String macAddress;
            private String serialNumber;
            private int userAssetID;
            private int userID;

            public String getActive() {
                return active;
            }

            public String getAssetDescription() {
                return assetDescription;
            }

            public int getAssetID() {
                return assetID;
            }

            public String getAssetName() {
                return assetName;
            }

            public String getAssetType() {
                return assetType;
            }

            public int getClientID() {
                return clientID;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public List<Device> getDevices() {
                return devices;
            }

            public String getMacAddress() {
                return macAddress;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public int getUserAssetID() {
                return userAssetID;
            }

            public int getUserID() {
                return userID;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setAssetDescription(String assetDescription) {
                this.assetDescription = assetDescription;
            }

            public void setAssetID(int assetID) {
                this.assetID = assetID;
            }

            public void setAssetName(String assetName) {
                this.assetName = assetName;
            }

            public void setAssetType(String assetType) {
                this.assetType = assetType;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDevices(List<Device> devices) {
                this.devices = devices;
            }

            public void setMacAddress(String macAddress) {
                this.macAddress = macAddress;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public void setUserAssetID(int userAssetID) {
                this.userAssetID = userAssetID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }
}
