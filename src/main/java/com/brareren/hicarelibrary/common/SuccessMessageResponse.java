/*
 * Plain data holder for a response made of a status string, a payload carrying one message string,
 * and an exception part. It has only getters and setters with no checks, so any field may be null
 * when read.
 */
package com.brareren.hicarelibrary.common;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class SuccessMessageResponse {

    private String status;
    private PayloadBean payload;
    private ExceptionBean exception;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public static class PayloadBean {

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Declares no members of its own; all its fields come from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse{
    }
}
