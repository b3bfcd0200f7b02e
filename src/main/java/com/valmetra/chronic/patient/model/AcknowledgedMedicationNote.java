/*
 * Holds one acknowledged medication note as a flat record. Identifiers for the user, client,
 * prescription and log rows are ints, the acknowledgement time is a long, and the medication,
 * dosage, slot and note details are strings. Every field is public, and each has a getter and
 * setter that copy the value with no checks, so reading or writing the field directly has the same
 * effect as going through the accessors. Nothing is computed or validated: an unset int reads as 0
 * and an unset String as null. The class is Serializable, so other code can pass a whole note as
 * one object.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a member changes it, and bytes written before that change then fail to deserialize
 * into this class.
 */
public class AcknowledgedMedicationNote implements Serializable {

    /**
     * Public like every field here, so assigning it directly bypasses setAckByUserID with the same
     * result; 0 is what it reads before any assignment.
     */
    public int ackByUserID;

    public int getAckByUserID() {
        return ackByUserID;
    }

    /**
     * The only timestamp held as a number. startDate, endDate and the three slot fields are
     * strings in whatever format the caller stored, and no parsing happens here.
     */
    public long getAckDateUtc() {
        return ackDateUtc;
    }

    public String getAckSrcSystem() {
        return ackSrcSystem;
    }

    public int getClientID() {
        return clientID;
    }

    public String getDosageFormName() {
        return dosageFormName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public String getPrescribedBy() {
        return prescribedBy;
    }

    public int getPrescribedByID() {
        return prescribedByID;
    }

    public String getPrescriptionType() {
        return prescriptionType;
    }

    public String getRoute() {
        return route;
    }

    public String getSlotEndTime() {
        return slotEndTime;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getSlotStartTime() {
        return slotStartTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStrengthUnit() {
        return strengthUnit;
    }

    public String getStrengthValue() {
        return strengthValue;
    }

    /**
     * Kept as a String rather than a boolean, so callers compare text, and null means it was never
     * set.
     */
    public String getTakeAsNeeded() {
        return takeAsNeeded;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    /**
     * Sits beside the String timeUnit, but nothing ties the two together, so a caller that changes
     * one must set the other itself.
     */
    public int getTimeUnitValue() {
        return timeUnitValue;
    }

    public int getUserID() {
        return userID;
    }

    public int getUserMedicationInputLogID() {
        return userMedicationInputLogID;
    }

    public int getUserMedicationLogID() {
        return userMedicationLogID;
    }

    public int getUserMedicationPrescriptionID() {
        return userMedicationPrescriptionID;
    }

    public int getUserPrescriptionID() {
        return userPrescriptionID;
    }

    public void setAckByUserID(int ackByUserID) {
        this.ackByUserID = ackByUserID;
    }

    /**
     * The long is stored as given; no time zone or unit conversion happens in this class.
     */
    public void setAckDateUtc(long ackDateUtc) {
        this.ackDateUtc = ackDateUtc;
    }

    public void setAckSrcSystem(String ackSrcSystem) {
        this.ackSrcSystem = ackSrcSystem;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setDosageFormName(String dosageFormName) {
        this.dosageFormName = dosageFormName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMedicationName(String medicationName) {
        this.medicationName = medicationName;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public void setPrescribedBy(String prescribedBy) {
        this.prescribedBy = prescribedBy;
    }

    public void setPrescribedByID(int prescribedByID) {
        this.prescribedByID = prescribedByID;
    }

    public void setPrescriptionType(String prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSlotEndTime(String slotEndTime) {
        this.slotEndTime = slotEndTime;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setSlotStartTime(String slotStartTime) {
        this.slotStartTime = slotStartTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStrengthUnit(String strengthUnit) {
        this.strengthUnit = strengthUnit;
    }

    /**
     * Strength stays as text, so a value such as "500" with strengthUnit "mg" remains two separate
     * strings and no number is parsed.
     */
    public void setStrengthValue(String strengthValue) {
        this.strengthValue = strengthValue;
    }

    public void setTakeAsNeeded(String takeAsNeeded) {
        this.takeAsNeeded = takeAsNeeded;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTimeUnitValue(int timeUnitValue) {
        this.timeUnitValue = timeUnitValue;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserMedicationInputLogID(int userMedicationInputLogID) {
        this.userMedicationInputLogID = userMedicationInputLogID;
    }

    public void setUserMedicationLogID(int userMedicationLogID) {
        this.userMedicationLogID = userMedicationLogID;
    }

    public void setUserMedicationPrescriptionID(int userMedicationPrescriptionID) {
        this.userMedicationPrescriptionID = userMedicationPrescriptionID;
    }

    public void setUserPrescriptionID(int userPrescriptionID) {
        this.userPrescriptionID = userPrescriptionID;
    }

    /**
     * Starts at 0 until set, the same as every int ID field below, so a reader cannot tell an
     * unset time from a stored 0.
     */
    public long ackDateUtc;

    public String ackSrcSystem;

    public int clientID;

    public String dosageFormName;

    public String endDate;

    public String medicationName;

    public String noteContent;

    public String noteTitle;

    public String prescribedBy;

    public int prescribedByID;

    public String prescriptionType;

    public String route;

    public String slotEndTime;

    public String slotName;

    public String slotStartTime;

    public String startDate;

    public String strengthUnit;

    public String strengthValue;

    public String takeAsNeeded;

    public String timeUnit;

    public int timeUnitValue;

    /**
     * userID, clientID, ackByUserID and prescribedByID are independent ints. Nothing here checks
     * that they match each other or refer to existing records, and 0 is the unset default.
     */
    public int userID;

    public int userMedicationInputLogID;

    public int userMedicationLogID;

    public int userMedicationPrescriptionID;

    public int userPrescriptionID;

}
