/*
 * Holds a medication list result as a status string, an exception and a payload whose list entries
 * each describe one medication with a name, a quantity, several integer identifiers, a start and
 * end time and an entry status. Every class is a plain mutable bean: nothing computes or checks
 * values, and getters hand back exactly what the setters stored, with unset references null and
 * unset numbers 0.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class MedicationListResponse {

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

    /**
     * Adds no members, so it carries exactly the state of ExceptionResponse under a type local to
     * this response.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {

        /**
         * Stays null until setData is called, so callers reading getData must handle null as well
         * as an empty list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One medication entry; its identifiers are independent ints, and no code here checks one
         * against another.
         */
        public static class DataBean {

            private int quantity;
            private String medicineName;
            private int prescriptionID;
            /**
             * Both times are stored as longs exactly as given; nothing here ensures startTime
             * precedes endTime or fixes their unit.
             */
            private long startTime;
            private int medicationPrescriptionID;
            private int medicationID;
            private int medicationPrescriptionTimeID;
            private long endTime;
            /**
             * This per-entry status is separate from the outer status field of
             * MedicationListResponse, and this code never links the two.
             */
            private String status;
            /**
             * The explicit 0 matches Java's default for int, so an entry whose setter is never
             * called reports 0 from getMedicationLogID.
             */
            private int medicationLogID = 0;

            public long getEndTime() {
                return endTime;
            }

            public int getMedicationID() {
                return medicationID;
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

            public String getMedicineName() {
                return medicineName;
            }

            public int getPrescriptionID() {
                return prescriptionID;
            }

            public int getQuantity() {
                return quantity;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getStatus() {
                return status;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setMedicationID(int medicationID) {
                this.medicationID = medicationID;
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

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

            public void setPrescriptionID(int prescriptionID) {
                this.prescriptionID = prescriptionID;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
