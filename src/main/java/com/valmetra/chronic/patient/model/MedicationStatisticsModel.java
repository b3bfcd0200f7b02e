/*
 * Holds one set of medication statistics for a user and client, wrapped in the same exception,
 * payload and status parts as MedicationModelV2, with plain accessors. The payload mixes
 * unprefixed int counts with mostly search-prefixed double quantities. It also carries a double
 * medication score and minimum and maximum medication dates as text. Values are stored exactly as
 * passed in, with no derivation or cross-checks between them.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * Like MedicationModelV2, relies on the runtime-computed serialVersionUID, so changing members
 * breaks reading instances serialized before the change.
 */
public class MedicationStatisticsModel implements Serializable {

    /**
     * exception and payload start null and status may be null too; nothing ties status to which of
     * the other two is filled.
     */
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
     * Adds no members to ExceptionResponse. It is a separate type from
     * MedicationModelV2.ExceptionBean, so an instance of one cannot be assigned to the other
     * model's exception field.
     */
    public static class ExceptionBean extends ExceptionResponse{
    }

    public static class PayloadBean implements Serializable{

        /**
         * Both date bounds are plain strings with no parsing, and nothing ensures
         * minMedicationDate comes before maxMedicationDate.
         */
        private String maxMedicationDate;
        private int userID;
        /**
         * Counts carry no prefix while most quantities are search-prefixed; pendingMissedAckQty is
         * the one quantity without it, which matters when mapping these fields by name onto
         * MedicationModelV2.
         */
        private int missedCount;
        private int noDataCount;
        private int takenCount;
        private int missedNoDataCount;
        private int pendingMissedAckCount;
        private int totalCount;
        private int missedAckCount;
        /**
         * A double here, whereas MedicationModelV2 holds its scores as strings; it reads 0.0 when
         * never set, which looks the same as a real zero score.
         */
        private double medicationScore;
        private String minMedicationDate;
        /**
         * userID and clientID are int, so both default to 0 when unset rather than null.
         */
        private int clientID;
        private double searchMissedQty;
        private double searchNoDataQty;
        private double searchTotalQty;
        private double searchMissedNoDataQty;
        private double pendingMissedAckQty;
        private double searchMissedAckQty;
        private double searchTakenQty;

        public String getMaxMedicationDate() {
            return maxMedicationDate;
        }

        public int getUserID() {
            return userID;
        }

        public int getMissedCount() {
            return missedCount;
        }

        public int getNoDataCount() {
            return noDataCount;
        }

        public int getTakenCount() {
            return takenCount;
        }

        public int getMissedNoDataCount() {
            return missedNoDataCount;
        }

        public int getPendingMissedAckCount() {
            return pendingMissedAckCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getMissedAckCount() {
            return missedAckCount;
        }

        public double getMedicationScore() {
            return medicationScore;
        }

        public String getMinMedicationDate() {
            return minMedicationDate;
        }

        public int getClientID() {
            return clientID;
        }

        public double getSearchMissedQty() {
            return searchMissedQty;
        }

        public double getSearchNoDataQty() {
            return searchNoDataQty;
        }

        public double getSearchTotalQty() {
            return searchTotalQty;
        }

        public double getSearchMissedNoDataQty() {
            return searchMissedNoDataQty;
        }

        public double getPendingMissedAckQty() {
            return pendingMissedAckQty;
        }

        public double getSearchMissedAckQty() {
            return searchMissedAckQty;
        }

        public double getSearchTakenQty() {
            return searchTakenQty;
        }

        public void setMaxMedicationDate(String maxMedicationDate) {
            this.maxMedicationDate = maxMedicationDate;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setMissedCount(int missedCount) {
            this.missedCount = missedCount;
        }

        public void setNoDataCount(int noDataCount) {
            this.noDataCount = noDataCount;
        }

        public void setTakenCount(int takenCount) {
            this.takenCount = takenCount;
        }

        public void setMissedNoDataCount(int missedNoDataCount) {
            this.missedNoDataCount = missedNoDataCount;
        }

        public void setPendingMissedAckCount(int pendingMissedAckCount) {
            this.pendingMissedAckCount = pendingMissedAckCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setMissedAckCount(int missedAckCount) {
            this.missedAckCount = missedAckCount;
        }

        public void setMedicationScore(double medicationScore) {
            this.medicationScore = medicationScore;
        }

        public void setMinMedicationDate(String minMedicationDate) {
            this.minMedicationDate = minMedicationDate;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public void setSearchMissedQty(double searchMissedQty) {
            this.searchMissedQty = searchMissedQty;
        }

        public void setSearchNoDataQty(double searchNoDataQty) {
            this.searchNoDataQty = searchNoDataQty;
        }

        public void setSearchTotalQty(double searchTotalQty) {
            this.searchTotalQty = searchTotalQty;
        }

        public void setSearchMissedNoDataQty(double searchMissedNoDataQty) {
            this.searchMissedNoDataQty = searchMissedNoDataQty;
        }

        public void setPendingMissedAckQty(double pendingMissedAckQty) {
            this.pendingMissedAckQty = pendingMissedAckQty;
        }

        public void setSearchMissedAckQty(double searchMissedAckQty) {
            this.searchMissedAckQty = searchMissedAckQty;
        }

        public void setSearchTakenQty(double searchTakenQty) {
            this.searchTakenQty = searchTakenQty;
        }
    }
}
