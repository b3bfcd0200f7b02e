/*
 * Holds the deserialized reply to an add-video-conference request, with the same status, exception
 * and payload shape as AddEventResponse. Its fields and accessors use
 * AddEventResponse.ExceptionBean and AddEventResponse.PayloadBean. The ExceptionBean and
 * PayloadBean nested here have the same shape but are separate types, so they cannot be assigned
 * to these fields.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class AddVideoConferenceResponse {

    private String status;
    private AddEventResponse.ExceptionBean exception;
    private AddEventResponse.PayloadBean payload;

    public AddEventResponse.ExceptionBean getException() {
        return exception;
    }

    public AddEventResponse.PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(AddEventResponse.ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(AddEventResponse.PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ExceptionBean extends ExceptionResponse {

    }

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
