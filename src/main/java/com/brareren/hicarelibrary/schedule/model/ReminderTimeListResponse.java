/*
 * Holds a reply listing reminder alert choices: a status string, an exception object and a payload
 * with a list of entries, each giving an id, a minute count, a name and a description. All access
 * goes through plain getters and setters with no checks. Unlike OrganizationListResponse, neither
 * the outer class nor its nested beans implement Serializable.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class ReminderTimeListResponse {

    private String status;
    private PayloadBean payload;
    private ExceptionBean exception;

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
     * Adds no members to ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {
        /**
         * Null until the setter runs; the list is stored as given, so callers should check for
         * both null and empty before iterating.
         */
        private List<CalendarReminderAlertsBean> calendarReminderAlerts;

        public List<CalendarReminderAlertsBean> getCalendarReminderAlerts() {
            return calendarReminderAlerts;
        }

        public void setCalendarReminderAlerts(List<CalendarReminderAlertsBean> calendarReminderAlerts) {
            this.calendarReminderAlerts = calendarReminderAlerts;
        }

        public static class CalendarReminderAlertsBean {
            private int calendarAlertID;
            /**
             * A primitive int, so an unset minute count reads 0, the same as a real value of 0; no
             * range is enforced.
             */
            private int calendarAlertMinute;
            private String calendarAlertName;
            /**
             * Name and description are separate free-text strings; nothing here requires either
             * one to be set.
             */
            private String calendarAlertDescription;

            public String getCalendarAlertDescription() {
                return calendarAlertDescription;
            }

            public int getCalendarAlertID() {
                return calendarAlertID;
            }

            public int getCalendarAlertMinute() {
                return calendarAlertMinute;
            }

            public String getCalendarAlertName() {
                return calendarAlertName;
            }

            public void setCalendarAlertDescription(String calendarAlertDescription) {
                this.calendarAlertDescription = calendarAlertDescription;
            }

            public void setCalendarAlertID(int calendarAlertID) {
                this.calendarAlertID = calendarAlertID;
            }

            public void setCalendarAlertMinute(int calendarAlertMinute) {
                this.calendarAlertMinute = calendarAlertMinute;
            }

            public void setCalendarAlertName(String calendarAlertName) {
                this.calendarAlertName = calendarAlertName;
            }
        }
    }
}
