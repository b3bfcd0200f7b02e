/*
 * Collects the values for an appointment request: user and organisation IDs, one patientID plus a
 * patientIDs list, a slotIDArr list, calendar event text fields, two alert IDs and audit user
 * names. Each setter stores its argument unchanged and each getter returns it. Nothing checks that
 * fields agree, such as patientID appearing in patientIDs or the start time coming before the end
 * time. Dates and times are plain Strings, so their format is whatever the caller supplies.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.util.List;

public class CreateAppointmentRequest {
    /**
     * timeZone is free text; no parsing or check is done here.
     */
    private String timeZone;
    private String userName;
    /**
     * The int IDs default to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int userID;
    private int patientID;
    /**
     * patientIDs and patientID are kept apart; setting one does not update the other.
     */
    private List<Integer> patientIDs;
    private int orgID;
    private int calendarEventID;
    private String calendarEventName;
    private String calendarEventIcon;
    private String calendarEventType;
    private String calendarEventColor;
    private String calendarAlertID1;
    /**
     * Holds Integer elements, so entries may be null, and the setter keeps the caller's reference
     * rather than a copy.
     */
    private List<Integer> slotIDArr;
    private String createdByUserName;
    /**
     * Start time, start date and end time are three separate Strings and there is no end-date
     * field; nothing here combines them into one moment.
     */
    private String calendarEventStartTime;
    private String calendarEventStartDate;
    private String calendarEventEndTime;
    private String calendarEventNotes;
    private String modifiedByUserName;
    private String calendarAlertID2;
    /**
     * careServiceID is a String while orgID and doctorID are ints, so callers pass it as text.
     */
    private String careServiceID;
    private String calendarEventLocation;
    /**
     * attendeeID and toIDs hold any text, and no splitting or parsing of them is done here.
     */
    private String attendeeID;
    /**
     * Held as a String rather than a boolean, so whatever text the caller sets is kept verbatim;
     * CreateGroupEventRequest keeps its include-self value as a boolean instead.
     */
    private String includeSelfInAppointment;
    private String toIDs;
    /**
     * doctorID is an int here, whereas CreateGroupEventRequest holds it as a String.
     */
    private int doctorID;

    public String getAttendeeID() {
        return attendeeID;
    }

    public String getCalendarAlertID1() {
        return calendarAlertID1;
    }

    public String getCalendarAlertID2() {
        return calendarAlertID2;
    }

    public String getCalendarEventColor() {
        return calendarEventColor;
    }

    public String getCalendarEventEndTime() {
        return calendarEventEndTime;
    }

    public int getCalendarEventID() {
        return calendarEventID;
    }

    public String getCalendarEventIcon() {
        return calendarEventIcon;
    }

    public String getCalendarEventLocation() {
        return calendarEventLocation;
    }

    public String getCalendarEventName() {
        return calendarEventName;
    }

    public String getCalendarEventNotes() {
        return calendarEventNotes;
    }

    public String getCalendarEventStartDate() {
        return calendarEventStartDate;
    }

    public String getCalendarEventStartTime() {
        return calendarEventStartTime;
    }

    public String getCalendarEventType() {
        return calendarEventType;
    }

    public String getCareServiceID() {
        return careServiceID;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public String getIncludeSelfInAppointment() {
        return includeSelfInAppointment;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public int getOrgID() {
        return orgID;
    }

    public int getPatientID() {
        return patientID;
    }

    public List<Integer> getPatientIDs() {
        return patientIDs;
    }

    public List<Integer> getSlotIDArr() {
        return slotIDArr;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getToIDs() {
        return toIDs;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setAttendeeID(String attendeeID) {
        this.attendeeID = attendeeID;
    }

    public void setCalendarAlertID1(String calendarAlertID1) {
        this.calendarAlertID1 = calendarAlertID1;
    }

    public void setCalendarAlertID2(String calendarAlertID2) {
        this.calendarAlertID2 = calendarAlertID2;
    }

    public void setCalendarEventColor(String calendarEventColor) {
        this.calendarEventColor = calendarEventColor;
    }

    public void setCalendarEventEndTime(String calendarEventEndTime) {
        this.calendarEventEndTime = calendarEventEndTime;
    }

    public void setCalendarEventID(int calendarEventID) {
        this.calendarEventID = calendarEventID;
    }

    public void setCalendarEventIcon(String calendarEventIcon) {
        this.calendarEventIcon = calendarEventIcon;
    }

    public void setCalendarEventLocation(String calendarEventLocation) {
        this.calendarEventLocation = calendarEventLocation;
    }

    public void setCalendarEventName(String calendarEventName) {
        this.calendarEventName = calendarEventName;
    }

    public void setCalendarEventNotes(String calendarEventNotes) {
        this.calendarEventNotes = calendarEventNotes;
    }

    public void setCalendarEventStartDate(String calendarEventStartDate) {
        this.calendarEventStartDate = calendarEventStartDate;
    }

    public void setCalendarEventStartTime(String calendarEventStartTime) {
        this.calendarEventStartTime = calendarEventStartTime;
    }

    public void setCalendarEventType(String calendarEventType) {
        this.calendarEventType = calendarEventType;
    }

    public void setCareServiceID(String careServiceID) {
        this.careServiceID = careServiceID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setDoctorID(int doctorID) {
        this.doctorID = doctorID;
    }

    public void setIncludeSelfInAppointment(String includeSelfInAppointment) {
        this.includeSelfInAppointment = includeSelfInAppointment;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public void setPatientID(int patientID) {
        this.patientID = patientID;
    }

    /**
     * Stores the list reference as given; null or an empty list is accepted without complaint.
     */
    public void setPatientIDs(List<Integer> patientIDs) {
        this.patientIDs = patientIDs;
    }

    /**
     * As with patientIDs, the reference is kept, so later changes to the caller's list show up in
     * getSlotIDArr.
     */
    public void setSlotIDArr(List<Integer> slotIDArr) {
        this.slotIDArr = slotIDArr;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setToIDs(String toIDs) {
        this.toIDs = toIDs;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
