/*
 * Describes one medication log entry for a slot as a flat record. It holds identifiers for the
 * log, prescription, device and slot, the medication's name, dosage form, strength and route, and
 * a status. It also holds paired timestamps for reading, posting and acknowledgement. Each field
 * has a getter and setter that store and return the value unchanged, with no parsing, validation
 * or derived state.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing members breaks reading earlier
 * serialized instances. The getters, and separately the setters, are each in alphabetical order by
 * property name rather than field order.
 */
public class MedicationTimings implements Serializable
{
    /**
     * Both log IDs are int and default to 0 when unset, so 0 cannot mark a missing log distinctly.
     */
    private int userMedicationLogID;
    private int userMedicationInputLogID;
    /**
     * A String, while userPrescriptionID below is an int, so the two cannot be compared directly
     * without a conversion.
     */
    private String userMedicationPrescriptionID;
    private String medicationSlotMstID;
    private String userDeviceID;
    private String slotShortName;
    private String slotName;
    /**
     * Slot start and end times are plain strings; nothing here parses them or ensures the start
     * comes before the end.
     */
    private String slotStartTime;
    private String slotEndTime;
    /**
     * An int here but a String in MedicationModelV2.PayloadBean, so matching entries to that
     * payload by client needs a conversion.
     */
    private int clientID;
    private int medicationID;
    private int userPrescriptionID;
    private String route;
    private String medicationName;
    private String dosageFormName;
    /**
     * Strength is split into a value and a unit, both text, so a caller needing a number must
     * parse strengthValue itself.
     */
    private String strengthValue;
    private String strengthUnit;
    private String deviceModelID;
    private String deviceTypeID;
    private String ndcID;
    private String status;
    private String scheduleToday;
    private String medicationDate;
    private String serialNumber;
    /**
     * Each event time comes as a pair, one suffixed Utc and one suffixed PtZone, next to
     * patientTimeZone. The class never converts between them, so the two sides of a pair can
     * disagree if only one is set.
     */
    private String readingDateUtc;
    private String readingDatePtZone;
    private String postingDateUtc;
    private String postingDatePtZone;
    private String statusSrcSystem;
    private String ackDateUtc;
    private String ackDatePtZone;
    private String ackSrcSystem;
    private String patientTimeZone;
    /**
     * An int while the other ack fields are strings; it reads 0 when never set, the same as an
     * explicit 0.
     */
    private int ackByUserID;
    /**
     * Flags such as ackFlag, active, deviceFlag and scheduleToday are held as strings, so their
     * accepted values are neither constrained nor checked in this class.
     */
    private String ackFlag;
    private String ackRemarks;
    private String active;
    private String deviceFlag;
    /**
     * A double, so fractional amounts fit; it defaults to 0.0 and no setter rejects negative
     * values.
     */
    private double qty;
    /**
     * An int defaulting to 0. It is separate from ackByUserID, so the two can hold different users
     * for the same entry.
     */
    private int userID;

    public int getAckByUserID() {
        return ackByUserID;
    }

    public String getAckDatePtZone() {
        return ackDatePtZone;
    }

    public String getAckDateUtc() {
        return ackDateUtc;
    }

    public String getAckFlag() {
        return ackFlag;
    }

    public String getAckRemarks() {
        return ackRemarks;
    }

    public String getAckSrcSystem() {
        return ackSrcSystem;
    }

    public String getActive() {
        return active;
    }

    public int getClientID() {
        return clientID;
    }

    public String getDeviceFlag() {
        return deviceFlag;
    }

    public String getDeviceModelID() {
        return deviceModelID;
    }

    public String getDeviceTypeID() {
        return deviceTypeID;
    }

    public String getDosageFormName() {
        return dosageFormName;
    }

    public String getMedicationDate() {
        return medicationDate;
    }

    public int getMedicationID() {
        return medicationID;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public String getMedicationSlotMstID() {
        return medicationSlotMstID;
    }

    public String getNdcID() {
        return ndcID;
    }

    public String getPatientTimeZone() {
        return patientTimeZone;
    }

    public String getPostingDatePtZone() {
        return postingDatePtZone;
    }

    public String getPostingDateUtc() {
        return postingDateUtc;
    }

    public double getQty() {
        return qty;
    }

    public String getReadingDatePtZone() {
        return readingDatePtZone;
    }

    public String getReadingDateUtc() {
        return readingDateUtc;
    }

    public String getRoute() {
        return route;
    }

    public String getScheduleToday() {
        return scheduleToday;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSlotEndTime() {
        return slotEndTime;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getSlotShortName() {
        return slotShortName;
    }

    public String getSlotStartTime() {
        return slotStartTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusSrcSystem() {
        return statusSrcSystem;
    }

    public String getStrengthUnit() {
        return strengthUnit;
    }

    public String getStrengthValue() {
        return strengthValue;
    }

    public String getUserDeviceID() {
        return userDeviceID;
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

    public String getUserMedicationPrescriptionID() {
        return userMedicationPrescriptionID;
    }

    public int getUserPrescriptionID() {
        return userPrescriptionID;
    }

    public void setAckByUserID(int ackByUserID) {
        this.ackByUserID = ackByUserID;
    }

    public void setAckDatePtZone(String ackDatePtZone) {
        this.ackDatePtZone = ackDatePtZone;
    }

    public void setAckDateUtc(String ackDateUtc) {
        this.ackDateUtc = ackDateUtc;
    }

    public void setAckFlag(String ackFlag) {
        this.ackFlag = ackFlag;
    }

    public void setAckRemarks(String ackRemarks) {
        this.ackRemarks = ackRemarks;
    }

    public void setAckSrcSystem(String ackSrcSystem) {
        this.ackSrcSystem = ackSrcSystem;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setDeviceFlag(String deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public void setDeviceModelID(String deviceModelID) {
        this.deviceModelID = deviceModelID;
    }

    public void setDeviceTypeID(String deviceTypeID) {
        this.deviceTypeID = deviceTypeID;
    }

    public void setDosageFormName(String dosageFormName) {
        this.dosageFormName = dosageFormName;
    }

    public void setMedicationDate(String medicationDate) {
        this.medicationDate = medicationDate;
    }

    public void setMedicationID(int medicationID) {
        this.medicationID = medicationID;
    }

    public void setMedicationName(String medicationName) {
        this.medicationName = medicationName;
    }

    public void setMedicationSlotMstID(String medicationSlotMstID) {
        this.medicationSlotMstID = medicationSlotMstID;
    }

    public void setNdcID(String ndcID) {
        this.ndcID = ndcID;
    }

    public void setPatientTimeZone(String patientTimeZone) {
        this.patientTimeZone = patientTimeZone;
    }

    public void setPostingDatePtZone(String postingDatePtZone) {
        this.postingDatePtZone = postingDatePtZone;
    }

    public void setPostingDateUtc(String postingDateUtc) {
        this.postingDateUtc = postingDateUtc;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public void setReadingDatePtZone(String readingDatePtZone) {
        this.readingDatePtZone = readingDatePtZone;
    }

    public void setReadingDateUtc(String readingDateUtc) {
        this.readingDateUtc = readingDateUtc;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setScheduleToday(String scheduleToday) {
        this.scheduleToday = scheduleToday;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSlotEndTime(String slotEndTime) {
        this.slotEndTime = slotEndTime;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setSlotShortName(String slotShortName) {
        this.slotShortName = slotShortName;
    }

    public void setSlotStartTime(String slotStartTime) {
        this.slotStartTime = slotStartTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusSrcSystem(String statusSrcSystem) {
        this.statusSrcSystem = statusSrcSystem;
    }

    public void setStrengthUnit(String strengthUnit) {
        this.strengthUnit = strengthUnit;
    }

    public void setStrengthValue(String strengthValue) {
        this.strengthValue = strengthValue;
    }

    public void setUserDeviceID(String userDeviceID) {
        this.userDeviceID = userDeviceID;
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

    public void setUserMedicationPrescriptionID(String userMedicationPrescriptionID) {
        this.userMedicationPrescriptionID = userMedicationPrescriptionID;
    }

    public void setUserPrescriptionID(int userPrescriptionID) {
        this.userPrescriptionID = userPrescriptionID;
    }
}
