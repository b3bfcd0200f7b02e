/*
 * Holds one prescription record: identity and prescriber fields, dosing and schedule strings, and
 * two parallel sets of adherence tallies, one prefixed overAll and one prefixed search. It also
 * holds two child lists. The class only stores values. Every getter returns the field as it is and
 * every setter overwrites it with no checks. It derives nothing, so no tally is computed from
 * another and no date is parsed. Whoever fills the object is responsible for keeping related
 * fields consistent with each other.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable but declares no serialVersionUID, so the JVM computes one from the class
 * shape. Adding, removing or retyping a field changes that value, and previously serialized
 * instances will then fail to deserialize. Whether a whole instance serializes also depends on the
 * runtime classes of the two lists and of their elements.
 */
public class PrescriptionList implements Serializable {


    /**
     * Held as a String rather than a boolean, and any text, including null, is accepted. Callers
     * must agree on the values they compare against, because nothing here normalizes them.
     */
    private String active;
    /**
     * Primitive ints such as clientID, medicationID and userID start at 0 when never set. A record
     * that was never given an id therefore cannot be told apart from one whose id really is 0.
     */
    private int clientID;
    /**
     * The time-zone fields are plain strings. No conversion between the creator's and the
     * patient's zone happens in this class.
     */
    private String createrTimeZone;
    private String dataUpdateDatePtZone;
    /**
     * The UTC and patient-zone versions of the update date are separate fields. Setting one leaves
     * the other unchanged, so a caller that changes one must set both to keep them matching.
     */
    private String dataUpdateDateUtc;
    private String deviceFlag;
    private String dosageFormName;
    /**
     * Start and end dates are unparsed strings with no ordering check. The end may be null, empty,
     * or earlier than the start.
     */
    private String endDate;
    private int medicationID;
    private String medicationName;
    private String ndcID;
    /**
     * This score is a double, while its search counterpart, searchMedicationScore, is a String.
     * Comparing the two means parsing the string first.
     */
    private double overAllMedicationScore;
    /**
     * The overAll tallies pair an int count with a float quantity for each outcome: taken, missed,
     * missed-ack, pending-missed-ack, no-data and missed-no-data. No sum is kept in step. For
     * example, calling setOverAllTakenCount(3) leaves overAllTotalCount exactly as it was.
     */
    private int overAllMissedAckCount;
    /**
     * Quantities are float, so halves such as 0.5 are exact. Values like 0.1 are only approximate,
     * and adding many of them can drift by small amounts.
     */
    private float overAllMissedAckQty;
    private int overAllMissedCount;
    private int overAllMissedNoDataCount;
    private float overAllMissedNoDataQty;
    private float overAllMissedQty;
    private int overAllNoDataCount;
    private float overAllNoDataQty;
    private int overAllPendingMissedAckCount;
    private float overAllPendingMissedAckQty;
    private int overAllTakenCount;
    private float overAllTakenQty;
    private int overAllTotalCount;
    private float overAllTotalQty;
    private String patientTimeZone;
    private String prescribedBy;
    private String prescribedByID;
    private String prescriptionDate;
    private String reasonToInactivate;
    private String reconciliationDatePtZone;
    private String reconciliationDateUtc;
    /**
     * refilCount is a float even though its name reads like a count, so fractional values are
     * stored as given.
     */
    private float refilCount;
    private String remarks;
    private String route;
    /**
     * The search bounds are strings and are not checked against each other or against startDate
     * and endDate.
     */
    private String searchFromPtZoneDate;
    /**
     * Stored as text, unlike the numeric overAll score. It is null until set.
     */
    private String searchMedicationScore;
    /**
     * The search tallies mirror the overAll tallies field for field, with the same int and float
     * split. They are independent of the overAll tallies: nothing copies, clamps or compares one
     * set against the other.
     */
    private int searchMissedAckCount;
    private float searchMissedAckQty;
    private int searchMissedCount;
    private int searchMissedNoDataCount;
    private float searchMissedNoDataQty;
    private float searchMissedQty;
    private int searchNoDataCount;
    private float searchNoDataQty;
    private int searchPendingMissedAckCount;
    private float searchPendingMissedAckQty;
    private int searchTakenCount;
    private float searchTakenQty;
    private String searchToPtZoneDate;
    private int searchTotalCount;
    private float searchTotalQty;
    private String startDate;
    private String strengthUnit;
    private String strengthValue;
    private String takeAsNeeded;
    private String timePeriod;
    private String timeUnit;
    /**
     * timeUnitValue is an int and timeUnit is a string. They are stored separately, and no
     * combination of them is validated.
     */
    private int timeUnitValue;
    private String userDeviceID;
    private int userID;
    private String userMedicationPrescriptionID;
    private String userPrescriptionID;
    /**
     * Both lists are null until set. Code that reads them must handle null as well as an empty
     * list.
     */
    private List<SlotHeaderList> slotHeaderList;
    private List<MedicationList> medicationList;

    /**
     * Getters are plain field reads. Primitive getters return 0 or 0.0 for unset fields, and
     * String getters return null.
     */
    public String getActive() {
        return active;
    }

    public int getClientID() {
        return clientID;
    }

    public String getCreaterTimeZone() {
        return createrTimeZone;
    }

    public String getDataUpdateDatePtZone() {
        return dataUpdateDatePtZone;
    }

    public String getDataUpdateDateUtc() {
        return dataUpdateDateUtc;
    }

    public String getDeviceFlag() {
        return deviceFlag;
    }

    public String getDosageFormName() {
        return dosageFormName;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getMedicationID() {
        return medicationID;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public String getNdcID() {
        return ndcID;
    }

    /**
     * The only double tally. It keeps full double precision, unlike the float quantities.
     */
    public double getOverAllMedicationScore() {
        return overAllMedicationScore;
    }

    public int getOverAllMissedAckCount() {
        return overAllMissedAckCount;
    }

    public float getOverAllMissedAckQty() {
        return overAllMissedAckQty;
    }

    public int getOverAllMissedCount() {
        return overAllMissedCount;
    }

    public int getOverAllMissedNoDataCount() {
        return overAllMissedNoDataCount;
    }

    public float getOverAllMissedNoDataQty() {
        return overAllMissedNoDataQty;
    }

    public float getOverAllMissedQty() {
        return overAllMissedQty;
    }

    public int getOverAllNoDataCount() {
        return overAllNoDataCount;
    }

    public float getOverAllNoDataQty() {
        return overAllNoDataQty;
    }

    public int getOverAllPendingMissedAckCount() {
        return overAllPendingMissedAckCount;
    }

    public float getOverAllPendingMissedAckQty() {
        return overAllPendingMissedAckQty;
    }

    public int getOverAllTakenCount() {
        return overAllTakenCount;
    }

    public float getOverAllTakenQty() {
        return overAllTakenQty;
    }

    public int getOverAllTotalCount() {
        return overAllTotalCount;
    }

    public float getOverAllTotalQty() {
        return overAllTotalQty;
    }

    public String getPatientTimeZone() {
        return patientTimeZone;
    }

    public String getPrescribedBy() {
        return prescribedBy;
    }

    public String getPrescribedByID() {
        return prescribedByID;
    }

    public String getPrescriptionDate() {
        return prescriptionDate;
    }

    public String getReasonToInactivate() {
        return reasonToInactivate;
    }

    public String getReconciliationDatePtZone() {
        return reconciliationDatePtZone;
    }

    public String getReconciliationDateUtc() {
        return reconciliationDateUtc;
    }

    public float getRefilCount() {
        return refilCount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRoute() {
        return route;
    }

    public String getSearchFromPtZoneDate() {
        return searchFromPtZoneDate;
    }

    /**
     * Returns the raw string. It may be null or non-numeric, because the setter accepts anything.
     */
    public String getSearchMedicationScore() {
        return searchMedicationScore;
    }

    public int getSearchMissedAckCount() {
        return searchMissedAckCount;
    }

    public float getSearchMissedAckQty() {
        return searchMissedAckQty;
    }

    public int getSearchMissedCount() {
        return searchMissedCount;
    }

    public int getSearchMissedNoDataCount() {
        return searchMissedNoDataCount;
    }

    public float getSearchMissedNoDataQty() {
        return searchMissedNoDataQty;
    }

    public float getSearchMissedQty() {
        return searchMissedQty;
    }

    public int getSearchNoDataCount() {
        return searchNoDataCount;
    }

    public float getSearchNoDataQty() {
        return searchNoDataQty;
    }

    public int getSearchPendingMissedAckCount() {
        return searchPendingMissedAckCount;
    }

    public float getSearchPendingMissedAckQty() {
        return searchPendingMissedAckQty;
    }

    public int getSearchTakenCount() {
        return searchTakenCount;
    }

    public float getSearchTakenQty() {
        return searchTakenQty;
    }

    public String getSearchToPtZoneDate() {
        return searchToPtZoneDate;
    }

    public int getSearchTotalCount() {
        return searchTotalCount;
    }

    public float getSearchTotalQty() {
        return searchTotalQty;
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

    public String getTakeAsNeeded() {
        return takeAsNeeded;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public int getTimeUnitValue() {
        return timeUnitValue;
    }

    public String getUserDeviceID() {
        return userDeviceID;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserMedicationPrescriptionID() {
        return userMedicationPrescriptionID;
    }

    public String getUserPrescriptionID() {
        return userPrescriptionID;
    }

    /**
     * Setters assign directly without validation or trimming. Calling one twice keeps only the
     * last value.
     */
    public void setActive(String active) {
        this.active = active;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setCreaterTimeZone(String createrTimeZone) {
        this.createrTimeZone = createrTimeZone;
    }

    public void setDataUpdateDatePtZone(String dataUpdateDatePtZone) {
        this.dataUpdateDatePtZone = dataUpdateDatePtZone;
    }

    public void setDataUpdateDateUtc(String dataUpdateDateUtc) {
        this.dataUpdateDateUtc = dataUpdateDateUtc;
    }

    public void setDeviceFlag(String deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public void setDosageFormName(String dosageFormName) {
        this.dosageFormName = dosageFormName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMedicationID(int medicationID) {
        this.medicationID = medicationID;
    }

    public void setMedicationName(String medicationName) {
        this.medicationName = medicationName;
    }

    public void setNdcID(String ndcID) {
        this.ndcID = ndcID;
    }

    public void setOverAllMedicationScore(double overAllMedicationScore) {
        this.overAllMedicationScore = overAllMedicationScore;
    }

    public void setOverAllMissedAckCount(int overAllMissedAckCount) {
        this.overAllMissedAckCount = overAllMissedAckCount;
    }

    public void setOverAllMissedAckQty(float overAllMissedAckQty) {
        this.overAllMissedAckQty = overAllMissedAckQty;
    }

    public void setOverAllMissedCount(int overAllMissedCount) {
        this.overAllMissedCount = overAllMissedCount;
    }

    public void setOverAllMissedNoDataCount(int overAllMissedNoDataCount) {
        this.overAllMissedNoDataCount = overAllMissedNoDataCount;
    }

    public void setOverAllMissedNoDataQty(float overAllMissedNoDataQty) {
        this.overAllMissedNoDataQty = overAllMissedNoDataQty;
    }

    public void setOverAllMissedQty(float overAllMissedQty) {
        this.overAllMissedQty = overAllMissedQty;
    }

    public void setOverAllNoDataCount(int overAllNoDataCount) {
        this.overAllNoDataCount = overAllNoDataCount;
    }

    public void setOverAllNoDataQty(float overAllNoDataQty) {
        this.overAllNoDataQty = overAllNoDataQty;
    }

    public void setOverAllPendingMissedAckCount(int overAllPendingMissedAckCount) {
        this.overAllPendingMissedAckCount = overAllPendingMissedAckCount;
    }

    public void setOverAllPendingMissedAckQty(float overAllPendingMissedAckQty) {
        this.overAllPendingMissedAckQty = overAllPendingMissedAckQty;
    }

    public void setOverAllTakenCount(int overAllTakenCount) {
        this.overAllTakenCount = overAllTakenCount;
    }

    public void setOverAllTakenQty(float overAllTakenQty) {
        this.overAllTakenQty = overAllTakenQty;
    }

    public void setOverAllTotalCount(int overAllTotalCount) {
        this.overAllTotalCount = overAllTotalCount;
    }

    public void setOverAllTotalQty(float overAllTotalQty) {
        this.overAllTotalQty = overAllTotalQty;
    }

    public void setPatientTimeZone(String patientTimeZone) {
        this.patientTimeZone = patientTimeZone;
    }

    public void setPrescribedBy(String prescribedBy) {
        this.prescribedBy = prescribedBy;
    }

    public void setPrescribedByID(String prescribedByID) {
        this.prescribedByID = prescribedByID;
    }

    public void setPrescriptionDate(String prescriptionDate) {
        this.prescriptionDate = prescriptionDate;
    }

    public void setReasonToInactivate(String reasonToInactivate) {
        this.reasonToInactivate = reasonToInactivate;
    }

    public void setReconciliationDatePtZone(String reconciliationDatePtZone) {
        this.reconciliationDatePtZone = reconciliationDatePtZone;
    }

    public void setReconciliationDateUtc(String reconciliationDateUtc) {
        this.reconciliationDateUtc = reconciliationDateUtc;
    }

    /**
     * Accepts any float, including negative values and NaN.
     */
    public void setRefilCount(float refilCount) {
        this.refilCount = refilCount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * Takes the date as a string as is. No format or range is enforced against searchToPtZoneDate.
     */
    public void setSearchFromPtZoneDate(String searchFromPtZoneDate) {
        this.searchFromPtZoneDate = searchFromPtZoneDate;
    }

    public void setSearchMedicationScore(String searchMedicationScore) {
        this.searchMedicationScore = searchMedicationScore;
    }

    public void setSearchMissedAckCount(int searchMissedAckCount) {
        this.searchMissedAckCount = searchMissedAckCount;
    }

    public void setSearchMissedAckQty(float searchMissedAckQty) {
        this.searchMissedAckQty = searchMissedAckQty;
    }

    public void setSearchMissedCount(int searchMissedCount) {
        this.searchMissedCount = searchMissedCount;
    }

    public void setSearchMissedNoDataCount(int searchMissedNoDataCount) {
        this.searchMissedNoDataCount = searchMissedNoDataCount;
    }

    public void setSearchMissedNoDataQty(float searchMissedNoDataQty) {
        this.searchMissedNoDataQty = searchMissedNoDataQty;
    }

    public void setSearchMissedQty(float searchMissedQty) {
        this.searchMissedQty = searchMissedQty;
    }

    public void setSearchNoDataCount(int searchNoDataCount) {
        this.searchNoDataCount = searchNoDataCount;
    }

    public void setSearchNoDataQty(float searchNoDataQty) {
        this.searchNoDataQty = searchNoDataQty;
    }

    public void setSearchPendingMissedAckCount(int searchPendingMissedAckCount) {
        this.searchPendingMissedAckCount = searchPendingMissedAckCount;
    }

    public void setSearchPendingMissedAckQty(float searchPendingMissedAckQty) {
        this.searchPendingMissedAckQty = searchPendingMissedAckQty;
    }

    public void setSearchTakenCount(int searchTakenCount) {
        this.searchTakenCount = searchTakenCount;
    }

    public void setSearchTakenQty(float searchTakenQty) {
        this.searchTakenQty = searchTakenQty;
    }

    public void setSearchToPtZoneDate(String searchToPtZoneDate) {
        this.searchToPtZoneDate = searchToPtZoneDate;
    }

    public void setSearchTotalCount(int searchTotalCount) {
        this.searchTotalCount = searchTotalCount;
    }

    public void setSearchTotalQty(float searchTotalQty) {
        this.searchTotalQty = searchTotalQty;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStrengthUnit(String strengthUnit) {
        this.strengthUnit = strengthUnit;
    }

    public void setStrengthValue(String strengthValue) {
        this.strengthValue = strengthValue;
    }

    public void setTakeAsNeeded(String takeAsNeeded) {
        this.takeAsNeeded = takeAsNeeded;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTimeUnitValue(int timeUnitValue) {
        this.timeUnitValue = timeUnitValue;
    }

    public void setUserDeviceID(String userDeviceID) {
        this.userDeviceID = userDeviceID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserMedicationPrescriptionID(String userMedicationPrescriptionID) {
        this.userMedicationPrescriptionID = userMedicationPrescriptionID;
    }

    public void setUserPrescriptionID(String userPrescriptionID) {
        this.userPrescriptionID = userPrescriptionID;
    }

    /**
     * Returns the stored list reference itself. Adding to or removing from it changes this
     * object's contents.
     */
    public List<SlotHeaderList> getSlotHeaderList() {
        return slotHeaderList;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up here,
     * and null is accepted.
     */
    public void setSlotHeaderList(List<SlotHeaderList> slotHeaderList) {
        this.slotHeaderList = slotHeaderList;
    }

    /**
     * Same as the slot list: the stored reference is returned, not a copy.
     */
    public List<MedicationList> getMedicationList() {
        return medicationList;
    }

    /**
     * Stores the reference as given, so the caller and this object share one list.
     */
    public void setMedicationList(List<MedicationList> medicationList) {
        this.medicationList = medicationList;
    }
}
