/*
 * Reads the reply to sending a mail as an envelope of exception, payload and status. The payload
 * repeats the sent files, message, subject, recipient IDs and sender fields. Getters and setters
 * are its only behaviour.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Unlike SaveDraft, neither this class nor its nested types implement Serializable, so as declared
 * they cannot go through Java object serialization.
 */
public class SendMailResponse {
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

    public static class PayloadBean {
        /**
         * Wildcard list, so the element type is unknown to callers.
         */
        private List<?> files;
        private String message;
        private String subject;
        private String toIDs;
        /**
         * userID is a String here, while SaveDraft and SendTextResponse hold it as an int, so code
         * shared between these replies must convert.
         */
        private String userID;
        private String userName;

        public List<?> getFiles() {
            return files;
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

        public String getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setFiles(List<?> files) {
            this.files = files;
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

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    public static class ExceptionBean extends ExceptionResponse {
    }
}
