/*
 * Holds a reply in three parts, each read and set through plain accessors: an exception object, a
 * payload carrying a message string, and a status string.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class AddAppointmentResponse {
    /**
     * exception : {}
     * payload : {"message":"string"}
     * status : string
     */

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
     * Adds nothing to ExceptionResponse; it gives this reply its own nested type for the exception
     * part while keeping every inherited field.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Wraps the single message string in the payload. payload is null until set, so
     * getPayload().getMessage() needs a null check first.
     */
    public static class PayloadBean {
        /**
         * message : string
         */

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
