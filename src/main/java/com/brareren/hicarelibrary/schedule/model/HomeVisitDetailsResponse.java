/*
 * Holds the result of a home visit lookup: a status string, an exception bean and a payload whose
 * single homevisit bean carries the visit's details. Data sits one level below the payload, so
 * callers reach a field through getPayload() and then getHomevisit(), and either step returns null
 * when that part was never set. Every member is a plain getter or setter with no validation. The
 * outer, payload and homevisit classes implement Serializable.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; changing any field
 * changes it and breaks reading instances serialized before the change.
 */
public class HomeVisitDetailsResponse implements Serializable {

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

    public static class PayloadBean implements Serializable {

        /**
         * The payload's only field, so a null here means there is no visit data even though the
         * payload object itself exists.
         */
        private HomevisitBean homevisit;

        public HomevisitBean getHomevisit() {
            return homevisit;
        }

        public void setHomevisit(HomevisitBean homevisit) {
            this.homevisit = homevisit;
        }

        public static class HomevisitBean implements Serializable {

            /**
             * Alerts are kept as two independent pairs of strings, an ID and its description, and
             * nothing keeps a description in step with its ID.
             */
            private String calendarEventName;
            private String calendarAlertID1;
            private String calendarAlertID1Desc;
            private String calendarAlertID2;
            private String calendarAlertID2Desc;
            private String calendarEventLocation;
            private String calendarEventNotes;
            /**
             * Start and end are stored as strings while the duration is a separate int; nothing
             * here computes one from the others or checks that they agree.
             */
            private String scheduleStartDateTime;
            private String scheduleEndDateTime;
            private int calendarEventDuration;
            /**
             * A single attendee is held as a name plus an ID, and attendeeID and userID are
             * separate ints with no link enforced between them.
             */
            private String attendeeName;
            private int attendeeID;
            private int userID;
            /**
             * Schedule and recurrence IDs are primitive ints, so an unset value reads 0.
             */
            private int calendarScheduleID;
            private int calendarRecurrenceID;
            /**
             * The explicit 0 equals the int default, so an event ID that was never set reads 0
             * either way.
             */
            private int calendarEventID = 0;
            /**
             * Typed as List, so any List implementation is accepted; the getter returns this same
             * reference, so a caller's edits change the bean, and it is null until set.
             */
            private List<EncounterAttachment> attachmentList;

            public String getCalendarEventName() {
                return calendarEventName;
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

            public String getCalendarEventLocation() {
                return calendarEventLocation;
            }

            public String getCalendarEventNotes() {
                return calendarEventNotes;
            }

            public String getScheduleStartDateTime() {
                return scheduleStartDateTime;
            }

            public String getScheduleEndDateTime() {
                return scheduleEndDateTime;
            }

            public int getCalendarEventDuration() {
                return calendarEventDuration;
            }

            public String getAttendeeName() {
                return attendeeName;
            }

            public int getAttendeeID() {
                return attendeeID;
            }

            public int getUserID() {
                return userID;
            }

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public int getCalendarScheduleID() {
                return calendarScheduleID;
            }

            public int getCalendarRecurrenceID() {
                return calendarRecurrenceID;
            }

            public List<EncounterAttachment> getAttachmentList() {
                return attachmentList;
            }

            public void setCalendarEventName(String calendarEventName) {
                this.calendarEventName = calendarEventName;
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

            public void setCalendarEventLocation(String calendarEventLocation) {
                this.calendarEventLocation = calendarEventLocation;
            }

            public void setCalendarEventNotes(String calendarEventNotes) {
                this.calendarEventNotes = calendarEventNotes;
            }

            public void setScheduleStartDateTime(String scheduleStartDateTime) {
                this.scheduleStartDateTime = scheduleStartDateTime;
            }

            public void setScheduleEndDateTime(String scheduleEndDateTime) {
                this.scheduleEndDateTime = scheduleEndDateTime;
            }

            public void setCalendarEventDuration(int calendarEventDuration) {
                this.calendarEventDuration = calendarEventDuration;
            }

            public void setAttendeeName(String attendeeName) {
                this.attendeeName = attendeeName;
            }

            public void setAttendeeID(int attendeeID) {
                this.attendeeID = attendeeID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public void setCalendarScheduleID(int calendarScheduleID) {
                this.calendarScheduleID = calendarScheduleID;
            }

            public void setCalendarRecurrenceID(int calendarRecurrenceID) {
                this.calendarRecurrenceID = calendarRecurrenceID;
            }

            public void setAttachmentList(List<EncounterAttachment> attachmentList) {
                this.attachmentList = attachmentList;
            }
        }
    }

    /**
     * Adds no members to ExceptionResponse; it only gives this response its own nested exception
     * type.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
