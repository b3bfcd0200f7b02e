/*
 * Plain data holder for the answer to a call update: a status string, an exception holder and a
 * payload wrapping one data record. Every method only reads or writes one field, so object fields
 * stay null and numbers stay 0 until set, and readers must null-check the payload and its data
 * before going deeper. The nested classes are static and can each be created alone.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class CallUpdateResponse {

    private PayloadBean payload;
    private String status;
    private ExceptionBean exception;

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
     * Declares nothing new and inherits everything from ExceptionResponse, giving this response
     * its own nested exception type.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    /**
     * Wraps a single data record rather than a list, unlike the call-history payload.
     */
    public static class PayloadBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Record returned after an update; the user and chain IDs are int, so an unset one reads
         * as 0.
         */
        public static class DataBean {

            private int userID;
            private int chainID;
            private String createdByUserName;
            /**
             * The dates are long, and the code gives no unit for them.
             */
            private long createdDate;
            private String modifiedByUserName;
            private long modifiedDate;
            /**
             * Typed as Object, so any value can be stored; callers must check its runtime type
             * before casting.
             */
            private Object subject;

            public int getChainID() {
                return chainID;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public Object getSubject() {
                return subject;
            }

            public int getUserID() {
                return userID;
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

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setSubject(Object subject) {
                this.subject = subject;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }
}
