/*
 * Holds the reply to creating a group calendar event as an envelope of exception, payload and
 * status, where the payload carries the created event's fields. Each class is a plain holder: its
 * getters return exactly what was last stored and do no validation, copying or derivation. Both
 * the envelope and the payload implement Serializable, so either can go through Java
 * serialization. Nothing links the three envelope fields, so a caller has to inspect status,
 * exception and payload separately.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The three fields are independent. status is a free-form String, and nothing here checks it
 * against whether exception or payload is null, so a reply can hold both, either or neither.
 */
public class CreateGroupEventResponse implements Serializable {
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
     * Empty subclass that gives this response its own exception type while inheriting every member
     * of ExceptionResponse; members added here affect only this response.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Implements Serializable in its own right, so the event payload can be serialized apart from
     * the envelope.
     */
    public static class PayloadBean implements Serializable {
        /**
         * Primitive int IDs default to 0 when never set, so an absent calendarEventID or
         * calendarScheduleID reads the same as an explicit 0.
         */
        private int calendarEventID;
        private String calendarEventName;
        private String calendarEventLocation;
        private int calendarScheduleID;
        private String calendarEventColor;
        /**
         * Start, end and duration are stored independently. With start 1000, end 4000 and duration
         * 0, all three come back as given, because nothing derives duration from end minus start
         * or checks that end is not before start.
         */
        private long calendarEventStartDateTime;
        private long calendarEventEndDateTime;
        private int calendarEventDuration;
        private String calendarEventNotes;
        private String calendarEventIcon;
        private String calendarEventType;
        private int calendarRecurrenceID;
        /**
         * timeZone is kept as a plain String next to the long date-times; nothing in this class
         * applies it to them.
         */
        private String timeZone;
        /**
         * Object-typed fields keep whatever object was stored, including null. Callers must test
         * the runtime type before casting, because a wrong cast throws ClassCastException. Java
         * serialization of the payload also needs each non-null value here to be serializable, or
         * it throws NotSerializableException.
         */
        private Object createdByUserName;
        private long createdDate;
        private Object modifiedByUserName;
        private long modifiedDate;
        private Object emrvisitID;
        private Object attendeeID;
        private Object attendeeEmails;
        private Object callID;
        private Object orgNodeID;
        private Object attendeeContact;
        private Object eventStatus;
        private Object eventStatusReason;
        /**
         * isAppointment and cancelled are Object, not boolean, so an unset value reads as null
         * rather than false, and a stored value need not be a Boolean.
         */
        private Object isAppointment;
        /**
         * cancelledReason is a String while the cancelled marker beside it is an Object; nothing
         * keeps the two consistent.
         */
        private String cancelledReason;
        private Object cancelled;
        private Object parentEventID;
        private Object doctorID;
        private Object dateEndRepeat;
        private Object timesEndRepeat;
        /**
         * Month, year and day are separate Strings that are not derived from
         * calendarEventStartDateTime, so they can disagree with it.
         */
        private String month;
        private String year;
        private String day;
        private String durationUnit;
        /**
         * The getter hands out this same ArrayList, so adding or removing elements through it
         * changes the payload's contents. Its elements are untyped Objects and need runtime type
         * checks.
         */
        private ArrayList<Object> medicationReloadList;

        public int getCalendarEventID() {
            return calendarEventID;
        }

        public String getCalendarEventName() {
            return calendarEventName;
        }

        public String getCalendarEventLocation() {
            return calendarEventLocation;
        }

        public int getCalendarScheduleID() {
            return calendarScheduleID;
        }

        public String getCalendarEventColor() {
            return calendarEventColor;
        }

        public long getCalendarEventStartDateTime() {
            return calendarEventStartDateTime;
        }

        public long getCalendarEventEndDateTime() {
            return calendarEventEndDateTime;
        }

        public int getCalendarEventDuration() {
            return calendarEventDuration;
        }

        public String getCalendarEventNotes() {
            return calendarEventNotes;
        }

        public String getCalendarEventIcon() {
            return calendarEventIcon;
        }

        public String getCalendarEventType() {
            return calendarEventType;
        }

        public int getCalendarRecurrenceID() {
            return calendarRecurrenceID;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public Object getCreatedByUserName() {
            return createdByUserName;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public Object getModifiedByUserName() {
            return modifiedByUserName;
        }

        public long getModifiedDate() {
            return modifiedDate;
        }

        public Object getEmrvisitID() {
            return emrvisitID;
        }

        public Object getAttendeeID() {
            return attendeeID;
        }

        public Object getAttendeeEmails() {
            return attendeeEmails;
        }

        public Object getCallID() {
            return callID;
        }

        public Object getOrgNodeID() {
            return orgNodeID;
        }

        public Object getAttendeeContact() {
            return attendeeContact;
        }

        public Object getEventStatus() {
            return eventStatus;
        }

        public Object getEventStatusReason() {
            return eventStatusReason;
        }

        public Object getIsAppointment() {
            return isAppointment;
        }

        public String getCancelledReason() {
            return cancelledReason;
        }

        public Object getCancelled() {
            return cancelled;
        }

        public Object getParentEventID() {
            return parentEventID;
        }

        public Object getDoctorID() {
            return doctorID;
        }

        public Object getDateEndRepeat() {
            return dateEndRepeat;
        }

        public Object getTimesEndRepeat() {
            return timesEndRepeat;
        }

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }

        public String getDay() {
            return day;
        }

        public String getDurationUnit() {
            return durationUnit;
        }

        public ArrayList<Object> getMedicationReloadList() {
            return medicationReloadList;
        }

        /**
         * Setters assign without validation, so negative IDs, null strings and empty strings are
         * all stored as given.
         */
        public void setCalendarEventID(int calendarEventID) {
            this.calendarEventID = calendarEventID;
        }

        public void setCalendarEventName(String calendarEventName) {
            this.calendarEventName = calendarEventName;
        }

        public void setCalendarEventLocation(String calendarEventLocation) {
            this.calendarEventLocation = calendarEventLocation;
        }

        public void setCalendarScheduleID(int calendarScheduleID) {
            this.calendarScheduleID = calendarScheduleID;
        }

        public void setCalendarEventColor(String calendarEventColor) {
            this.calendarEventColor = calendarEventColor;
        }

        public void setCalendarEventStartDateTime(long calendarEventStartDateTime) {
            this.calendarEventStartDateTime = calendarEventStartDateTime;
        }

        public void setCalendarEventEndDateTime(long calendarEventEndDateTime) {
            this.calendarEventEndDateTime = calendarEventEndDateTime;
        }

        public void setCalendarEventDuration(int calendarEventDuration) {
            this.calendarEventDuration = calendarEventDuration;
        }

        public void setCalendarEventNotes(String calendarEventNotes) {
            this.calendarEventNotes = calendarEventNotes;
        }

        public void setCalendarEventIcon(String calendarEventIcon) {
            this.calendarEventIcon = calendarEventIcon;
        }

        public void setCalendarEventType(String calendarEventType) {
            this.calendarEventType = calendarEventType;
        }

        public void setCalendarRecurrenceID(int calendarRecurrenceID) {
            this.calendarRecurrenceID = calendarRecurrenceID;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setCreatedByUserName(Object createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public void setModifiedByUserName(Object modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public void setModifiedDate(long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setEmrvisitID(Object emrvisitID) {
            this.emrvisitID = emrvisitID;
        }

        public void setAttendeeID(Object attendeeID) {
            this.attendeeID = attendeeID;
        }

        public void setAttendeeEmails(Object attendeeEmails) {
            this.attendeeEmails = attendeeEmails;
        }

        public void setCallID(Object callID) {
            this.callID = callID;
        }

        public void setOrgNodeID(Object orgNodeID) {
            this.orgNodeID = orgNodeID;
        }

        public void setAttendeeContact(Object attendeeContact) {
            this.attendeeContact = attendeeContact;
        }

        public void setEventStatus(Object eventStatus) {
            this.eventStatus = eventStatus;
        }

        public void setEventStatusReason(Object eventStatusReason) {
            this.eventStatusReason = eventStatusReason;
        }

        public void setIsAppointment(Object isAppointment) {
            this.isAppointment = isAppointment;
        }

        public void setCancelledReason(String cancelledReason) {
            this.cancelledReason = cancelledReason;
        }

        public void setCancelled(Object cancelled) {
            this.cancelled = cancelled;
        }

        public void setParentEventID(Object parentEventID) {
            this.parentEventID = parentEventID;
        }

        public void setDoctorID(Object doctorID) {
            this.doctorID = doctorID;
        }

        public void setDateEndRepeat(Object dateEndRepeat) {
            this.dateEndRepeat = dateEndRepeat;
        }

        public void setTimesEndRepeat(Object timesEndRepeat) {
            this.timesEndRepeat = timesEndRepeat;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setDurationUnit(String durationUnit) {
            this.durationUnit = durationUnit;
        }

        /**
         * Keeps the caller's list by reference, not a copy, so later changes the caller makes to
         * that list show up through getMedicationReloadList. Passing null makes the getter return
         * null.
         */
        public void setMedicationReloadList(ArrayList<Object> medicationReloadList) {
            this.medicationReloadList = medicationReloadList;
        }
    }
}
