/*
 * Holds the decoded reply to a care-plan request as a status string, an optional error object and
 * a payload, with Gson mapping each JSON key onto the field named in its SerializedName
 * annotation. Gson builds each object through its no-argument constructor and then writes the
 * fields directly, so the getters and setters serve only the app's own code. The payload splits
 * plans into an active list of typed entries and an inactive list whose element type is left open.
 * No method checks or converts a value: a missing key leaves a reference null and a number at
 * zero.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Nothing here ties status to the other two fields, so a caller must null-check payload and
 * exception separately rather than infer one from the other.
 */
public class CarePlanResponse {

    /**
     * The annotation, not the Java field name, decides the JSON key, so a field can be renamed
     * safely but the quoted key must match the server's key exactly.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
    private String status;

    /**
     * Gson calls this constructor before it fills fields, so any field initializer added later
     * survives only when the JSON lacks that key and is overwritten when the key is present.
     */
    public CarePlanResponse() {
    }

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
     * Adds no members, so Gson fills only the fields inherited from ExceptionResponse and, by
     * default, drops any key that ExceptionResponse does not declare.
     */
    public static class ExceptionBean  extends ExceptionResponse {
    }

    /**
     * No constructor is declared, so Gson uses the compiler-supplied public no-argument one; being
     * static, it needs no outer instance.
     */
    public static class PayloadBean {
        @SerializedName("activeCarePlanList")
        private List<ActiveCarePlanListBean> activeCarePlanList;
        /**
         * The wildcard gives Gson no element class to target, so it fills the list with generic
         * values (maps for JSON objects, Double for numbers, String, Boolean or nested lists), and
         * callers must check and cast each element.
         */
        @SerializedName("inactiveCarePlanList")
        private List<?> inactiveCarePlanList;

        /**
         * Returns the stored list itself, not a copy, so a caller's edits change this payload; it
         * is null when the key was absent.
         */
        public List<ActiveCarePlanListBean> getActiveCarePlanList() {
            return activeCarePlanList;
        }

        public List<?> getInactiveCarePlanList() {
            return inactiveCarePlanList;
        }

        public void setActiveCarePlanList(List<ActiveCarePlanListBean> activeCarePlanList) {
            this.activeCarePlanList = activeCarePlanList;
        }

        public void setInactiveCarePlanList(List<?> inactiveCarePlanList) {
            this.inactiveCarePlanList = inactiveCarePlanList;
        }

        /**
         * One active care plan, mixing typed fields with Object fields that take whatever JSON
         * shape arrives.
         */
        public static class ActiveCarePlanListBean {

            /**
             * Kept as a String rather than a boolean, so callers compare its text; only
             * patientConsent is read as a real boolean.
             */
            @SerializedName("active")
            private String active;
            @SerializedName("carePlanDesc")
            private String carePlanDesc;
            /**
             * A primitive int, so an absent or null key leaves 0, which cannot be told apart from
             * a real zero; clientID, docID and userID behave the same way.
             */
            @SerializedName("carePlanID")
            private int carePlanID;
            @SerializedName("carePlanName")
            private String carePlanName;
            /**
             * Typed as Object, so Gson stores a map for a JSON object, a list for an array, a
             * Double for any number, a String, a Boolean or null; every Object field in this class
             * works this way.
             */
            @SerializedName("carePlanQuestions")
            private Object carePlanQuestions;
            @SerializedName("classType")
            private String classType;
            @SerializedName("clientID")
            private int clientID;
            @SerializedName("clientName")
            private Object clientName;
            @SerializedName("cpAction")
            private String cpAction;
            @SerializedName("createdByUserName")
            private Object createdByUserName;
            @SerializedName("createdDate")
            private Object createdDate;
            @SerializedName("diagnosis")
            private Object diagnosis;
            @SerializedName("docID")
            private int docID;
            @SerializedName("docName")
            private Object docName;
            /**
             * The enc-prefixed IDs are String fields kept beside the int IDs; nothing here links
             * or converts one kind to the other.
             */
            @SerializedName("encCarePlanID")
            private String encCarePlanID;
            @SerializedName("encClientID")
            private String encClientID;
            @SerializedName("encUserID")
            private String encUserID;
            /**
             * The three date fields are longs taken as the JSON number with no conversion, so an
             * absent key yields 0.
             */
            @SerializedName("endDate")
            private long endDate;
            @SerializedName("enrollDate")
            private long enrollDate;
            @SerializedName("localCurrentDateTime")
            private Object localCurrentDateTime;
            @SerializedName("modifiedByUserName")
            private Object modifiedByUserName;
            @SerializedName("modifiedDate")
            private Object modifiedDate;
            @SerializedName("pan")
            private String pan;
            /**
             * Filled from a JSON true or false; when the key is absent it stays false, which reads
             * the same as an explicit false.
             */
            @SerializedName("patientConsent")
            private boolean patientConsent;
            @SerializedName("reason")
            private Object reason;
            @SerializedName("recommendationNotes")
            private String recommendationNotes;
            @SerializedName("startDate")
            private long startDate;
            @SerializedName("userFullName")
            private Object userFullName;
            @SerializedName("userID")
            private int userID;

            public ActiveCarePlanListBean() {
            }

            public String getActive() {
                return active;
            }

            public String getCarePlanDesc() {
                return carePlanDesc;
            }

            public int getCarePlanID() {
                return carePlanID;
            }

            public String getCarePlanName() {
                return carePlanName;
            }

            /**
             * Hands back the raw Gson structure, so callers must test its runtime type, for
             * example instanceof Map, before reading into it.
             */
            public Object getCarePlanQuestions() {
                return carePlanQuestions;
            }

            public String getClassType() {
                return classType;
            }

            public int getClientID() {
                return clientID;
            }

            public Object getClientName() {
                return clientName;
            }

            public String getCpAction() {
                return cpAction;
            }

            public Object getCreatedByUserName() {
                return createdByUserName;
            }

            public Object getCreatedDate() {
                return createdDate;
            }

            public Object getDiagnosis() {
                return diagnosis;
            }

            public int getDocID() {
                return docID;
            }

            public Object getDocName() {
                return docName;
            }

            public String getEncCarePlanID() {
                return encCarePlanID;
            }

            public String getEncClientID() {
                return encClientID;
            }

            public String getEncUserID() {
                return encUserID;
            }

            public long getEndDate() {
                return endDate;
            }

            public long getEnrollDate() {
                return enrollDate;
            }

            public Object getLocalCurrentDateTime() {
                return localCurrentDateTime;
            }

            public Object getModifiedByUserName() {
                return modifiedByUserName;
            }

            public Object getModifiedDate() {
                return modifiedDate;
            }

            public String getPan() {
                return pan;
            }

            public Object getReason() {
                return reason;
            }

            public String getRecommendationNotes() {
                return recommendationNotes;
            }

            public long getStartDate() {
                return startDate;
            }

            public Object getUserFullName() {
                return userFullName;
            }

            public int getUserID() {
                return userID;
            }

            public boolean isPatientConsent() {
                return patientConsent;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setCarePlanDesc(String carePlanDesc) {
                this.carePlanDesc = carePlanDesc;
            }

            public void setCarePlanID(int carePlanID) {
                this.carePlanID = carePlanID;
            }

            public void setCarePlanName(String carePlanName) {
                this.carePlanName = carePlanName;
            }

            public void setCarePlanQuestions(Object carePlanQuestions) {
                this.carePlanQuestions = carePlanQuestions;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setClientName(Object clientName) {
                this.clientName = clientName;
            }

            public void setCpAction(String cpAction) {
                this.cpAction = cpAction;
            }

            public void setCreatedByUserName(Object createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(Object createdDate) {
                this.createdDate = createdDate;
            }

            public void setDiagnosis(Object diagnosis) {
                this.diagnosis = diagnosis;
            }

            public void setDocID(int docID) {
                this.docID = docID;
            }

            public void setDocName(Object docName) {
                this.docName = docName;
            }

            public void setEncCarePlanID(String encCarePlanID) {
                this.encCarePlanID = encCarePlanID;
            }

            public void setEncClientID(String encClientID) {
                this.encClientID = encClientID;
            }

            public void setEncUserID(String encUserID) {
                this.encUserID = encUserID;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setEnrollDate(long enrollDate) {
                this.enrollDate = enrollDate;
            }

            public void setLocalCurrentDateTime(Object localCurrentDateTime) {
                this.localCurrentDateTime = localCurrentDateTime;
            }

            public void setModifiedByUserName(Object modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(Object modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setPan(String pan) {
                this.pan = pan;
            }

            public void setPatientConsent(boolean patientConsent) {
                this.patientConsent = patientConsent;
            }

            public void setReason(Object reason) {
                this.reason = reason;
            }

            public void setRecommendationNotes(String recommendationNotes) {
                this.recommendationNotes = recommendationNotes;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public void setUserFullName(Object userFullName) {
                this.userFullName = userFullName;
            }

            /**
             * Setters only assign, with no validation or range checks, so any int, negatives
             * included, is stored as given.
             */
            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }
}
