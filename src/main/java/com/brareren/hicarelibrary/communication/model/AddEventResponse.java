/*
 * Holds the deserialized reply to an add-event request: a status string, an exception bean and a
 * payload that carries a single schedules string. It has only plain getters and setters and does
 * no checks. The nested ExceptionBean adds nothing to ExceptionResponse, and
 * AddVideoConferenceResponse reuses both nested types for its own fields.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

/*
 * This class is a bean class which holds de-serialized
 * response from add event json
 * */

public class AddEventResponse {

    private String status;
    private ExceptionBean exception;
    private PayloadBean payload;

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
     * Payload with one string field; any structure inside schedules is left to the caller to
     * interpret.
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
