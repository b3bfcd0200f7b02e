/*
 * Holds a care plan response as plain serializable data: a status string, an exception holder and
 * a payload that splits care plans into active and inactive lists. Nothing here parses, validates
 * or sorts; each field is filled only through its setter and read back unchanged through its
 * getter. Data nests from CarePlanModel to PayloadBean to each CarePlanListBean, and all three
 * implement Serializable so the tree can be written out as one object graph. Unset references stay
 * null, int fields start at 0 and the consent flag at false, so readers cannot tell a missing
 * value from a real zero or false.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level container; none of its three fields is required, so a caller may receive any mix of
 * status, payload and exception, each possibly null.
 */
public class CarePlanModel implements Serializable {
    /**
     * Serializing a model whose exception is non-null succeeds only if ExceptionResponse is itself
     * serializable, since ExceptionBean adds no interface of its own.
     */
    private ExceptionBean exception;
    /**
     * Null until setPayload is called; readers must check it before asking for either plan list.
     */
    private PayloadBean payload;
    /**
     * Kept as free text with no fixed set of values checked here, so any comparison against it is
     * up to the caller.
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
     * Adds no members, so it carries exactly what ExceptionResponse carries while giving this
     * model its own named nested type.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Groups the plans into two separate lists; nothing here enforces that a plan appears in only
     * one of them or that its active field matches the list it sits in.
     */
    public static class PayloadBean implements Serializable {
        /**
         * Stored and returned by reference, so changes made through the returned list also change
         * this payload.
         */
        private List<CarePlanListBean> activeCarePlanList;
        /**
         * Same reference handling as the active list; either list may be null rather than empty if
         * never set.
         */
        private List<CarePlanListBean> inactiveCarePlanList;

        public List<CarePlanListBean> getActiveCarePlanList() {
            return activeCarePlanList;
        }

        public List<CarePlanListBean> getInactiveCarePlanList() {
            return inactiveCarePlanList;
        }

        /**
         * Keeps the caller's list itself rather than a copy, so later edits by the caller show
         * through getActiveCarePlanList.
         */
        public void setActiveCarePlanList(List<CarePlanListBean> activeCarePlanList) {
            this.activeCarePlanList = activeCarePlanList;
        }

        public void setInactiveCarePlanList(List<CarePlanListBean> inactiveCarePlanList) {
            this.inactiveCarePlanList = inactiveCarePlanList;
        }

        /**
         * One care plan entry with identifying numbers, names, dates and notes; every value is
         * held as received, with dates as unparsed strings.
         */
        public static class CarePlanListBean implements Serializable {
            /**
             * A string rather than a boolean, so no true or false meaning is applied to it here.
             */
            private String active;
            private String carePlanDesc;
            /**
             * Primitive int, so an unset ID reads as 0, not null.
             */
            private int carePlanID;
            private String carePlanName;
            /**
             * Typed as Object, so it accepts any value and callers must check its runtime type
             * before using it.
             */
            private Object carePlanQuestions;
            private String classType;
            private int clientID;
            private String clientName;
            private String cpAction;
            private String createdByUserName;
            private String createdDate;
            /**
             * Also untyped; whatever is stored comes back unchanged through getDiagnosis.
             */
            private Object diagnosis;
            private int docID;
            private String docName;
            /**
             * Held alongside the plain int IDs as separate strings; no link between carePlanID and
             * encCarePlanID is checked or derived here.
             */
            private String encCarePlanID;
            private String encClientID;
            private String encUserID;
            private String endDate;
            private String enrollDate;
            private String localCurrentDateTime;
            private String modifiedByUserName;
            private String modifiedDate;
            private String pan;
            /**
             * Defaults to false, so a plan whose consent was never set reads the same as one where
             * consent was refused.
             */
            private boolean patientConsent;
            private String reason;
            private String recommendationNotes;
            private String startDate;
            private String userFullName;
            private int userID;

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
             * Returns the exact stored object; no conversion or copy is made.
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

            public String getClientName() {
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

            public String getDocName() {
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

            public String getEndDate() {
                return endDate;
            }

            public String getEnrollDate() {
                return enrollDate;
            }

            public String getLocalCurrentDateTime() {
                return localCurrentDateTime;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public String getModifiedDate() {
                return modifiedDate;
            }

            public String getPan() {
                return pan;
            }

            public String getReason() {
                return reason;
            }

            public String getRecommendationNotes() {
                return recommendationNotes;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getUserFullName() {
                return userFullName;
            }

            public int getUserID() {
                return userID;
            }

            /**
             * Uses the is prefix because the field is a primitive boolean.
             */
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

            /**
             * Any object, including null, is stored without a type check.
             */
            public void setCarePlanQuestions(Object carePlanQuestions) {
                this.carePlanQuestions = carePlanQuestions;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setClientName(String clientName) {
                this.clientName = clientName;
            }

            public void setCpAction(String cpAction) {
                this.cpAction = cpAction;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            /**
             * Replaces the previous diagnosis value outright, with no merging.
             */
            public void setDiagnosis(Object diagnosis) {
                this.diagnosis = diagnosis;
            }

            public void setDocID(int docID) {
                this.docID = docID;
            }

            public void setDocName(String docName) {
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

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setEnrollDate(String enrollDate) {
                this.enrollDate = enrollDate;
            }

            public void setLocalCurrentDateTime(String localCurrentDateTime) {
                this.localCurrentDateTime = localCurrentDateTime;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(String modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            /**
             * Stores the string exactly as given; no format or length check is applied.
             */
            public void setPan(String pan) {
                this.pan = pan;
            }

            /**
             * The only boolean setter; passing false is indistinguishable afterwards from never
             * calling it.
             */
            public void setPatientConsent(boolean patientConsent) {
                this.patientConsent = patientConsent;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setRecommendationNotes(String recommendationNotes) {
                this.recommendationNotes = recommendationNotes;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setUserFullName(String userFullName) {
                this.userFullName = userFullName;
            }

            /**
             * As with the other int IDs, 0 is the default, so setting 0 leaves no trace that a
             * value was supplied.
             */
            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }
}
