/*
 * Holds the response to a draft update: a status string, an optional exception and a payload with
 * the draft's chain, message, subject, recipients, sender and files. Getters return stored fields
 * and setters overwrite them. Unlike MessageList and ReplyResponse, no class here implements
 * Serializable, so Java serialization of this tree throws NotSerializableException.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class ModelUpdateDraft {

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
         * chainID and userID are primitive ints, so a missing value reads as 0 rather than null.
         */
        private int chainID;
        private String message;
        private String subject;
        /**
         * Recipients held as one String, as in MessageList's MessageBean, not as a list.
         */
        private String toIDs;
        private int userID;
        private String userName;
        /**
         * The element type is left open as List<?>, so callers must check and cast each element.
         * Nothing but null can be added through this type.
         */
        private List<?> files;

        public int getChainID() {
            return chainID;
        }

        public String getMessage() {
            return message;
        }

        public String getSubject() {
            return subject;
        }

        public String getToIDs() {
            return toIDs;
        }

        public int getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public List<?> getFiles() {
            return files;
        }

        public void setChainID(int chainID) {
            this.chainID = chainID;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setToIDs(String toIDs) {
            this.toIDs = toIDs;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setFiles(List<?> files) {
            this.files = files;
        }
    }
}
