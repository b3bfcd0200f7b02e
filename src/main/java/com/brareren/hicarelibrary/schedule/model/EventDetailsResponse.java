/*
 * Wraps the result for one calendar event as a three-level bean: an exception part, a status
 * string and a payload that holds a single EventBean. The EventBean carries the event's
 * identifiers, name, notes, two alert slots, recurrence and repeat-end values, start and end
 * strings and its attachment list. Every accessor only reads or writes its field, with no
 * validation or copying. A caller typically walks getPayload().getEvent() and must check each step
 * for null, because nothing here creates the nested objects.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances be written out whole, but the exception part extends
 * ExceptionResponse, so whether the object graph serializes depends on that class as well.
 */
public class EventDetailsResponse implements Serializable {

    /**
     * Each of the three parts is null until its setter runs; the class does not require that
     * exactly one of exception or payload be present.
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
     * An empty subclass that adds no members; it only gives this response its own exception type
     * while inheriting everything from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    /**
     * An extra wrapper level that holds exactly one event, so the event is reached through
     * getPayload().getEvent().
     */
    public static class PayloadBean implements Serializable {

        private EventBean event;

        public EventBean getEvent() {
            return event;
        }

        public void setEvent(EventBean event) {
            this.event = event;
        }

        /**
         * Calendar event data kept as a mix of ints and Strings; no field is derived from another,
         * and start, end, duration and repeat values are not checked against one another.
         */
        public static class EventBean implements Serializable {

            /**
             * Null until set. The setter stores the caller's list reference itself, so later
             * changes to that list are visible through the getter.
             */
            private List<EncounterAttachment> attachmentList;
            /**
             * Two alert slots, each an ID string paired with a description string; the slots are
             * independent, and either or both may be null.
             */
            private String calendarAlertID1;
            private String calendarAlertID1Desc;
            private String calendarAlertID2;
            private String calendarAlertID2Desc;


            /**
             * An int with no range check; negative or zero values are stored as given.
             */
            private int calendarEventDuration;


            /**
             * The explicit 0 matches the int default, so an event whose ID was never set reports
             * 0.
             */
            private int calendarEventID = 0;
            private String calendarEventName;


            private String calendarEventNotes;
            private String calendarRecurrenceDesc;
            /**
             * Held as a String here, while CalendarEventRecurrenceBean in
             * EventRepeatTimeListResponse holds calendarRecurrenceID as an int. Matching an event
             * to a recurrence option therefore needs a conversion, for example Integer.parseInt,
             * which throws on null or non-numeric text.
             */
            private String calendarRecurrenceID;


            private int calendarScheduleID;
            /**
             * Both repeat-end values are Strings held side by side; nothing ensures that only one
             * of them is set or that either can be parsed.
             */
            private String dateEndRepeat;
            /**
             * Start and end are unparsed Strings, so nothing checks that the end follows the start
             * or agrees with calendarEventDuration.
             */
            private String scheduleEndDateTime;
            private String scheduleStartDateTime;
            private String timesEndRepeat;
            private int userID;

            public List<EncounterAttachment> getAttachmentList() {
                return attachmentList;
            }

            public String getCalendarAlertID1() {
                return calendarAlertID1;
            }

            public String getCalendarAlertID1Desc() {
                return calendarAlertID1Desc;
            }

            public String getCalendarAlertID2() {
                return calendarAlertID2;
            }

            public String getCalendarAlertID2Desc() {
                return calendarAlertID2Desc;
            }

            public int getCalendarEventDuration() {
                return calendarEventDuration;
            }

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public String getCalendarEventName() {
                return calendarEventName;
            }

            public String getCalendarEventNotes() {
                return calendarEventNotes;
            }

            public String getCalendarRecurrenceDesc() {
                return calendarRecurrenceDesc;
            }

            public String getCalendarRecurrenceID() {
                return calendarRecurrenceID;
            }

            public int getCalendarScheduleID() {
                return calendarScheduleID;
            }

            public String getDateEndRepeat() {
                return dateEndRepeat;
            }

            public String getScheduleEndDateTime() {
                return scheduleEndDateTime;
            }

            public String getScheduleStartDateTime() {
                return scheduleStartDateTime;
            }

            public String getTimesEndRepeat() {
                return timesEndRepeat;
            }

            public int getUserID() {
                return userID;
            }


            public void setAttachmentList(List<EncounterAttachment> attachmentList) {
                this.attachmentList = attachmentList;
            }

            public void setCalendarAlertID1(String calendarAlertID1) {
                this.calendarAlertID1 = calendarAlertID1;
            }

            public void setCalendarAlertID1Desc(String calendarAlertID1Desc) {
                this.calendarAlertID1Desc = calendarAlertID1Desc;
            }

            public void setCalendarAlertID2(String calendarAlertID2) {
                this.calendarAlertID2 = calendarAlertID2;
            }

            public void setCalendarAlertID2Desc(String calendarAlertID2Desc) {
                this.calendarAlertID2Desc = calendarAlertID2Desc;
            }

            public void setCalendarEventDuration(int calendarEventDuration) {
                this.calendarEventDuration = calendarEventDuration;
            }

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public void setCalendarEventName(String calendarEventName) {
                this.calendarEventName = calendarEventName;
            }

            public void setCalendarEventNotes(String calendarEventNotes) {
                this.calendarEventNotes = calendarEventNotes;
            }

            public void setCalendarRecurrenceDesc(String calendarRecurrenceDesc) {
                this.calendarRecurrenceDesc = calendarRecurrenceDesc;
            }

            public void setCalendarRecurrenceID(String calendarRecurrenceID) {
                this.calendarRecurrenceID = calendarRecurrenceID;
            }

            public void setCalendarScheduleID(int calendarScheduleID) {
                this.calendarScheduleID = calendarScheduleID;
            }

            public void setDateEndRepeat(String dateEndRepeat) {
                this.dateEndRepeat = dateEndRepeat;
            }

            public void setScheduleEndDateTime(String scheduleEndDateTime) {
                this.scheduleEndDateTime = scheduleEndDateTime;
            }

            public void setScheduleStartDateTime(String scheduleStartDateTime) {
                this.scheduleStartDateTime = scheduleStartDateTime;
            }

            public void setTimesEndRepeat(String timesEndRepeat) {
                this.timesEndRepeat = timesEndRepeat;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }
}
