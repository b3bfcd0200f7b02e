/*
 * Holds status, exception and payload, where the payload carries one String named schedules; every
 * member only stores or returns a value.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class CreateEventResponse {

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
     * Adds nothing to ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse{

    }

    public static class PayloadBean {

        /**
         * This is a single String, not a list; any structure inside it is not parsed here, and it
         * is null until set.
         */
        private String schedules;

        public String getSchedules() {
            return schedules;
        }

        public void setSchedules(String schedules) {
            this.schedules = schedules;
        }
    }
}
