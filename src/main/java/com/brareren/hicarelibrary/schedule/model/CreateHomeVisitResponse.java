/*
 * Holds the reply to creating a home visit: an exception, a payload and a status, where the
 * payload carries a single schedules String. Unlike the group-event reply, neither this envelope
 * nor its payload implements Serializable.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class CreateHomeVisitResponse {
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

    /**
     * schedules is kept as one String; any structure inside it is left for the caller to parse.
     */
    public static class PayloadBean {
        private String schedules;

        public String getSchedules() {
            return schedules;
        }

        public void setSchedules(String schedules) {
            this.schedules = schedules;
        }
    }
}
