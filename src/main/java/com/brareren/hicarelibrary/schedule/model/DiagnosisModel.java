/*
 * Holds a reply listing diagnoses in the same exception, payload and status envelope, where the
 * payload wraps a list of diagnosis entries. Each entry pairs diagnosisID with userDiagnosisID and
 * carries a code, a name, an image name, audit names and dates, and an active marker. Getters hand
 * back the stored objects directly, so the list from getDiagnosis is the one the payload holds,
 * and edits to it change the model. None of these classes implements Serializable.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class DiagnosisModel {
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

    public static class PayloadBean {
        /**
         * Null until set. A null list and an empty list are distinct states, so code that iterates
         * it must check for null first.
         */
        private List<DiagnosisBean> diagnosis;

        public List<DiagnosisBean> getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(List<DiagnosisBean> diagnosis) {
            this.diagnosis = diagnosis;
        }

        /**
         * One entry of the list. Nothing enforces unique diagnosisID or userDiagnosisID across
         * entries, so duplicates are kept as given.
         */
        public static class DiagnosisBean {
            private String createdByUserName;
            /**
             * Audit dates are longs that default to 0 when absent; this class does not fix their
             * units.
             */
            private long createdDate;
            private String diagnosisCode;
            /**
             * diagnosisID and userDiagnosisID are stored separately, and both read 0 when unset.
             */
            private int diagnosisID;
            private String diagnosisImageName;
            private String diagnosisName;
            private String modifiedByUserName;
            private long modifiedDate;
            private int userDiagnosisID;
            /**
             * active is a String, not a boolean, so it must be compared as text, and when unset it
             * is null rather than false.
             */
            private String active;

            public String getActive() {
                return active;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public String getDiagnosisCode() {
                return diagnosisCode;
            }

            public int getDiagnosisID() {
                return diagnosisID;
            }

            public String getDiagnosisImageName() {
                return diagnosisImageName;
            }

            public String getDiagnosisName() {
                return diagnosisName;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public int getUserDiagnosisID() {
                return userDiagnosisID;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setDiagnosisCode(String diagnosisCode) {
                this.diagnosisCode = diagnosisCode;
            }

            public void setDiagnosisID(int diagnosisID) {
                this.diagnosisID = diagnosisID;
            }

            public void setDiagnosisImageName(String diagnosisImageName) {
                this.diagnosisImageName = diagnosisImageName;
            }

            public void setDiagnosisName(String diagnosisName) {
                this.diagnosisName = diagnosisName;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setUserDiagnosisID(int userDiagnosisID) {
                this.userDiagnosisID = userDiagnosisID;
            }
        }
    }
}
