/*
 * Serializable data holder for one acknowledged compliance entry. It ties a device schedule and
 * its log to a client, user and device type, and adds schedule and time units, a validity window,
 * prescriber, acknowledgement details, compliance figures and two groups of audit fields. Each
 * member is a private field with a plain getter and setter; no method checks or derives a value.
 * Numeric fields are primitives, so a value never set reads as 0 or 0.0, and only the String
 * fields can be null.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

public class AcknowledgedComplianceNote implements Serializable {

    /**
     * Two separate ids, one for the schedule and one for its log entry; setters accept any int,
     * including 0 and negatives.
     */
    private int userDeviceScheduleID;
    private int userDeviceScheduleLogID;
    private int clientID;
    private int userID;
    /**
     * deviceTypeID and deviceTypeName are stored independently; nothing here keeps the name
     * matching the id.
     */
    private int deviceTypeID;
    private String deviceTypeName;
    /**
     * Units are free-text Strings paired with numbers: scheduleUnitValue is a double but
     * timeUnitValue is an int, so a fractional time value cannot be held.
     */
    private String scheduleUnit;
    private double scheduleUnitValue;
    private String timeUnit;
    private int timeUnitValue;
    private String measurementUnit;
    /**
     * Every date here is a long, so an unset date reads as 0; the class itself fixes no unit or
     * epoch.
     */
    private long validFrom;
    private long validTo;
    /**
     * alertFlag, active and ackFlag are Strings, not booleans, so any text and null are both
     * possible.
     */
    private String alertFlag;
    /**
     * prescribedBy and prescribedByID are set separately with no consistency check.
     */
    private String prescribedBy;
    private int prescribedByID;
    private String active;
    private long createdDate;
    private String createdByUserName;
    private long modifiedDate;
    private String modifiedByUserName;
    private long scheduleDate;
    /**
     * ackByUserID is a field separate from userID, so the acknowledging user and the record's user
     * can hold different values.
     */
    private int ackByUserID;
    private String ackFlag;
    private String ackRemarks;
    private String scheduleType;
    /**
     * The acknowledgement time is held twice, as ackDateUtc and ackDatePtZone; setting one leaves
     * the other unchanged.
     */
    private long ackDateUtc;
    private long ackDatePtZone;
    /**
     * The score and both counts are independent doubles that no method computes from one another.
     * For example, setting totalCount 4.0 and takenCount 3.0 leaves complianceScore at whatever
     * was set, or 0.0 if it never was.
     */
    private double complianceScore;
    private double totalCount;
    private double takenCount;
    /**
     * The udsl_ fields repeat the created, modified and validity fields as a second group; each
     * pair, such as validFrom and udsl_ValidFrom, is set on its own.
     */
    private String udsl_ModifiedByUserName;
    private long udsl_ModifiedDate;
    private String udsl_CreatedByUserName;
    private long udsl_CreatedDate;
    private long udsl_ValidFrom;
    private long udsl_ValidTo;



    /**
     * Getters, and the setters after them, are in alphabetical order rather than field order; each
     * one returns or replaces exactly one field.
     */
    public int getAckByUserID() {
        return ackByUserID;
    }

    public long getAckDatePtZone() {
        return ackDatePtZone;
    }

    public long getAckDateUtc() {
        return ackDateUtc;
    }

    public String getAckFlag() {
        return ackFlag;
    }

    public String getAckRemarks() {
        return ackRemarks;
    }

    public String getActive() {
        return active;
    }

    public String getAlertFlag() {
        return alertFlag;
    }

    public int getClientID() {
        return clientID;
    }

    public double getComplianceScore() {
        return complianceScore;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getPrescribedBy() {
        return prescribedBy;
    }

    public int getPrescribedByID() {
        return prescribedByID;
    }

    public long getScheduleDate() {
        return scheduleDate;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public String getScheduleUnit() {
        return scheduleUnit;
    }

    public double getScheduleUnitValue() {
        return scheduleUnitValue;
    }

    public double getTakenCount() {
        return takenCount;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public int getTimeUnitValue() {
        return timeUnitValue;
    }

    public double getTotalCount() {
        return totalCount;
    }

    public String getUdsl_CreatedByUserName() {
        return udsl_CreatedByUserName;
    }

    public long getUdsl_CreatedDate() {
        return udsl_CreatedDate;
    }

    public String getUdsl_ModifiedByUserName() {
        return udsl_ModifiedByUserName;
    }

    public long getUdsl_ModifiedDate() {
        return udsl_ModifiedDate;
    }

    public long getUdsl_ValidFrom() {
        return udsl_ValidFrom;
    }

    public long getUdsl_ValidTo() {
        return udsl_ValidTo;
    }

    public int getUserDeviceScheduleID() {
        return userDeviceScheduleID;
    }

    public int getUserDeviceScheduleLogID() {
        return userDeviceScheduleLogID;
    }

    public int getUserID() {
        return userID;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    /**
     * Setters store the value as given, with no range or null check, so a negative count or id is
     * accepted.
     */
    public void setAckByUserID(int ackByUserID) {
        this.ackByUserID = ackByUserID;
    }

    public void setAckDatePtZone(long ackDatePtZone) {
        this.ackDatePtZone = ackDatePtZone;
    }

    public void setAckDateUtc(long ackDateUtc) {
        this.ackDateUtc = ackDateUtc;
    }

    public void setAckFlag(String ackFlag) {
        this.ackFlag = ackFlag;
    }

    public void setAckRemarks(String ackRemarks) {
        this.ackRemarks = ackRemarks;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAlertFlag(String alertFlag) {
        this.alertFlag = alertFlag;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setComplianceScore(double complianceScore) {
        this.complianceScore = complianceScore;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeviceTypeID(int deviceTypeID) {
        this.deviceTypeID = deviceTypeID;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setPrescribedBy(String prescribedBy) {
        this.prescribedBy = prescribedBy;
    }

    public void setPrescribedByID(int prescribedByID) {
        this.prescribedByID = prescribedByID;
    }

    public void setScheduleDate(long scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setScheduleUnit(String scheduleUnit) {
        this.scheduleUnit = scheduleUnit;
    }

    public void setScheduleUnitValue(double scheduleUnitValue) {
        this.scheduleUnitValue = scheduleUnitValue;
    }

    public void setTakenCount(double takenCount) {
        this.takenCount = takenCount;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTimeUnitValue(int timeUnitValue) {
        this.timeUnitValue = timeUnitValue;
    }

    public void setTotalCount(double totalCount) {
        this.totalCount = totalCount;
    }

    public void setUdsl_CreatedByUserName(String udsl_CreatedByUserName) {
        this.udsl_CreatedByUserName = udsl_CreatedByUserName;
    }

    public void setUdsl_CreatedDate(long udsl_CreatedDate) {
        this.udsl_CreatedDate = udsl_CreatedDate;
    }

    public void setUdsl_ModifiedByUserName(String udsl_ModifiedByUserName) {
        this.udsl_ModifiedByUserName = udsl_ModifiedByUserName;
    }

    public void setUdsl_ModifiedDate(long udsl_ModifiedDate) {
        this.udsl_ModifiedDate = udsl_ModifiedDate;
    }

    public void setUdsl_ValidFrom(long udsl_ValidFrom) {
        this.udsl_ValidFrom = udsl_ValidFrom;
    }

    public void setUdsl_ValidTo(long udsl_ValidTo) {
        this.udsl_ValidTo = udsl_ValidTo;
    }

    public void setUserDeviceScheduleID(int userDeviceScheduleID) {
        this.userDeviceScheduleID = userDeviceScheduleID;
    }

    public void setUserDeviceScheduleLogID(int userDeviceScheduleLogID) {
        this.userDeviceScheduleLogID = userDeviceScheduleLogID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }
}
