/*
 * Holds the fields of an appointment booking as a plain mutable bean. Callers fill it through the
 * setters and read it back through the getters, with no validation or derived values. The keys
 * listed in the class comment match the field names one to one, which matters when the object is
 * turned into JSON by field name.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.util.List;

public class AddAppointmentRequest {

    /**
     * calendarAlertID1 : string
     * calendarAlertID2 : string
     * calendarEventColor : string
     * calendarEventLocation : string
     * calendarEventName : string
     * calendarEventNotes : string
     * calendarScheduleName : string
     * doctorID : string
     * orgID : 0
     * scheduleEndDateTime : string
     * scheduleStartDateTime : string
     * slotIDArr : [0]
     * timeZone : string
     */

    private String calendarAlertID1;
    private String calendarAlertID2;
    private String calendarEventColor;
    private String calendarEventLocation;
    private String calendarEventName;
    private String calendarEventNotes;
    private String calendarScheduleName;
    /**
     * doctorID is a string while orgID is an int, so the two ids are set through different types.
     */
    private String doctorID;
    /**
     * Stays 0 when setOrgID is never called, since an int field has no null state.
     */
    private int orgID;
    /**
     * Start and end are plain strings with no check on format or order. The time zone is held
     * separately in timeZone and is not applied to them here.
     */
    private String scheduleEndDateTime;
    private String scheduleStartDateTime;
    private String timeZone;
    /**
     * Null until setSlotIDArr is called.
     */
    private List<Integer> slotIDArr;

    public String getCalendarAlertID1() {
        return calendarAlertID1;
    }

    public String getCalendarAlertID2() {
        return calendarAlertID2;
    }

    public String getCalendarEventColor() {
        return calendarEventColor;
    }

    public String getCalendarEventName() {
        return calendarEventName;
    }

    public String getCalendarEventNotes() {
        return calendarEventNotes;
    }

    public String getCalendarScheduleName() {
        return calendarScheduleName;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public int getOrgID() {
        return orgID;
    }

    public String getScheduleEndDateTime() {
        return scheduleEndDateTime;
    }

    public String getScheduleStartDateTime() {
        return scheduleStartDateTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this request.
     */
    public List<Integer> getSlotIDArr() {
        return slotIDArr;
    }

    public String getTimeZone() {
        return timeZone;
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

    public void setCalendarEventName(String calendarEventName) {
        this.calendarEventName = calendarEventName;
    }

    public void setCalendarEventNotes(String calendarEventNotes) {
        this.calendarEventNotes = calendarEventNotes;
    }

    public void setCalendarScheduleName(String calendarScheduleName) {
        this.calendarScheduleName = calendarScheduleName;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public void setScheduleEndDateTime(String scheduleEndDateTime) {
        this.scheduleEndDateTime = scheduleEndDateTime;
    }

    public void setScheduleStartDateTime(String scheduleStartDateTime) {
        this.scheduleStartDateTime = scheduleStartDateTime;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up in this request.
     */
    public void setSlotIDArr(List<Integer> slotIDArr) {
        this.slotIDArr = slotIDArr;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getCalendarEventLocation() {
        return calendarEventLocation;
    }

    public void setCalendarEventLocation(String calendarEventLocation) {
        this.calendarEventLocation = calendarEventLocation;
    }
}
