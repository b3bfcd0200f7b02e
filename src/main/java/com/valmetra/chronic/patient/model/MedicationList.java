/*
 * Holds one medication log record as a flat set of String fields plus a list of MedicationTimings
 * entries. The String fields cover client, user, device and prescription ids, dates, and taken,
 * missed, no-data, pending-acknowledgement and total counts and quantities. Every value, including
 * the counts and the score, is kept as a String exactly as set; nothing here parses, sums or
 * checks them. A caller that needs numbers must convert each one and handle null or non-numeric
 * text itself. The class implements Serializable, so a populated record can go through Java
 * serialization as long as its MedicationTimings elements can too.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;
import java.util.List;

public class MedicationList implements Serializable {

    /**
     * active is a String, not a boolean, so a test on it has to compare text, and an unset value
     * is null rather than false.
     */
    private String active;
    private String clientID;
    private String createdDate;
    private String dataUpdateDate;
    private String deviceFlag;
    private String deviceModelID;
    private String deviceTypeID;
    private String deviceserialNumber;
    private String medicationDate;
    /**
     * medicationScore is also text: a caller reading a score of "87.5" would use
     * Double.parseDouble, while Integer.parseInt would throw NumberFormatException on that value.
     */
    private String medicationScore;
    /**
     * The missed figures come in count and quantity pairs (missedCount/missedQty,
     * missedNDCount/missedNDQty, missedAckCount/missedAckQty). The declaration order mixes these
     * pairs, so match each pair by name rather than by position.
     */
    private String missedAckQty;
    private String missedNDCount;
    private String missedCount;
    private String missedQty;
    private String missedNDQty;
    private String missedAckCount;
    private String reconciliationDate;
    /**
     * totalCount/totalQty, takenCount/takenQty, noDataCount/noDataQty and the pending
     * acknowledgement fields follow the same count and quantity pairing. Integer.parseInt turns a
     * totalCount of "5" into 5, but an unset field is null, and parseInt then throws
     * NumberFormatException.
     */
    private String totalCount;
    private String totalQty;
    private String takenCount;
    private String takenQty;
    private String noDataQty;
    private String noDataCount;
    private String pendingMissedAckCount;
    private String pendingMissedAckQty;
    /**
     * The id fields userDeviceID, userMedicationLogID, userMedicationPrescriptionID, userID and
     * userPrescriptionID are Strings. Comparing two ids means String.equals, so "007" and "7"
     * count as different values.
     */
    private String userDeviceID;
    private String userMedicationLogID;
    private String userMedicationPrescriptionID;
    private String userID;
    private String userPrescriptionID;

    /**
     * The timings list is returned as the stored reference, so callers share it with this record;
     * it is null until setMedicationTimings is called.
     */
    public List<MedicationTimings> getMedicationTimings() {
        return medicationTimings;
    }

    public void setMedicationTimings(List<MedicationTimings> medicationTimings) {
        this.medicationTimings = medicationTimings;
    }

    /**
     * medicationTimings is declared after its accessors, apart from the other fields; its position
     * has no effect, because Java resolves fields regardless of declaration order.
     */
    private List<MedicationTimings> medicationTimings;

    public String getActive() {
        return active;
    }

    public String getClientID() {
        return clientID;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDataUpdateDate() {
        return dataUpdateDate;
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

    public String getDeviceserialNumber() {
        return deviceserialNumber;
    }

    public String getMedicationDate() {
        return medicationDate;
    }

    public String getMedicationScore() {
        return medicationScore;
    }

    public String getMissedAckQty() {
        return missedAckQty;
    }

    public String getMissedNDCount() {
        return missedNDCount;
    }

    public String getMissedCount() {
        return missedCount;
    }

    public String getMissedQty() {
        return missedQty;
    }

    public String getMissedNDQty() {
        return missedNDQty;
    }

    public String getMissedAckCount() {
        return missedAckCount;
    }

    public String getReconciliationDate() {
        return reconciliationDate;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public String getTakenCount() {
        return takenCount;
    }

    public String getTakenQty() {
        return takenQty;
    }

    public String getNoDataQty() {
        return noDataQty;
    }

    public String getNoDataCount() {
        return noDataCount;
    }

    public String getPendingMissedAckCount() {
        return pendingMissedAckCount;
    }

    public String getUserMedicationPrescriptionID() {
        return userMedicationPrescriptionID;
    }

    public String getPendingMissedAckQty() {
        return pendingMissedAckQty;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDataUpdateDate(String dataUpdateDate) {
        this.dataUpdateDate = dataUpdateDate;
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

    public void setDeviceserialNumber(String deviceserialNumber) {
        this.deviceserialNumber = deviceserialNumber;
    }

    public void setMedicationDate(String medicationDate) {
        this.medicationDate = medicationDate;
    }

    public void setMedicationScore(String medicationScore) {
        this.medicationScore = medicationScore;
    }

    public void setMissedAckQty(String missedAckQty) {
        this.missedAckQty = missedAckQty;
    }

    public void setMissedNDCount(String missedNDCount) {
        this.missedNDCount = missedNDCount;
    }

    public void setMissedCount(String missedCount) {
        this.missedCount = missedCount;
    }

    public void setMissedQty(String missedQty) {
        this.missedQty = missedQty;
    }

    public void setMissedNDQty(String missedNDQty) {
        this.missedNDQty = missedNDQty;
    }

    public void setMissedAckCount(String missedAckCount) {
        this.missedAckCount = missedAckCount;
    }

    public void setReconciliationDate(String reconciliationDate) {
        this.reconciliationDate = reconciliationDate;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public void setTakenCount(String takenCount) {
        this.takenCount = takenCount;
    }

    public void setTakenQty(String takenQty) {
        this.takenQty = takenQty;
    }

    public void setNoDataQty(String noDataQty) {
        this.noDataQty = noDataQty;
    }

    public void setNoDataCount(String noDataCount) {
        this.noDataCount = noDataCount;
    }

    public void setPendingMissedAckCount(String pendingMissedAckCount) {
        this.pendingMissedAckCount = pendingMissedAckCount;
    }

    public void setUserMedicationPrescriptionID(String userMedicationPrescriptionID) {
        this.userMedicationPrescriptionID = userMedicationPrescriptionID;
    }

    public void setPendingMissedAckQty(String pendingMissedAckQty) {
        this.pendingMissedAckQty = pendingMissedAckQty;
    }

    public void setUserMedicationLogID(String userMedicationLogID) {
        this.userMedicationLogID = userMedicationLogID;
    }

    public String getUserMedicationLogID() {
        return userMedicationLogID;
    }

    public String getUserDeviceID() {
        return userDeviceID;
    }

    public void setUserDeviceID(String userDeviceID) {
        this.userDeviceID = userDeviceID;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserPrescriptionID() {
        return userPrescriptionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserPrescriptionID(String userPrescriptionID) {
        this.userPrescriptionID = userPrescriptionID;
    }
}
