/*
 * Describes the shape of a JSON reply carrying the latest readings, so Gson can map it onto Java
 * objects by the key in each @SerializedName annotation. The top object holds a status string, an
 * exception bean and a payload. The payload holds two lists: HealthStatusBean entries, each
 * nesting one ReadingsBean, and LinkedDevicesBean entries. The classes hold no logic and share no
 * state, and each getter or setter only reads or writes its own field. Any key missing from the
 * JSON leaves its field at the Java default: null for objects and lists, 0 for numbers and false
 * for booleans.
 */
package com.brareren.hicarelibrary.vitalsreadings.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Model class for getting Latest Health Status data
 */
public class LatestDeviceReadingModel {
    /**
     * Filled from the "exception" key and left null when the reply omits it, so callers must check
     * it before reading the inherited error fields.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * Null when the reply has no "payload" key or sends it as JSON null, so check it before
     * calling getHealthStatus or getLinkedDevices.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    /**
     * Kept as the raw text of the "status" key; nothing here parses or checks it, so callers
     * compare the exact string themselves.
     */
    @SerializedName("status")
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

    /**
     * Gson does not need these setters because it writes the fields directly by reflection; they
     * only matter for code that builds or alters a model itself.
     */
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
     * Declares nothing of its own; Gson also fills fields declared in superclasses, so the
     * "exception" object is read into whatever fields ExceptionResponse declares.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Nothing in these classes ties an entry in one list to an entry in the other; a caller that
     * pairs them must do it, for example by the device type ids both carry.
     */
    public static class PayloadBean {
        /**
         * A JSON array becomes a list in array order; an empty array gives an empty list, while a
         * missing key or JSON null gives null.
         */
        @SerializedName("healthStatus")
        private List<HealthStatusBean> healthStatus;
        /**
         * Same rules as healthStatus: an empty array gives an empty list, and a missing key or
         * null gives null.
         */
        @SerializedName("linkedDevices")
        private List<LinkedDevicesBean> linkedDevices;

        public List<HealthStatusBean> getHealthStatus() {
            return healthStatus;
        }

        public List<LinkedDevicesBean> getLinkedDevices() {
            return linkedDevices;
        }

        public void setHealthStatus(List<HealthStatusBean> healthStatus) {
            this.healthStatus = healthStatus;
        }

        public void setLinkedDevices(List<LinkedDevicesBean> linkedDevices) {
            this.linkedDevices = linkedDevices;
        }

        /**
         * One entry per reading, with its device ids, a note, two timestamps and the nested
         * reading values.
         */
        public static class HealthStatusBean {
            /**
             * Numeric ids map to int, so a JSON value with a fractional part or outside the int
             * range makes Gson fail the whole parse with a JsonSyntaxException.
             */
            @SerializedName("deviceDataID")
            private int deviceDataID;
            @SerializedName("deviceType")
            private String deviceType;
            /**
             * The key here is "deviceTypeId" with a lower-case d, while LinkedDevicesBean uses
             * "deviceTypeID"; annotation strings must match the server key exactly, case included,
             * so the two spellings cannot be merged.
             */
            @SerializedName("deviceTypeId")
            private int deviceTypeId;
            @SerializedName("note")
            private String note;
            /**
             * Both timestamps are longs filled straight from JSON numbers with no unit or time
             * zone conversion; a missing key gives 0, which cannot be told apart from a sent 0.
             */
            @SerializedName("postingDateTime")
            private long postingDateTime;
            @SerializedName("readingDateTime")
            private long readingDateTime;
            /**
             * A single nested object, not a list; it is null when absent, so check it before
             * reading any value.
             */
            @SerializedName("readings")
            private ReadingsBean readings;

            public int getDeviceDataID() {
                return deviceDataID;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public int getDeviceTypeId() {
                return deviceTypeId;
            }

            public String getNote() {
                return note;
            }

            public long getPostingDateTime() {
                return postingDateTime;
            }

            public long getReadingDateTime() {
                return readingDateTime;
            }

            public ReadingsBean getReadings() {
                return readings;
            }

            public void setDeviceDataID(int deviceDataID) {
                this.deviceDataID = deviceDataID;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDeviceTypeId(int deviceTypeId) {
                this.deviceTypeId = deviceTypeId;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setPostingDateTime(long postingDateTime) {
                this.postingDateTime = postingDateTime;
            }

            public void setReadingDateTime(long readingDateTime) {
                this.readingDateTime = readingDateTime;
            }

            public void setReadings(ReadingsBean readings) {
                this.readings = readings;
            }

            /**
             * Holds one reading's values and limits; every number is a double, so a missing key
             * reads back as 0.0, the same as a sent zero.
             */
            public static class ReadingsBean {
                /**
                 * Text, not a boolean like thresholdCrossed below, so callers compare it as a
                 * string.
                 */
                @SerializedName("alerted")
                private String alerted;
                /**
                 * The four limit fields are stored as sent; nothing here checks their order or
                 * compares any value against them, which is left to the thresholdCrossed value in
                 * the reply or to callers.
                 */
                @SerializedName("lower")
                private double lower;
                @SerializedName("lowerlower")
                private double lowerlower;
                @SerializedName("readingMode")
                private String readingMode;
                /**
                 * Defaults to false when the key is missing, so absence reads the same as an
                 * explicit false.
                 */
                @SerializedName("thresholdCrossed")
                private boolean thresholdCrossed;
                @SerializedName("thresholdCrossedClass")
                private String thresholdCrossedClass;
                @SerializedName("upper")
                private double upper;
                @SerializedName("upperupper")
                private double upperupper;
                /**
                 * The twelve numbered value fields are declared as val1, val10, val11, val12 and
                 * then val2 onward; field order has no effect on how Gson matches keys.
                 */
                @SerializedName("val1")
                private double val1;
                @SerializedName("val10")
                private double val10;
                @SerializedName("val11")
                private double val11;
                @SerializedName("val12")
                private double val12;
                /**
                 * Only val1, val2 and val3 have a unit key; val4 to val12 carry no unit in this
                 * model.
                 */
                @SerializedName("val1Unit")
                private String val1Unit;
                @SerializedName("val2")
                private double val2;
                @SerializedName("val2Unit")
                private String val2Unit;
                @SerializedName("val3")
                private double val3;
                @SerializedName("val3Unit")
                private String val3Unit;
                @SerializedName("val4")
                private double val4;
                @SerializedName("val5")
                private double val5;
                @SerializedName("val6")
                private double val6;
                @SerializedName("val7")
                private double val7;
                @SerializedName("val8")
                private double val8;
                @SerializedName("val9")
                private double val9;

                /**
                 * Each getter returns its field unchanged, with no formatting, rounding or unit
                 * handling.
                 */
                public String getAlerted() {
                    return alerted;
                }

                public double getLower() {
                    return lower;
                }

                public double getLowerlower() {
                    return lowerlower;
                }

                public String getReadingMode() {
                    return readingMode;
                }

                public String getThresholdCrossedClass() {
                    return thresholdCrossedClass;
                }

                public double getUpper() {
                    return upper;
                }

                public double getUpperupper() {
                    return upperupper;
                }

                public double getVal1() {
                    return val1;
                }

                public double getVal10() {
                    return val10;
                }

                public double getVal11() {
                    return val11;
                }

                public double getVal12() {
                    return val12;
                }

                public String getVal1Unit() {
                    return val1Unit;
                }

                public double getVal2() {
                    return val2;
                }

                public String getVal2Unit() {
                    return val2Unit;
                }

                public double getVal3() {
                    return val3;
                }

                public String getVal3Unit() {
                    return val3Unit;
                }

                public double getVal4() {
                    return val4;
                }

                public double getVal5() {
                    return val5;
                }

                public double getVal6() {
                    return val6;
                }

                public double getVal7() {
                    return val7;
                }

                public double getVal8() {
                    return val8;
                }

                public double getVal9() {
                    return val9;
                }

                /**
                 * Takes the is prefix because the field is boolean; the JSON key stays
                 * "thresholdCrossed" whatever this method is called.
                 */
                public boolean isThresholdCrossed() {
                    return thresholdCrossed;
                }

                public void setAlerted(String alerted) {
                    this.alerted = alerted;
                }

                public void setLower(double lower) {
                    this.lower = lower;
                }

                public void setLowerlower(double lowerlower) {
                    this.lowerlower = lowerlower;
                }

                public void setReadingMode(String readingMode) {
                    this.readingMode = readingMode;
                }

                public void setThresholdCrossed(boolean thresholdCrossed) {
                    this.thresholdCrossed = thresholdCrossed;
                }

                public void setThresholdCrossedClass(String thresholdCrossedClass) {
                    this.thresholdCrossedClass = thresholdCrossedClass;
                }

                public void setUpper(double upper) {
                    this.upper = upper;
                }

                public void setUpperupper(double upperupper) {
                    this.upperupper = upperupper;
                }

                public void setVal1(double val1) {
                    this.val1 = val1;
                }

                public void setVal10(double val10) {
                    this.val10 = val10;
                }

                public void setVal11(double val11) {
                    this.val11 = val11;
                }

                public void setVal12(double val12) {
                    this.val12 = val12;
                }

                public void setVal1Unit(String val1Unit) {
                    this.val1Unit = val1Unit;
                }

                public void setVal2(double val2) {
                    this.val2 = val2;
                }

                public void setVal2Unit(String val2Unit) {
                    this.val2Unit = val2Unit;
                }

                public void setVal3(double val3) {
                    this.val3 = val3;
                }

                public void setVal3Unit(String val3Unit) {
                    this.val3Unit = val3Unit;
                }

                public void setVal4(double val4) {
                    this.val4 = val4;
                }

                public void setVal5(double val5) {
                    this.val5 = val5;
                }

                public void setVal6(double val6) {
                    this.val6 = val6;
                }

                public void setVal7(double val7) {
                    this.val7 = val7;
                }

                public void setVal8(double val8) {
                    this.val8 = val8;
                }

                public void setVal9(double val9) {
                    this.val9 = val9;
                }
            }
        }

        /**
         * One linked device entry: ids, dates, hardware identifiers and several fields typed as
         * Object.
         */
        public static class LinkedDevicesBean {
            /**
             * A string, not a boolean; nothing here parses it.
             */
            @SerializedName("active")
            private String active;
            @SerializedName("clientID")
            private int clientID;
            /**
             * Dates use mixed types here: createdDate and modifiedDate are longs, while startDate
             * and endDate are Object.
             */
            @SerializedName("createdDate")
            private long createdDate;
            @SerializedName("deviceModelID")
            private int deviceModelID;
            @SerializedName("deviceTypeID")
            private int deviceTypeID;
            @SerializedName("deviceTypeName")
            private String deviceTypeName;
            @SerializedName("deviceTypeUIName")
            private String deviceTypeUIName;
            /**
             * Declared as Object, so Gson keeps the raw JSON form: null, a String, a Double for
             * any number, a Boolean, a List or a LinkedTreeMap; callers must check the runtime
             * type before casting.
             */
            @SerializedName("endDate")
            private Object endDate;
            /**
             * Boolean key "isAssociated"; its getter is named isIsAssociated.
             */
            @SerializedName("isAssociated")
            private boolean isAssociated;
            @SerializedName("macAddress")
            private String macAddress;
            /**
             * Object, unlike the int clientID above, so a numeric id arrives as a Double; for
             * example 42 reads back as 42.0.
             */
            @SerializedName("managerClientID")
            private Object managerClientID;
            /**
             * This key and ModelNumber, SKU and Version start with capitals; the annotation
             * strings must keep that case, while the Java field names can differ freely.
             */
            @SerializedName("Manufacturer")
            private String manufacturer;
            @SerializedName("ModelNumber")
            private String modelNumber;
            @SerializedName("modifiedDate")
            private long modifiedDate;
            @SerializedName("ownerClientID")
            private Object ownerClientID;
            @SerializedName("serialNumber")
            private String serialNumber;
            @SerializedName("SKU")
            private String sku;
            @SerializedName("startDate")
            private Object startDate;
            @SerializedName("userDeviceID")
            private int userDeviceID;
            @SerializedName("userID")
            private int userID;
            /**
             * Also Object, so it may come back as a Double, a String or null depending on what the
             * server sends.
             */
            @SerializedName("Version")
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

            public Object getEndDate() {
                return endDate;
            }

            public String getMacAddress() {
                return macAddress;
            }

            public Object getManagerClientID() {
                return managerClientID;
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

            public Object getOwnerClientID() {
                return ownerClientID;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public String getSku() {
                return sku;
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

            /**
             * The doubled is comes from the field being named isAssociated; tools that derive
             * property names from getters will see a property called isAssociated.
             */
            public boolean isIsAssociated() {
                return isAssociated;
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

            public void setEndDate(Object endDate) {
                this.endDate = endDate;
            }

            public void setIsAssociated(boolean isAssociated) {
                this.isAssociated = isAssociated;
            }

            public void setMacAddress(String macAddress) {
                this.macAddress = macAddress;
            }

            public void setManagerClientID(Object managerClientID) {
                this.managerClientID = managerClientID;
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

            public void setOwnerClientID(Object ownerClientID) {
                this.ownerClientID = ownerClientID;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public void setSku(String sku) {
                this.sku = sku;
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
}
