/*
 * Holds a response describing assets and their devices once Gson has filled it, with every field
 * tied to its wire key by @SerializedName, so Java names can change without changing the keys. The
 * top level pairs a status string and an exception bean with a payload. The payload splits devices
 * two ways: assets, each carrying its own nested list of DevicesBean, and independentDevices, a
 * flat list that sits outside any asset. No method computes, checks or copies anything; getters
 * return exactly what was stored, so absent objects and lists read as null and absent int fields
 * read as 0. The classes share no state and need no call order beyond filling before reading.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class Devices {

    /**
     * Deserializes into this class's own empty ExceptionBean, so its contents come wholly from
     * ExceptionResponse; it stays null when the JSON has no exception key.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * Null when the response has no payload key or sends null, so callers must check it before
     * reaching assets or independentDevices.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    /**
     * Kept as raw text; nothing here compares or interprets it, so any meaning of its values lies
     * with the callers.
     */
    @SerializedName("status")
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    /**
     * Returns the stored reference directly; a response that carried only an exception and status
     * typically leaves this null.
     */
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
     * Adds no members, so it maps exactly as ExceptionResponse does, while giving this response a
     * nested type of its own.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Groups the two device collections; they are separate lists, and nothing here stops the same
     * device from appearing in both or links an independent device to an asset.
     */
    public static class PayloadBean {
        /**
         * Each asset carries its own devices list, so reaching every asset-bound device takes two
         * levels of iteration: first the assets, then each asset's getDevices().
         */
        @SerializedName("assets")
        private List<AssetsBean> assets;
        /**
         * Devices listed directly under the payload rather than under an asset; several of their
         * asset-related fields are typed Object, so they accept null or any JSON value.
         */
        @SerializedName("independentDevices")
        private List<IndependentDevicesBean> independentDevices;

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean;
         * it is null rather than empty when the key was absent.
         */
        public List<AssetsBean> getAssets() {
            return assets;
        }

        public List<IndependentDevicesBean> getIndependentDevices() {
            return independentDevices;
        }

        /**
         * Stores the caller's list reference as given, so later edits to that list show through
         * getAssets.
         */
        public void setAssets(List<AssetsBean> assets) {
            this.assets = assets;
        }

        public void setIndependentDevices(List<IndependentDevicesBean> independentDevices) {
            this.independentDevices = independentDevices;
        }

        /**
         * One asset with its identity fields and the devices attached to it; unlike the device
         * beans, its active flag is a String and all of its IDs are primitive ints.
         */
        public static class AssetsBean {

            /**
             * Raw string from the JSON; nothing here converts it, so callers must interpret the
             * text themselves.
             */
            @SerializedName("active")
            private String active;
            @SerializedName("assetDescription")
            private String assetDescription;
            /**
             * Primitive int, so a missing or null key leaves 0, which cannot be told apart from a
             * real ID of 0. A quoted "12" is accepted as 12, but a fractional value such as 1.5
             * makes Gson fail the whole parse.
             */
            @SerializedName("assetID")
            private int assetID;
            @SerializedName("assetName")
            private String assetName;
            @SerializedName("clientID")
            private int clientID;
            @SerializedName("macAddress")
            private String macAddress;
            @SerializedName("serialNumber")
            private String serialNumber;
            @SerializedName("userAssetID")
            private int userAssetID;
            @SerializedName("userID")
            private int userID;
            /**
             * Nested device entries for this asset; each DevicesBean repeats assetID and
             * assetName, and nothing here checks that those match this asset's own values.
             */
            @SerializedName("devices")
            private List<DevicesBean> devices;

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

            public int getClientID() {
                return clientID;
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

            /**
             * Null when the asset JSON had no devices key, so iterate over it only after a null
             * check.
             */
            public List<DevicesBean> getDevices() {
                return devices;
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

            public void setClientID(int clientID) {
                this.clientID = clientID;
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

            public void setDevices(List<DevicesBean> devices) {
                this.devices = devices;
            }

            /**
             * One device bound to an asset; several fields are typed Object because their JSON
             * type is left open, so callers must check the runtime type before casting.
             */
            public static class DevicesBean {
                /**
                 * With default Gson settings, an Object field takes whatever JSON type arrives:
                 * true becomes Boolean.TRUE, text becomes a String, 1 becomes the Double 1.0, and
                 * null stays null.
                 */
                @SerializedName("active")
                private Object active;
                /**
                 * Unlike the Object-typed assetID in IndependentDevicesBean, this is a primitive
                 * int, so a missing value reads as 0.
                 */
                @SerializedName("assetID")
                private int assetID;
                @SerializedName("assetName")
                private String assetName;
                @SerializedName("clientID")
                private int clientID;
                @SerializedName("cloudToCloud")
                private Object cloudToCloud;
                @SerializedName("createdByUserName")
                private Object createdByUserName;
                /**
                 * Typed Object, so a timestamp string arrives as a String and is never parsed
                 * here; a numeric value would arrive as a Double under default Gson settings.
                 */
                @SerializedName("createdDate")
                private Object createdDate;
                @SerializedName("deviceAssetID")
                private int deviceAssetID;
                /**
                 * deviceID, deviceAssetID and userDeviceID are separate ints that nothing here
                 * relates to each other; each reads 0 when absent.
                 */
                @SerializedName("deviceID")
                private int deviceID;
                /**
                 * The model ID is Object while deviceModelUIName is a String, so displaying the
                 * model needs no cast but using the ID as a number does.
                 */
                @SerializedName("deviceModelID")
                private Object deviceModelID;
                @SerializedName("deviceModelUIName")
                private String deviceModelUIName;
                @SerializedName("deviceTypeID")
                private int deviceTypeID;
                @SerializedName("deviceTypeUIName")
                private String deviceTypeUIName;
                @SerializedName("macAddress")
                private String macAddress;
                @SerializedName("manufacturer")
                private String manufacturer;
                @SerializedName("modelNumber")
                private String modelNumber;
                @SerializedName("modifiedByUserName")
                private Object modifiedByUserName;
                @SerializedName("modifiedDate")
                private Object modifiedDate;
                @SerializedName("serialNumber")
                private String serialNumber;
                @SerializedName("userDeviceID")
                private int userDeviceID;
                /**
                 * This is an Object here but a primitive int in IndependentDevicesBean, so code
                 * handling both bean types cannot share one read of this field. With default Gson
                 * settings, a numeric 25 arrives as the Double 25.0, which needs intValue() after
                 * a Number cast.
                 */
                @SerializedName("userID")
                private Object userID;
                @SerializedName("version")
                private String version;

                /**
                 * Returns the raw Object as mapped; a cast such as (Boolean) throws
                 * ClassCastException if the JSON sent a string or number instead.
                 */
                public Object getActive() {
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

                public Object getCloudToCloud() {
                    return cloudToCloud;
                }

                public Object getCreatedByUserName() {
                    return createdByUserName;
                }

                public Object getCreatedDate() {
                    return createdDate;
                }

                public int getDeviceAssetID() {
                    return deviceAssetID;
                }

                public int getDeviceID() {
                    return deviceID;
                }

                public Object getDeviceModelID() {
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

                public Object getModifiedByUserName() {
                    return modifiedByUserName;
                }

                public Object getModifiedDate() {
                    return modifiedDate;
                }

                public String getSerialNumber() {
                    return serialNumber;
                }

                public int getUserDeviceID() {
                    return userDeviceID;
                }

                /**
                 * Callers expecting an int must unwrap a Number, for example ((Number)
                 * getUserID()).intValue(), after first handling null, because an absent key leaves
                 * this null.
                 */
                public Object getUserID() {
                    return userID;
                }

                public String getVersion() {
                    return version;
                }

                public void setActive(Object active) {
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

                public void setCloudToCloud(Object cloudToCloud) {
                    this.cloudToCloud = cloudToCloud;
                }

                public void setCreatedByUserName(Object createdByUserName) {
                    this.createdByUserName = createdByUserName;
                }

                public void setCreatedDate(Object createdDate) {
                    this.createdDate = createdDate;
                }

                public void setDeviceAssetID(int deviceAssetID) {
                    this.deviceAssetID = deviceAssetID;
                }

                public void setDeviceID(int deviceID) {
                    this.deviceID = deviceID;
                }

                public void setDeviceModelID(Object deviceModelID) {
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

                public void setModifiedByUserName(Object modifiedByUserName) {
                    this.modifiedByUserName = modifiedByUserName;
                }

                public void setModifiedDate(Object modifiedDate) {
                    this.modifiedDate = modifiedDate;
                }

                public void setSerialNumber(String serialNumber) {
                    this.serialNumber = serialNumber;
                }

                public void setUserDeviceID(int userDeviceID) {
                    this.userDeviceID = userDeviceID;
                }

                public void setUserID(Object userID) {
                    this.userID = userID;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }
        }

        /**
         * A device with no parent asset. It mirrors DevicesBean's keys but changes several types:
         * active and cloudToCloud are Strings here, assetID, assetName and deviceAssetID are
         * Object, and userID is an int.
         */
        public static class IndependentDevicesBean {

            @SerializedName("active")
            private String active;
            /**
             * Object, so null or any JSON type is accepted; under default Gson settings a numeric
             * 7 arrives as the Double 7.0.
             */
            @SerializedName("assetID")
            private Object assetID;
            @SerializedName("assetName")
            private Object assetName;
            @SerializedName("clientID")
            private int clientID;
            /**
             * A String here although DevicesBean declares the same key as Object; Gson's string
             * adapter reads a JSON true as "true" and a number as its text, while an object or
             * array here fails the parse.
             */
            @SerializedName("cloudToCloud")
            private String cloudToCloud;
            @SerializedName("createdByUserName")
            private Object createdByUserName;
            @SerializedName("createdDate")
            private Object createdDate;
            /**
             * Object here but a primitive int in DevicesBean, so code reading deviceAssetID across
             * both bean types needs a Number check on this side.
             */
            @SerializedName("deviceAssetID")
            private Object deviceAssetID;
            @SerializedName("deviceID")
            private int deviceID;
            @SerializedName("deviceModelID")
            private Object deviceModelID;
            @SerializedName("deviceModelUIName")
            private String deviceModelUIName;
            @SerializedName("deviceTypeID")
            private int deviceTypeID;
            @SerializedName("deviceTypeUIName")
            private String deviceTypeUIName;
            @SerializedName("macAddress")
            private String macAddress;
            @SerializedName("manufacturer")
            private String manufacturer;
            @SerializedName("modelNumber")
            private String modelNumber;
            @SerializedName("modifiedByUserName")
            private Object modifiedByUserName;
            @SerializedName("modifiedDate")
            private Object modifiedDate;
            @SerializedName("serialNumber")
            private String serialNumber;
            @SerializedName("userDeviceID")
            private int userDeviceID;
            /**
             * Primitive int, so a null or missing userID reads as 0; DevicesBean keeps this key as
             * Object instead.
             */
            @SerializedName("userID")
            private int userID;
            @SerializedName("version")
            private String version;

            public String getActive() {
                return active;
            }

            /**
             * Returns null or whatever type Gson chose; test with instanceof Number before
             * converting it to an ID.
             */
            public Object getAssetID() {
                return assetID;
            }

            public Object getAssetName() {
                return assetName;
            }

            public int getClientID() {
                return clientID;
            }

            public String getCloudToCloud() {
                return cloudToCloud;
            }

            public Object getCreatedByUserName() {
                return createdByUserName;
            }

            public Object getCreatedDate() {
                return createdDate;
            }

            public Object getDeviceAssetID() {
                return deviceAssetID;
            }

            public int getDeviceID() {
                return deviceID;
            }

            public Object getDeviceModelID() {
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

            public Object getModifiedByUserName() {
                return modifiedByUserName;
            }

            public Object getModifiedDate() {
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

            public void setAssetID(Object assetID) {
                this.assetID = assetID;
            }

            public void setAssetName(Object assetName) {
                this.assetName = assetName;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCloudToCloud(String cloudToCloud) {
                this.cloudToCloud = cloudToCloud;
            }

            public void setCreatedByUserName(Object createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(Object createdDate) {
                this.createdDate = createdDate;
            }

            public void setDeviceAssetID(Object deviceAssetID) {
                this.deviceAssetID = deviceAssetID;
            }

            public void setDeviceID(int deviceID) {
                this.deviceID = deviceID;
            }

            public void setDeviceModelID(Object deviceModelID) {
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

            public void setModifiedByUserName(Object modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(Object modifiedDate) {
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
    }
}
