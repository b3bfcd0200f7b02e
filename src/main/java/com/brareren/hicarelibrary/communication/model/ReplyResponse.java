/*
 * Holds the response to a reply: status, an optional exception and a payload with the sent
 * message's chain, subject, body, type, importance flag, sender, attached file IDs and typed
 * recipients. Every field carries a Gson @SerializedName, so the JSON keys come from the
 * annotation values. Renaming a Java field therefore leaves the mapping intact, while editing an
 * annotation value changes it. All payload fields are boxed types, so a key missing from the JSON
 * leaves null rather than 0 or false. Every class here implements Serializable, and ExceptionBean
 * declares it itself.
 */
package com.brareren.hicarelibrary.communication.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class ReplyResponse implements Serializable {

    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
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

    public static class ExceptionBean extends ExceptionResponse implements Serializable {

    }

    public static class PayloadBean implements Serializable {

        @SerializedName("chainID")
        private Integer chainID;
        @SerializedName("important")
        private Boolean important;
        @SerializedName("message")
        private String message;
        @SerializedName("messageType")
        private String messageType;
        @SerializedName("subject")
        private String subject;
        @SerializedName("userID")
        private Integer userID;
        @SerializedName("userName")
        private String userName;
        /**
         * Files are given as Integer IDs, not file objects. An empty list and a null list are
         * distinct states.
         */
        @SerializedName("files")
        private List<Integer> files;
        /**
         * Recipients held as objects rather than the single String used by MessageList and
         * ModelUpdateDraft.
         */
        @SerializedName("toIDs")
        private List<ToIDsBean> toIDs;

        public Integer getChainID() {
            return chainID;
        }

        /**
         * Returns a Boolean that is null when the key was absent. Using it directly in a condition
         * unboxes it and throws NullPointerException in that case, so callers need a null check or
         * Boolean.TRUE.equals(isImportant()).
         */
        public Boolean isImportant() {
            return important;
        }

        public String getMessage() {
            return message;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getSubject() {
            return subject;
        }

        public Integer getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public List<Integer> getFiles() {
            return files;
        }

        public List<ToIDsBean> getToIDs() {
            return toIDs;
        }

        public void setChainID(Integer chainID) {
            this.chainID = chainID;
        }

        public void setImportant(Boolean important) {
            this.important = important;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setFiles(List<Integer> files) {
            this.files = files;
        }

        public void setToIDs(List<ToIDsBean> toIDs) {
            this.toIDs = toIDs;
        }

        /**
         * One recipient, pairing a userID with a toIDType code whose values are not interpreted
         * here. Either can be null when its key is missing.
         */
        public static class ToIDsBean implements Serializable {

            @SerializedName("toIDType")
            private Integer toIDType;
            @SerializedName("userID")
            private Integer userID;

            public Integer getToIDType() {
                return toIDType;
            }

            public Integer getUserID() {
                return userID;
            }

            public void setToIDType(Integer toIDType) {
                this.toIDType = toIDType;
            }

            public void setUserID(Integer userID) {
                this.userID = userID;
            }
        }
    }
}
