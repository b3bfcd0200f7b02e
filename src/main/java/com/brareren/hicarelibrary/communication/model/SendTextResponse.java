/*
 * Reads the reply to sending a text message as the usual exception, payload and status envelope.
 * The payload names the chain, sender, recipient IDs, mobile number and message, plus created and
 * modified names and stamps. No method computes or validates anything, and none of these classes
 * implement Serializable.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class SendTextResponse {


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

    /**
     * Fields have no annotations, so name-based mapping uses them exactly as written, including
     * the ID and Date casing.
     */
    public static class PayloadBean {


        /**
         * chainID is an int here, but SendChatRequest sends it as a String, so moving a value
         * between them needs a conversion.
         */
        private int chainID;
        private String createdByUserName;
        /**
         * createdDate and modifiedDate are primitive longs, so an absent key reads as 0 and cannot
         * be told apart from a real zero. Nothing here states their unit.
         */
        private long createdDate;
        private String message;
        private String mobileNumber;
        private String modifiedByUserName;
        private long modifiedDate;
        /**
         * toIDs stays a single String, as in the mail replies, while SendChatRequest sends toIDs
         * as an int.
         */
        private String toIDs;
        private int userID;
        private String userName;

        public int getChainID() {
            return chainID;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public String getMessage() {
            return message;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getModifiedByUserName() {
            return modifiedByUserName;
        }

        public long getModifiedDate() {
            return modifiedDate;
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

        public void setChainID(int chainID) {
            this.chainID = chainID;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setModifiedByUserName(String modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public void setModifiedDate(long modifiedDate) {
            this.modifiedDate = modifiedDate;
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

    /**
     * Declares nothing and inherits every field from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
