/*
 * Holds the reply to creating a video consultation: an exception, a payload and a status, where
 * the payload gives the new calendar event ID and a conference ID. The payload implements
 * Serializable but the envelope does not, so only the payload can be serialized on its own.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

public class CreateVideoConsultationResponse {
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

    public static class PayloadBean implements Serializable {
        /**
         * Both IDs are ints that default to 0 when absent, so a caller cannot tell a missing ID
         * from a real 0.
         */
        private int calendarEventID;
        private int conferenceID;

        public int getCalendarEventID() {
            return calendarEventID;
        }

        public int getConferenceID() {
            return conferenceID;
        }

        public void setCalendarEventID(int calendarEventID) {
            this.calendarEventID = calendarEventID;
        }

        public void setConferenceID(int conferenceID) {
            this.conferenceID = conferenceID;
        }
    }

}
