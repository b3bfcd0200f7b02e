/*
 * Gathers the values for a group event: user, doctor and patient IDs, a patientIDs list, slot IDs,
 * calendar event text fields, alerts, audit user names, an attendee, a toIDs string and an
 * include-self flag. Each setter stores its argument and each getter returns it, with no checks
 * between fields. Field types differ from CreateAppointmentRequest: doctorID, patientID and
 * calendarEventID are Strings here, attendeeID is an int and the include-self value is a boolean.
 * This class also has no location or orgID field.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.util.List;

public class CreateGroupEventRequest {

    private String timeZone;
    private String userName;
    /**
     * Besides attendeeID, userID is the only int ID, so it reads 0 when unset while the String IDs
     * read null.
     */
    private int userID;
    /**
     * Because doctorID is a String, a numeric ID has to be turned into text by the caller, and any
     * text, including non-digits, is accepted.
     */
    private String doctorID;
    private String patientID;
    /**
     * Independent of patientID; setting either one does not change the other.
     */
    private List<Integer> patientIDs;
    /**
     * Held as a String, so an unset value reads null rather than the 0 that CreateEventRequest
     * gives.
     */
    private String calendarEventID;
    private String calendarEventName;
    private String calendarEventIcon;
    private String calendarEventType;
    private String calendarEventColor;
    private String calendarAlertID1;
    /**
     * Kept by reference; the setter neither copies nor validates the list, so null and empty lists
     * are both stored.
     */
    private List<Integer> slotIDArr;
    private String createdByUserName;
    private String calendarEventStartTime;
    private String calendarEventStartDate;
    private String calendarEventEndTime;
    private String calendarEventNotes;
    private String modifiedByUserName;
    private String calendarAlertID2;
    private String careServiceID;
    /**
     * attendeeID is an int, so an unset value reads 0.
     */
    private int attendeeID;
    /**
     * Reads false when the setter was never called; because it is a boolean, its getter is
     * isIncludeSelfInConsultation rather than a get form.
     */
    private boolean includeSelfInConsultation;
    /**
     * toIDs is one String, and no splitting or parsing of it happens here.
     */
    private String toIDs;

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

    public String getCalendarEventID() {
        return calendarEventID;
    }

    public String getCalendarEventIcon() {
        return calendarEventIcon;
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

    public String getDoctorID() {
        return doctorID;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public String getPatientID() {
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

    public boolean isIncludeSelfInConsultation() {
        return includeSelfInConsultation;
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

    public void setCalendarEventID(String calendarEventID) {
        this.calendarEventID = calendarEventID;
    }

    public void setCalendarEventIcon(String calendarEventIcon) {
        this.calendarEventIcon = calendarEventIcon;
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

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    /**
     * Overwrites the flag directly; there is no third state, so "never chosen" and "false" look
     * the same.
     */
    public void setIncludeSelfInConsultation(boolean includeSelfInConsultation) {
        this.includeSelfInConsultation = includeSelfInConsultation;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public void setPatientIDs(List<Integer> patientIDs) {
        this.patientIDs = patientIDs;
    }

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

    /**
     * Like the other setters, it stores the value with no trimming or null check.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
