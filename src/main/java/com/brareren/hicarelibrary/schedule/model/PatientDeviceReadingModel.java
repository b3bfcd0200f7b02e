/*
 * Holds a reply that carries one device reading: a status string, an exception object and a
 * payload. Jackson binds the payload's public fields from capitalized JSON keys through
 * @JsonProperty; for example, the key UserDeviceID fills userDeviceID. The outer class uses
 * getters and setters, but code reads and writes the payload fields directly. Date and time values
 * stay as strings in this class, so any parsing happens where the payload is used.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class PatientDeviceReadingModel {

    private String status;
    private PayloadBean payload;
    private ExceptionBean exception;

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

    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * A single reading object, not a list. Jackson picks the key by the annotation text, not by
     * the field name, so a field can be renamed without changing the JSON it reads, but editing
     * the annotation string changes which key fills it.
     */
    public static class PayloadBean implements Serializable {
        /**
         * The int fields here are primitives, so a key missing from the reply leaves 0, which
         * can't be told apart from a real 0.
         */
        @JsonProperty("UserDeviceID")
        public int userDeviceID;
        @JsonProperty("ReadingDateTime")
        public String readingDateTime;
        @JsonProperty("CreatedDate")
        public String createdDate;
        @JsonProperty("ModifiedDate")
        public String modifiedDate;
        @JsonProperty("CreatedByUserName")
        public String createdByUserName;
        @JsonProperty("ModifiedByUserName")
        public String modifiedByUserName;
        /**
         * Source and ReadingSource come from separate keys into separate strings; nothing here
         * relates one to the other.
         */
        @JsonProperty("Source")
        public String source;
        @JsonProperty("ReadingSource")
        public String readingSource;
        /**
         * The three flag fields are strings, not booleans, so they keep whatever text the reply
         * sends.
         */
        @JsonProperty("ComplianceProcessFlag")
        public String complianceProcessFlag;
        @JsonProperty("MonthlyComplianceProcessFlag")
        public String monthlyComplianceProcessFlag;
        @JsonProperty("GoalProcessFlag")
        public String goalProcessFlag;
        @JsonProperty("Note")
        public String note;
        @JsonProperty("DeviceDataID")
        public int deviceDataID;
        @JsonProperty("OwnerID")
        public int ownerID;
        @JsonProperty("PostingDateTime")
        public String postingDateTime;
        /**
         * These two hold a second pair of times next to ReadingDateTime and PostingDateTime; both
         * pairs are plain strings and are not converted or kept in step here.
         */
        @JsonProperty("PtZoneReadingDateTime")
        public String ptZoneReadingDateTime;
        @JsonProperty("PtZonePostingDateTime")
        public String ptZonePostingDateTime;
        /**
         * The twelve numbered values are doubles with no names of their own; this class doesn't
         * say what each slot means, and a missing key leaves 0.0.
         */
        @JsonProperty("Val1")
        public double val1;
        @JsonProperty("Val2")
        public double val2;
        @JsonProperty("Val3")
        public double val3;
        @JsonProperty("Val4")
        public double val4;
        @JsonProperty("Val5")
        public double val5;
        @JsonProperty("Val6")
        public double val6;
        @JsonProperty("Val7")
        public double val7;
        @JsonProperty("Val8")
        public double val8;
        @JsonProperty("Val9")
        public double val9;
        @JsonProperty("Val10")
        public double val10;
        @JsonProperty("Val11")
        public double val11;
        @JsonProperty("Val12")
        public double val12;
        @JsonProperty("SerialNumber")
        public String serialNumber;
        @JsonProperty("MacAddress")
        public String macAddress;
        @JsonProperty("DeviceTypeID")
        public int deviceTypeID;
        @JsonProperty("DeviceModelID")
        public int deviceModelID;
        @JsonProperty("DeviceType")
        public String deviceType;
        @JsonProperty("DeviceTypeUINAME")
        public String deviceTypeUINAME;
        @JsonProperty("ClientID")
        public int clientID;
        @JsonProperty("UserID")
        public int userID;
        @JsonProperty("Alerted")
        public String alerted;

        /**
         * Unlike Val1 to Val12, this is a list of Integer objects, so it is null when the key is
         * missing and its length is not fixed.
         */
        @JsonProperty("ValExtra")
        public List<Integer> valExtra;
    }
}
