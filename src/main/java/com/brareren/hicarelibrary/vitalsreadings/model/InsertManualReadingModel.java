/*
 * Holds the response after posting readings: an exception, a status, and a payload listing reading
 * records. Each record joins six identifying ints, audit names and four long timestamps with
 * twelve double slots, val1 to val12. As in the other models, setters store what they get and
 * getters return it, so the list is shared by reference. The outer class, the payload and the
 * record type implement Serializable.
 */
package com.brareren.hicarelibrary.vitalsreadings.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Like DeviceModel, it declares no serialVersionUID, so changing the fields of these classes
 * changes the computed one and older streams stop reading.
 */
public class InsertManualReadingModel implements Serializable {

    private ExceptionBean exception;
    private PayloadBean payload;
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
     * Empty, so it carries exactly what ExceptionResponse carries.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {
        /**
         * May be null or empty, so a caller reading results must check both before indexing.
         */
        private List<DeviceReadingsBean> deviceReadings;

        public List<DeviceReadingsBean> getDeviceReadings() {
            return deviceReadings;
        }

        /**
         * Keeps the caller's list, not a copy.
         */
        public void setDeviceReadings(List<DeviceReadingsBean> deviceReadings) {
            this.deviceReadings = deviceReadings;
        }

        /**
         * One stored reading. Which slots hold meaning is not fixed here, and nothing ties them to
         * deviceType or deviceTypeID.
         */
        public static class DeviceReadingsBean implements Serializable {

            /**
             * A String rather than a boolean, read here without interpretation.
             */
            private String alerted;
            private int clientID;
            private String createdByUserName;
            private long createdDate;
            /**
             * A primitive int, so a record without one reads as 0.
             */
            private int deviceDataID;
            private int deviceModelID;
            /**
             * deviceType and deviceTypeID are separate fields, and nothing checks that they agree.
             */
            private String deviceType;
            private int deviceTypeID;
            private String modifiedByUserName;
            private long modifiedDate;
            /**
             * postingDateTime and readingDateTime are independent longs with no unit or order
             * enforced between them or with the created and modified dates.
             */
            private long postingDateTime;
            private long readingDateTime;
            private String serialNumber;
            /**
             * Free text, with no set of allowed values in this class.
             */
            private String source;
            /**
             * userDeviceID and deviceModelID are plain ints, with no link checked against any
             * Device in DeviceModel.
             */
            private int userDeviceID;
            private int userID;
            /**
             * All twelve slots are primitive doubles, so a slot the record never filled reads as
             * 0.0, the same as a true zero reading. For example, a record filling only val1 and
             * val2 still reports val3 through val12 as 0.0.
             */
            private double val1;
            /**
             * The slots are listed by name, so val10 to val12 sit between val1 and val2. Look up a
             * slot by its full name, not by its position in this list.
             */
            private double val10;
            private double val11;
            private double val12;
            private double val2;
            private double val3;
            private double val4;
            private double val5;
            private double val6;
            private double val7;
            private double val8;
            private double val9;

            public String getAlerted() {
                return alerted;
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

            public int getDeviceDataID() {
                return deviceDataID;
            }

            public int getDeviceModelID() {
                return deviceModelID;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public int getDeviceTypeID() {
                return deviceTypeID;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public long getPostingDateTime() {
                return postingDateTime;
            }

            public long getReadingDateTime() {
                return readingDateTime;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public String getSource() {
                return source;
            }

            public int getUserDeviceID() {
                return userDeviceID;
            }

            public int getUserID() {
                return userID;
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

            public double getVal2() {
                return val2;
            }

            public double getVal3() {
                return val3;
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

            public void setAlerted(String alerted) {
                this.alerted = alerted;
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

            public void setDeviceDataID(int deviceDataID) {
                this.deviceDataID = deviceDataID;
            }

            public void setDeviceModelID(int deviceModelID) {
                this.deviceModelID = deviceModelID;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDeviceTypeID(int deviceTypeID) {
                this.deviceTypeID = deviceTypeID;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setPostingDateTime(long postingDateTime) {
                this.postingDateTime = postingDateTime;
            }

            public void setReadingDateTime(long readingDateTime) {
                this.readingDateTime = readingDateTime;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setUserDeviceID(int userDeviceID) {
                this.userDeviceID = userDeviceID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            /**
             * Setters accept any double, including NaN and infinities; no slot gets a range check.
             */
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

            public void setVal2(double val2) {
                this.val2 = val2;
            }

            public void setVal3(double val3) {
                this.val3 = val3;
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
}
