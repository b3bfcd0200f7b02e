/*
 * Models the reply to a draft save as an envelope of exception, payload and status. The payload
 * echoes back the draft's files, message, subject, recipient IDs, user ID and user name. It only
 * stores and returns values, and no method checks status or fills anything in.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Has plain field names and no annotations, so any name-based JSON mapping uses the names exactly
 * as written.
 */
public class SaveDraft implements Serializable {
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

    public static class PayloadBean implements Serializable {
        /**
         * Wildcard element type, so callers get elements of unknown type and must check before
         * casting.
         */
        private List<?> files;
        private String message;
        private String subject;
        /**
         * Recipient IDs are one String here, not a list, so any splitting of several IDs happens
         * outside this class.
         */
        private String toIDs;
        private int userID;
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

        public int getUserID() {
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

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    public static class ExceptionBean extends ExceptionResponse {
    }
}
