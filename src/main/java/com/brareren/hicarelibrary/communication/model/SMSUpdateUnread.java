/*
 * Holds the response to an unread-state update: an outer String status, an optional exception and
 * a payload carrying a single boolean.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class SMSUpdateUnread {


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
         * This boolean is separate from the outer String status and is read through
         * getPayload().isStatus(). It reads false both when the data gave false and when nothing
         * set it.
         */
        private boolean status;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
