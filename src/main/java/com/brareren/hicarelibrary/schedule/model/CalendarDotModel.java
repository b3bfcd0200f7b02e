/*
 * Holds per-date counts for a calendar view, wrapped with a status string and an exception object.
 * The payload is a list of entries, each pairing a date string with counts of appointments,
 * conferences, events and home visits. The types only store values: nothing here totals the counts
 * or checks that dates are unique, so two entries for one date are both kept.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class CalendarDotModel {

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
         * Null until set; the getter returns this same list rather than a copy.
         */
        private List<CalendarcountBean> calendarcount;

        public List<CalendarcountBean> getCalendarcount() {
            return calendarcount;
        }

        public void setCalendarcount(List<CalendarcountBean> calendarcount) {
            this.calendarcount = calendarcount;
        }

        public static class CalendarcountBean {

            /**
             * The counts are ints, so any kind that is never set reads as 0. For example, an entry
             * set with only appointment 2 reports conference, event and homevisit as 0.
             */
            private int appointment;
            private int conference;
            /**
             * The date is a raw string, so matching it to a calendar day needs the caller to use
             * the same format.
             */
            private String date;
            private int event;
            private int homevisit;

            public int getAppointment() {
                return appointment;
            }

            public int getConference() {
                return conference;
            }

            public String getDate() {
                return date;
            }

            public int getEvent() {
                return event;
            }

            public int getHomevisit() {
                return homevisit;
            }

            public void setAppointment(int appointment) {
                this.appointment = appointment;
            }

            public void setConference(int conference) {
                this.conference = conference;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setEvent(int event) {
                this.event = event;
            }

            public void setHomevisit(int homevisit) {
                this.homevisit = homevisit;
            }
        }
    }
}
