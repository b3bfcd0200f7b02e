/*
 * Holds a medication summary as three parts, an exception object, a payload object and a status
 * string, each reached through a plain getter and setter pair. The payload carries two parallel
 * sets of figures, one with the search prefix and one with the overAll prefix, each pairing
 * whole-number counts with fractional quantities. It also holds two score strings, identifiers, a
 * validation map and a prescription list. Nothing here computes, checks or copies anything: each
 * setter stores exactly the value or reference it receives and each getter hands back that same
 * value, so any consistency between the figures depends on whoever fills the object.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape; adding, removing or retyping members changes that value and makes instances
 * serialized earlier fail to deserialize.
 */
public class MedicationModelV2 implements Serializable{

    /**
     * Starts as null and stays null until setException is called; no rule here links it to payload
     * or status, so both may be set, or neither.
     */
    private ExceptionBean exception;
    /**
     * Also null until set, so callers must check getPayload() before reading any figure from it.
     */
    private PayloadBean payload;
    /**
     * Kept as free text; nothing in this class compares it to known values, so what a given status
     * means is decided by the callers.
     */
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
     * Declares no members of its own, so it behaves exactly like ExceptionResponse while giving
     * the exception field a type nested in this model.
     */
    public static class ExceptionBean extends ExceptionResponse{
    }

    /**
     * Every figure is stored as given, and no setter checks that the counts add up. For example, a
     * payload with searchTotalCount 10, searchTakenCount 7 and searchMissedCount 5 is accepted
     * unchanged even though 7 + 5 exceeds 10.
     */
    public static class PayloadBean implements Serializable{

        /**
         * Counts are int and start at 0, so a count that was never set cannot be told apart from a
         * real zero.
         */
        private int searchMissedCount;
        private int overAllMissedCount;
        private int searchMissedAckCount;
        private int overAllMissedAckCount;
        private int searchPendingMissedAckCount;
        private int overAllPendingMissedAckCount;
        /**
         * Quantities are double and start at 0.0. Sums of them can pick up binary rounding, for
         * example 0.1 + 0.2 gives 0.30000000000000004, so an exact equality test against a total
         * can miss by a tiny amount.
         */
        private double overAllMissedQty;
        private double searchMissedQty;
        private double searchMissedAckQty;
        private double overAllMissedAckQty;
        private double overAllPendingMissedAckQty;
        private double searchPendingMissedAckQty;
        private double overAllNoDataQty;
        private double overAllTotalQty;
        private double overAllTakenQty;
        private int searchMissedNoDataCount;
        private double searchMissedNoDataQty;
        private double searchNoDataQty;
        private int overAllMissedNoDataCount;
        private double overAllMissedNoDataQty;
        /**
         * The average scores are kept as text, unlike the double medicationScore in
         * MedicationStatisticsModel, so any arithmetic on them needs a parse that can fail on null
         * or non-numeric content.
         */
        private String avgOverAllMedicationScore;
        private int overAllNoDataCount;
        private int searchNoDataCount;
        private String avgSearchMedicationScore;
        private int overAllTotalCount;
        private int searchTotalCount;
        private int overAllTakenCount;
        private int searchTakenCount;
        private double searchTotalQty;
        private double searchTakenQty;
        /**
         * A String rather than a boolean, so it holds whatever value the producer sends; nothing
         * here interprets it.
         */
        private String valid;
        private String patientID;
        /**
         * A String here, while MedicationStatisticsModel and MedicationTimings hold clientID as
         * int, so comparing client IDs across these models needs a conversion.
         */
        private String clientID;
        /**
         * ValidationMsgMap declares no fields, so an instance carries no messages in this model;
         * only whether this field is null can be observed.
         */
        private ValidationMsgMap validationMsgMap;
        /**
         * Stored and returned by reference, so changes a caller makes to the list from
         * getPrescriptionList show up in this payload; it stays null until set.
         */
        private List<PrescriptionList> prescriptionList;

        public int getSearchMissedCount() {
            return searchMissedCount;
        }

        public int getOverAllMissedCount() {
            return overAllMissedCount;
        }

        public int getSearchMissedAckCount() {
            return searchMissedAckCount;
        }

        public int getOverAllMissedAckCount() {
            return overAllMissedAckCount;
        }

        public int getSearchPendingMissedAckCount() {
            return searchPendingMissedAckCount;
        }

        public int getOverAllPendingMissedAckCount() {
            return overAllPendingMissedAckCount;
        }

        public double getOverAllMissedQty() {
            return overAllMissedQty;
        }

        public double getSearchMissedQty() {
            return searchMissedQty;
        }

        public double getSearchMissedAckQty() {
            return searchMissedAckQty;
        }

        public double getOverAllMissedAckQty() {
            return overAllMissedAckQty;
        }

        public double getOverAllPendingMissedAckQty() {
            return overAllPendingMissedAckQty;
        }

        public double getSearchPendingMissedAckQty() {
            return searchPendingMissedAckQty;
        }

        public double getOverAllNoDataQty() {
            return overAllNoDataQty;
        }

        public double getOverAllTotalQty() {
            return overAllTotalQty;
        }

        public double getOverAllTakenQty() {
            return overAllTakenQty;
        }

        public int getSearchMissedNoDataCount() {
            return searchMissedNoDataCount;
        }

        public double getSearchMissedNoDataQty() {
            return searchMissedNoDataQty;
        }

        public double getSearchNoDataQty() {
            return searchNoDataQty;
        }

        public int getOverAllMissedNoDataCount() {
            return overAllMissedNoDataCount;
        }

        public double getOverAllMissedNoDataQty() {
            return overAllMissedNoDataQty;
        }

        public String getAvgOverAllMedicationScore() {
            return avgOverAllMedicationScore;
        }

        public int getOverAllNoDataCount() {
            return overAllNoDataCount;
        }

        public int getSearchNoDataCount() {
            return searchNoDataCount;
        }

        public String getAvgSearchMedicationScore() {
            return avgSearchMedicationScore;
        }

        public int getOverAllTotalCount() {
            return overAllTotalCount;
        }

        public int getSearchTotalCount() {
            return searchTotalCount;
        }

        public int getOverAllTakenCount() {
            return overAllTakenCount;
        }

        public int getSearchTakenCount() {
            return searchTakenCount;
        }

        public double getSearchTotalQty() {
            return searchTotalQty;
        }

        public double getSearchTakenQty() {
            return searchTakenQty;
        }


        public String getValid() {
            return valid;
        }

        public String getPatientID() {
            return patientID;
        }

        public String getClientID() {
            return clientID;
        }

        public ValidationMsgMap getValidationMsgMap() {
            return validationMsgMap;
        }

        public List<PrescriptionList> getPrescriptionList() {
            return prescriptionList;
        }

        public void setSearchMissedCount(int searchMissedCount) {
            this.searchMissedCount = searchMissedCount;
        }

        public void setOverAllMissedCount(int overAllMissedCount) {
            this.overAllMissedCount = overAllMissedCount;
        }

        public void setSearchMissedAckCount(int searchMissedAckCount) {
            this.searchMissedAckCount = searchMissedAckCount;
        }

        public void setOverAllMissedAckCount(int overAllMissedAckCount) {
            this.overAllMissedAckCount = overAllMissedAckCount;
        }

        public void setSearchPendingMissedAckCount(int searchPendingMissedAckCount) {
            this.searchPendingMissedAckCount = searchPendingMissedAckCount;
        }

        public void setOverAllPendingMissedAckCount(int overAllPendingMissedAckCount) {
            this.overAllPendingMissedAckCount = overAllPendingMissedAckCount;
        }

        public void setOverAllMissedQty(double overAllMissedQty) {
            this.overAllMissedQty = overAllMissedQty;
        }

        public void setSearchMissedQty(double searchMissedQty) {
            this.searchMissedQty = searchMissedQty;
        }

        public void setSearchMissedAckQty(double searchMissedAckQty) {
            this.searchMissedAckQty = searchMissedAckQty;
        }

        public void setOverAllMissedAckQty(double overAllMissedAckQty) {
            this.overAllMissedAckQty = overAllMissedAckQty;
        }

        public void setOverAllPendingMissedAckQty(double overAllPendingMissedAckQty) {
            this.overAllPendingMissedAckQty = overAllPendingMissedAckQty;
        }

        public void setSearchPendingMissedAckQty(double searchPendingMissedAckQty) {
            this.searchPendingMissedAckQty = searchPendingMissedAckQty;
        }

        public void setOverAllNoDataQty(double overAllNoDataQty) {
            this.overAllNoDataQty = overAllNoDataQty;
        }

        public void setOverAllTotalQty(double overAllTotalQty) {
            this.overAllTotalQty = overAllTotalQty;
        }

        public void setOverAllTakenQty(double overAllTakenQty) {
            this.overAllTakenQty = overAllTakenQty;
        }

        public void setSearchMissedNoDataCount(int searchMissedNoDataCount) {
            this.searchMissedNoDataCount = searchMissedNoDataCount;
        }

        public void setSearchMissedNoDataQty(double searchMissedNoDataQty) {
            this.searchMissedNoDataQty = searchMissedNoDataQty;
        }

        public void setSearchNoDataQty(double searchNoDataQty) {
            this.searchNoDataQty = searchNoDataQty;
        }

        public void setOverAllMissedNoDataCount(int overAllMissedNoDataCount) {
            this.overAllMissedNoDataCount = overAllMissedNoDataCount;
        }

        public void setOverAllMissedNoDataQty(double overAllMissedNoDataQty) {
            this.overAllMissedNoDataQty = overAllMissedNoDataQty;
        }

        public void setAvgOverAllMedicationScore(String avgOverAllMedicationScore) {
            this.avgOverAllMedicationScore = avgOverAllMedicationScore;
        }

        public void setOverAllNoDataCount(int overAllNoDataCount) {
            this.overAllNoDataCount = overAllNoDataCount;
        }

        public void setSearchNoDataCount(int searchNoDataCount) {
            this.searchNoDataCount = searchNoDataCount;
        }

        public void setAvgSearchMedicationScore(String avgSearchMedicationScore) {
            this.avgSearchMedicationScore = avgSearchMedicationScore;
        }

        public void setOverAllTotalCount(int overAllTotalCount) {
            this.overAllTotalCount = overAllTotalCount;
        }

        public void setSearchTotalCount(int searchTotalCount) {
            this.searchTotalCount = searchTotalCount;
        }

        public void setOverAllTakenCount(int overAllTakenCount) {
            this.overAllTakenCount = overAllTakenCount;
        }

        public void setSearchTakenCount(int searchTakenCount) {
            this.searchTakenCount = searchTakenCount;
        }

        public void setSearchTotalQty(double searchTotalQty) {
            this.searchTotalQty = searchTotalQty;
        }

        public void setSearchTakenQty(double searchTakenQty) {
            this.searchTakenQty = searchTakenQty;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public void setPatientID(String patientID) {
            this.patientID = patientID;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public void setValidationMsgMap(ValidationMsgMap validationMsgMap) {
            this.validationMsgMap = validationMsgMap;
        }

        public void setPrescriptionList(List<PrescriptionList> prescriptionList) {
            this.prescriptionList = prescriptionList;
        }

        /**
         * Static and Serializable, so it can be created without an enclosing PayloadBean instance.
         */
        public static class ValidationMsgMap implements Serializable {
        }

    }
}
