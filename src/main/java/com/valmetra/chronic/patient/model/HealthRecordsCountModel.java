/*
 * Holds a response envelope with a status string, an error object and a payload of five
 * per-category record counts. The values are filled through setters and read back through plain
 * getters. The outer class and PayloadBean both implement Serializable, so the pair can be written
 * and read with Java serialization. ExceptionBean adds nothing to ExceptionResponse and only gives
 * the envelope its own nested error type. No method checks or links the three top-level fields, so
 * a caller decides from status or exception whether payload is usable.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

public class HealthRecordsCountModel implements Serializable {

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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {

        /**
         * The counts are primitive ints, so a PayloadBean whose setters were never called reports
         * 0 for each category rather than null, and a missing count cannot be told apart from a
         * real zero.
         */
        private int allergiesCount;
        private int diagnosesCount;
        private int labReportsCount;
        private int medicalProceduresCount;
        private int vaccinationsCount;

        public int getAllergiesCount() {
            return allergiesCount;
        }

        public int getDiagnosesCount() {
            return diagnosesCount;
        }

        public int getLabReportsCount() {
            return labReportsCount;
        }

        public int getMedicalProceduresCount() {
            return medicalProceduresCount;
        }

        public int getVaccinationsCount() {
            return vaccinationsCount;
        }

        public void setAllergiesCount(int allergiesCount) {
            this.allergiesCount = allergiesCount;
        }

        public void setDiagnosesCount(int diagnosesCount) {
            this.diagnosesCount = diagnosesCount;
        }

        public void setLabReportsCount(int labReportsCount) {
            this.labReportsCount = labReportsCount;
        }

        public void setMedicalProceduresCount(int medicalProceduresCount) {
            this.medicalProceduresCount = medicalProceduresCount;
        }

        public void setVaccinationsCount(int vaccinationsCount) {
            this.vaccinationsCount = vaccinationsCount;
        }
    }
}
