/*
 * Holds a diagnosis result made of a status string, an exception holder and a payload whose list
 * holds one DiagnosisBean per entry. Every type only stores and returns values through getters and
 * setters, with no checks. Reading an entry goes through getPayload().getDiagnosis(), and either
 * call returns null if its value was never set.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class DiagnosisModel {

    private PayloadBean payload;
    private String status;


    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until set.
     */
    private ExceptionBean exception;
    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public static class PayloadBean {
        private List<DiagnosisBean> diagnosis;

        /**
         * Hands back the stored list reference, not a copy.
         */
        public List<DiagnosisBean> getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(List<DiagnosisBean> diagnosis) {
            this.diagnosis = diagnosis;
        }

        /**
         * One diagnosis entry; every field is stored and returned unchanged.
         */
        public static class DiagnosisBean {
            /**
             * A String, not a boolean; no values are checked here.
             */
            private String active;
            private String createdByUserName;
            /**
             * Dates are raw long values with no unit or time zone applied.
             */
            private long createdDate;
            /**
             * diagnosisCode and diagnosisName are independent strings; neither is looked up or
             * checked against the other.
             */
            private String diagnosisCode;
            /**
             * diagnosisID and userDiagnosisID are separate ints; both read 0 when never set, so 0
             * cannot be told apart from a real ID.
             */
            private int diagnosisID;
            /**
             * Only a name string is kept; no image is loaded or checked here.
             */
            private String diagnosisImageName;
            private String diagnosisName;
            private String modifiedByUserName;
            private long modifiedDate;
            private int userDiagnosisID;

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

            /**
             * Stores the name unchanged; a null or empty value is accepted.
             */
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
    /**
     * Adds nothing to ExceptionResponse; it gives this model its own nested exception type.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }
}
