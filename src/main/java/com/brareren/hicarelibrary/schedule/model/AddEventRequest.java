/*
 * Holds the fields of a calendar event as a plain mutable bean, with one getter and one setter per
 * field and no checks or derived values. All fourteen fields are strings, including the dates,
 * times, colour, icon and ids. Any parsing or formatting is therefore left to whoever fills or
 * reads the object.
 */
package com.brareren.hicarelibrary.schedule.model;

public class AddEventRequest {


    /**
     * calendarAlertID1 : string
     * calendarAlertID2 : string
     * calendarEventColor : string
     * calendarEventEndTime : string
     * calendarEventIcon : string
     * calendarEventLocation : string
     * calendarEventName : string
     * calendarEventNotes : string
     * calendarEventStartDate : string
     * calendarEventStartTime : string
     * calendarEventType : string
     * calendarRecurrenceID : string
     * createdByUserName : string
     * timeZone : string
     */

    private String calendarAlertID1;
    /**
     * The two alert ids sit side by side and are independent; either may be left null.
     */
    private String calendarAlertID2;
    private String calendarEventColor;
    /**
     * There is an end time but no end-date field, unlike the start, which is split into date and
     * time.
     */
    private String calendarEventEndTime;
    private String calendarEventIcon;
    private String calendarEventLocation;
    private String calendarEventName;
    private String calendarEventNotes;
    private String calendarEventStartDate;
    private String calendarEventStartTime;
    /**
     * The event type is free text; nothing here restricts it to a set of values.
     */
    private String calendarEventType;
    /**
     * The recurrence id is stored as given; nothing here expands it into occurrences.
     */
    private String calendarRecurrenceID;
    /**
     * The creator's user name travels with the event and stays null unless the caller sets it.
     */
    private String createdByUserName;
    /**
     * A separate string that is not applied to the start or end values here.
     */
    private String timeZone;


    /**
     * Getters return the stored values as they are, and null for any field never set.
     */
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

    public String getCalendarRecurrenceID() {
        return calendarRecurrenceID;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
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

    public void setCalendarEventEndTime(String calendarEventEndTime) {
        this.calendarEventEndTime = calendarEventEndTime;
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

    public void setCalendarRecurrenceID(String calendarRecurrenceID) {
        this.calendarRecurrenceID = calendarRecurrenceID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    /**
     * Setters store the value as given, with no trimming or format check.
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

}
