/*
 * Holds a consent form result made of a status string, an exception holder and a payload whose
 * list holds one AllEconsentsBean per entry. The outer class, the payload and the entry bean
 * implement Serializable, so a whole result can go through Java serialization, provided the values
 * stored in it can be serialized too. All types are plain field holders with getters and setters;
 * nothing is validated or computed.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a member changes it, and forms serialized before the change will fail to
 * read back. The same holds for the nested beans.
 */
public class ConsentFormModel implements Serializable{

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

    /**
     * Holds the entry list as given; the getter hands back the same reference, not a copy.
     */
    public static class PayloadBean implements Serializable {
        private List<AllEconsentsBean> allEconsents;

        public List<AllEconsentsBean> getAllEconsents() {
            return allEconsents;
        }

        public void setAllEconsents(List<AllEconsentsBean> allEconsents) {
            this.allEconsents = allEconsents;
        }

        /**
         * One consent form entry; every value is stored and returned unchanged.
         */
        public static class AllEconsentsBean implements Serializable {
            /**
             * assignedDate is a raw long, while statusUpdateDate is kept as a String; neither is
             * parsed, and no unit is applied to either.
             */
            private long assignedDate;
            private int clientID;
            private String consentFormDesc;
            private String consentFormName;
            private String createdByUserName;
            /**
             * Links are stored as strings with no format check; an empty or null value is kept as
             * is.
             */
            private String documentLink;
            private String econsentDocumentDesc;
            private String econsentDocumentName;
            private int econsentTemplateID;
            private String fullName;
            /**
             * Int IDs, including localUniqueId and orgNodeID, read as 0 when never set, so 0
             * cannot be told apart from a real value of 0.
             */
            private int localUniqueId;
            private String modifiedByUserName;
            private int orgNodeID;
            private String orgNodeName;
            private int orgNodeUserMediaID;
            /**
             * Per-entry status, separate from the status field of the outer class; it is free
             * text, and no accepted values are enforced.
             */
            private String status;
            private String statusUpdateDate;
            private String transcriptLink;
            private int userID;

            public long getAssignedDate() {
                return assignedDate;
            }

            public int getClientID() {
                return clientID;
            }

            public String getConsentFormDesc() {
                return consentFormDesc;
            }

            public String getConsentFormName() {
                return consentFormName;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public String getDocumentLink() {
                return documentLink;
            }

            public String getEconsentDocumentDesc() {
                return econsentDocumentDesc;
            }

            public String getEconsentDocumentName() {
                return econsentDocumentName;
            }

            public int getEconsentTemplateID() {
                return econsentTemplateID;
            }

            /**
             * Returns the String field under the declared type Object, so callers must cast it or
             * call toString, after a null check, to get text back.
             */
            public Object getFullName() {
                return fullName;
            }

            public int getLocalUniqueId() {
                return localUniqueId;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public int getOrgNodeID() {
                return orgNodeID;
            }

            public String getOrgNodeName() {
                return orgNodeName;
            }

            public int getOrgNodeUserMediaID() {
                return orgNodeUserMediaID;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusUpdateDate() {
                return statusUpdateDate;
            }

            /**
             * Like getFullName, returns the String field typed as Object, while setTranscriptLink
             * takes a String.
             */
            public Object getTranscriptLink() {
                return transcriptLink;
            }

            public int getUserID() {
                return userID;
            }

            public void setAssignedDate(long assignedDate) {
                this.assignedDate = assignedDate;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setConsentFormDesc(String consentFormDesc) {
                this.consentFormDesc = consentFormDesc;
            }

            public void setConsentFormName(String consentFormName) {
                this.consentFormName = consentFormName;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setDocumentLink(String documentLink) {
                this.documentLink = documentLink;
            }

            public void setEconsentDocumentDesc(String econsentDocumentDesc) {
                this.econsentDocumentDesc = econsentDocumentDesc;
            }

            public void setEconsentDocumentName(String econsentDocumentName) {
                this.econsentDocumentName = econsentDocumentName;
            }

            public void setEconsentTemplateID(int econsentTemplateID) {
                this.econsentTemplateID = econsentTemplateID;
            }

            /**
             * Takes a String while getFullName returns Object; the stored reference is the same
             * either way.
             */
            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public void setLocalUniqueId(int localUniqueId) {
                this.localUniqueId = localUniqueId;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setOrgNodeID(int orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setOrgNodeName(String orgNodeName) {
                this.orgNodeName = orgNodeName;
            }

            public void setOrgNodeUserMediaID(int orgNodeUserMediaID) {
                this.orgNodeUserMediaID = orgNodeUserMediaID;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusUpdateDate(String statusUpdateDate) {
                this.statusUpdateDate = statusUpdateDate;
            }

            public void setTranscriptLink(String transcriptLink) {
                this.transcriptLink = transcriptLink;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }
    /**
     * Adds nothing to ExceptionResponse; it gives this model its own nested exception type.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }
}
