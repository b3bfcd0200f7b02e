/*
 * Serializable record of one scheduled medicine entry: log, prescription, prescription-time and
 * medicine identifiers, a medicine name, a quantity, a start and end time and a status string.
 * Every accessor stores or returns its field with no validation or conversion.
 */
package com.valmetra.chronic.common.model;

import java.io.Serializable;

public class TimeSlotDetails implements Serializable {

    /**
     * endTime and startTime are boxed Longs, so they stay null when unset, and unboxing one to
     * long without a check throws NullPointerException.
     */
    private Long endTime;
    /**
     * The int identifiers default to 0 when never set, so 0 cannot be told apart from a missing
     * identifier.
     */
    private int medicationLogID;
    private int medicationPrescriptionID;
    private int medicationPrescriptionTimeID;
    private int medicineID;
    private String medicineName;
    private int prescriptionID;
    /**
     * A double, so fractional amounts such as 0.5 are kept as given.
     */
    private double quantity;
    private Long startTime;
    /**
     * Free text; nothing here restricts which values it may hold.
     */
    private String status;

    public Long getEndTime() {
        return endTime;
    }

    public int getMedicationLogID() {
        return medicationLogID;
    }

    public int getMedicationPrescriptionID() {
        return medicationPrescriptionID;
    }

    public int getMedicationPrescriptionTimeID() {
        return medicationPrescriptionTimeID;
    }

    public int getMedicineID() {
        return medicineID;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public int getPrescriptionID() {
        return prescriptionID;
    }

    public double getQuantity() {
        return quantity;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setMedicationLogID(int medicationLogID) {
        this.medicationLogID = medicationLogID;
    }

    public void setMedicationPrescriptionID(int medicationPrescriptionID) {
        this.medicationPrescriptionID = medicationPrescriptionID;
    }

    public void setMedicationPrescriptionTimeID(int medicationPrescriptionTimeID) {
        this.medicationPrescriptionTimeID = medicationPrescriptionTimeID;
    }

    public void setMedicineID(int medicineID) {
        this.medicineID = medicineID;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setPrescriptionID(int prescriptionID) {
        this.prescriptionID = prescriptionID;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * No check keeps startTime at or before endTime; either can be set alone.
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
