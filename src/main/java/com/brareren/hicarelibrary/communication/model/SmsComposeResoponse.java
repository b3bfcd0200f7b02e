/*
 * Reads a compose reply as the usual exception, payload and status envelope, with one more level
 * of nesting. The payload holds a single Compose object giving the chain ID, subject, user ID, and
 * created and modified names and stamps. It only stores values and none of its classes implement
 * Serializable.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class SmsComposeResoponse {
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
         * The field name starts with a capital C and has no annotation, so name-based mapping
         * looks for the key Compose in that case. Renaming the field to compose would change the
         * key.
         */
        private ComposeBean Compose;

        public ComposeBean getCompose() {
            return Compose;
        }

        public void setCompose(ComposeBean Compose) {
            this.Compose = Compose;
        }

        /**
         * Unlike the SendTextResponse payload, this record has no message, toIDs or mobile number,
         * only the chain, its subject and its stamps.
         */
        public static class ComposeBean {
            private int chainID;
            private String createdByUserName;
            /**
             * Primitive longs, so missing stamps read as 0.
             */
            private long createdDate;
            private String modifiedByUserName;
            private long modifiedDate;
            private String subject;
            /**
             * userID is an int and reads as 0 when absent, as chainID does.
             */
            private int userID;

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

            public String getSubject() {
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

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }

    /**
     * Declares nothing and inherits all fields from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
