/*
 * Wraps a list of recurrence options as an exception part, a payload and a status string. The
 * payload holds a list of CalendarEventRecurrenceBean, each with an int ID, an int minute value, a
 * name and a description. All accessors only read or write fields.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Unlike the other responses here, neither this class nor its nested classes implement
 * Serializable, so instances cannot go through Java serialization.
 */
public class EventRepeatTimeListResponse {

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
         * Null until set; the setter keeps the caller's list reference rather than a copy.
         */
        private List<CalendarEventRecurrenceBean> calendarEventRecurrence;

        public List<CalendarEventRecurrenceBean> getCalendarEventRecurrence() {
            return calendarEventRecurrence;
        }

        public void setCalendarEventRecurrence(List<CalendarEventRecurrenceBean> calendarEventRecurrence) {
            this.calendarEventRecurrence = calendarEventRecurrence;
        }

        public static class CalendarEventRecurrenceBean {

            private String calendarRecurrenceDescription;
            /**
             * An int here, whereas EventBean stores calendarRecurrenceID as a String, so comparing
             * the two needs a conversion.
             */
            private int calendarRecurrenceID;
            /**
             * An int with no range check, and 0 when unset.
             */
            private int calendarRecurrenceMinute;
            private String calendarRecurrenceName;

            public String getCalendarRecurrenceDescription() {
                return calendarRecurrenceDescription;
            }

            public int getCalendarRecurrenceID() {
                return calendarRecurrenceID;
            }

            public int getCalendarRecurrenceMinute() {
                return calendarRecurrenceMinute;
            }

            public String getCalendarRecurrenceName() {
                return calendarRecurrenceName;
            }

            public void setCalendarRecurrenceDescription(String calendarRecurrenceDescription) {
                this.calendarRecurrenceDescription = calendarRecurrenceDescription;
            }

            public void setCalendarRecurrenceID(int calendarRecurrenceID) {
                this.calendarRecurrenceID = calendarRecurrenceID;
            }

            public void setCalendarRecurrenceMinute(int calendarRecurrenceMinute) {
                this.calendarRecurrenceMinute = calendarRecurrenceMinute;
            }

            public void setCalendarRecurrenceName(String calendarRecurrenceName) {
                this.calendarRecurrenceName = calendarRecurrenceName;
            }
        }
    }
}
