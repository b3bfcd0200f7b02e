/*
 * Holds a device list result made of a status string, an exception holder and a payload whose list
 * holds one DevicesListBean per device entry. Each type is a plain holder of fields with getters
 * and setters, and values go in and come out unchanged. Callers reach a device through
 * getPayload().getDevicesList() and must allow for a null payload or list when either was never
 * set.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class DeviceModel {

    private PayloadBean payload;
    private String status;


    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Sits after its accessors, which has no effect; it is null until set.
     */
    private ExceptionBean exception;
    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public static class PayloadBean {
        private List<DevicesListBean> devicesList;

        /**
         * Returns the list reference itself, so edits made through it change this payload.
         */
        public List<DevicesListBean> getDevicesList() {
            return devicesList;
        }

        public void setDevicesList(List<DevicesListBean> devicesList) {
            this.devicesList = devicesList;
        }

        /**
         * One device record. Most values are Strings, ints or longs, but startDate, endDate and
         * version are typed Object.
         */
        public static class DevicesListBean {
            /**
             * A String, not a boolean; no values are checked or mapped here.
             */
            private String active;
            private int clientID;
            /**
             * createdDate and modifiedDate are raw longs, while startDate and endDate are Object,
             * so the two pairs cannot be compared until the Object values are checked and
             * converted.
             */
            private long createdDate;
            private int deviceModelID;
            private int deviceTypeID;
            private String deviceTypeName;
            /**
             * Kept next to deviceTypeName as a separate string; neither is derived from the other
             * here.
             */
            private String deviceTypeUIName;
            private Object endDate;
            /**
             * Stored as free text with no check on separators or length.
             */
            private String macAddress;
            private String manufacturer;
            private String modelNumber;
            private long modifiedDate;
            private String serialNumber;
            private Object startDate;
            /**
             * Int IDs read as 0 when never set, so 0 cannot be told apart from a real ID of 0.
             */
            private int userDeviceID;
            private int userID;
            /**
             * Typed as Object, so any value, including null, may be stored; callers must check its
             * runtime type before use.
             */
            private Object version;

            public String getActive() {
                return active;
            }

            public int getClientID() {
                return clientID;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public int getDeviceModelID() {
                return deviceModelID;
            }

            public int getDeviceTypeID() {
                return deviceTypeID;
            }

            public String getDeviceTypeName() {
                return deviceTypeName;
            }

            public String getDeviceTypeUIName() {
                return deviceTypeUIName;
            }

            /**
             * Returns whatever object was stored, with no cast; its runtime type is whatever
             * setEndDate was given.
             */
            public Object getEndDate() {
                return endDate;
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

            public long getModifiedDate() {
                return modifiedDate;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public Object getStartDate() {
                return startDate;
            }

            public int getUserDeviceID() {
                return userDeviceID;
            }

            public int getUserID() {
                return userID;
            }

            public Object getVersion() {
                return version;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setDeviceModelID(int deviceModelID) {
                this.deviceModelID = deviceModelID;
            }

            public void setDeviceTypeID(int deviceTypeID) {
                this.deviceTypeID = deviceTypeID;
            }

            public void setDeviceTypeName(String deviceTypeName) {
                this.deviceTypeName = deviceTypeName;
            }

            public void setDeviceTypeUIName(String deviceTypeUIName) {
                this.deviceTypeUIName = deviceTypeUIName;
            }

            /**
             * Accepts any Object and stores it unchanged, so the stored type depends only on the
             * caller.
             */
            public void setEndDate(Object endDate) {
                this.endDate = endDate;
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

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public void setStartDate(Object startDate) {
                this.startDate = startDate;
            }

            public void setUserDeviceID(int userDeviceID) {
                this.userDeviceID = userDeviceID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setVersion(Object version) {
                this.version = version;
            }
        }
    }
    /**
     * Adds nothing to ExceptionResponse; it gives this model its own nested exception type.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }
}
