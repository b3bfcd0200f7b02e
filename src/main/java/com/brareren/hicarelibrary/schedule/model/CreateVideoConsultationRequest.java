/*
 * Carries the values for requesting a video consultation event, mixing calendar-event fields with
 * participant IDs, a slot selection and two flags. It is a flat holder: each field has one getter
 * and one setter, and none of them validates, converts or copies values. Numeric IDs are primitive
 * ints and the flags are booleans, so an instance with only some setters called still reports 0 or
 * false for the rest. Unset Strings and the slot list stay null.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.util.List;

public class CreateVideoConsultationRequest {
    private String appointmentReson;
    /**
     * Int IDs read 0 when unset, so a real ID of 0 cannot be told apart from one that was never
     * set; the same holds for clientID, doctorID, patientID and userID.
     */
    private int attendeeID;
    private String calendarAlertID1;
    private String calendarAlertID2;
    private String calendarEventColor;
    private String calendarEventEndTime;
    private int calendarEventID;
    private String calendarEventIcon;
    private String calendarEventLocation;
    private String calendarEventName;
    private String calendarEventNotes;
    private String calendarEventStartDate;
    private String calendarEventStartTime;
    private String calendarEventType;
    /**
     * careServiceID is a String while clientID, doctorID, patientID and userID are ints, so
     * callers must pass it as text.
     */
    private String careServiceID;
    private int clientID;
    private String createdByUserName;
    private int doctorID;
    /**
     * Defaults to false when never set, as does videoCall. Following the boolean accessor
     * convention, their getters are isIncludeSelfInConsultation and isVideoCall.
     */
    private boolean includeSelfInConsultation;
    /**
     * createdByUserName and modifiedByUserName can both be set on this request; nothing ties
     * either one to userName or userID.
     */
    private String modifiedByUserName;
    private int patientID;
    /**
     * Selected slot IDs, kept and returned by reference. Because the type is List<Integer>, it may
     * hold null elements, which throw NullPointerException if unboxed to int.
     */
    private List<Integer> slotIDArr;
    private String timeZone;
    /**
     * toIDs is a single String rather than a list like slotIDArr; nothing here splits or parses
     * it.
     */
    private String toIDs;
    private int userID;
    private String userName;
    /**
     * videoCall is independent of calendarEventType; setting one does not change the other.
     */
    private boolean videoCall;

    public String getAppointmentReson() {
        return appointmentReson;
    }

    public int getAttendeeID() {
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

    public int getClientID() {
        return clientID;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public int getPatientID() {
        return patientID;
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

    public boolean isIncludeSelfInConsultation() {
        return includeSelfInConsultation;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public void setAppointmentReson(String appointmentReson) {
        this.appointmentReson = appointmentReson;
    }

    public void setAttendeeID(int attendeeID) {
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

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setDoctorID(int doctorID) {
        this.doctorID = doctorID;
    }

    public void setIncludeSelfInConsultation(boolean includeSelfInConsultation) {
        this.includeSelfInConsultation = includeSelfInConsultation;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setPatientID(int patientID) {
        this.patientID = patientID;
    }

    /**
     * Stores the given list itself, so edits the caller makes to it after this call appear in the
     * request.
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

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }
}
