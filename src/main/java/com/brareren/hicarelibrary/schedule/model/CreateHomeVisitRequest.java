/*
 * Carries the values a caller fills in to request a home-visit calendar event, as one flat holder
 * with a getter and a setter per field and no other logic. Every field except calendarEventID is a
 * String, so dates, times, IDs and the recurrence choice travel as text, and nothing here parses
 * or checks their format. A new instance has all Strings null and calendarEventID at 0, and only
 * the setters a caller invokes change that.
 */
package com.brareren.hicarelibrary.schedule.model;

public class CreateHomeVisitRequest {
    /**
     * attendeeID is a String here but an int in CreateVideoConsultationRequest, so the same value
     * needs converting when it moves between the two requests.
     */
    private String attendeeID;
    /**
     * Two alert slots, each stored independently; either may be left null.
     */
    private String calendarAlertID1;
    private String calendarAlertID2;
    private String calendarEventColor;
    private String calendarEventEndTime;
    /**
     * The only primitive field. When unset it stays 0, whereas every other field stays null when
     * its setter is not called.
     */
    private int calendarEventID;
    private String calendarEventIcon;
    private String calendarEventLocation;
    private String calendarEventName;
    private String calendarEventNotes;
    /**
     * The start is split into a date string and a time string, while the end is held only as a
     * time string; any end date has to be inferred by whoever reads the request.
     */
    private String calendarEventStartDate;
    private String calendarEventStartTime;
    private String calendarEventType;
    /**
     * The recurrence ID is text here, while the group-event payload holds calendarRecurrenceID as
     * an int; converting between the two is left to callers.
     */
    private String calendarRecurrenceID;
    private String createdByUserName;
    private String timeZone;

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

    public String getCalendarRecurrenceID() {
        return calendarRecurrenceID;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Each setter assigns its argument directly, with no trimming, format checks or null checks.
     */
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

    public void setCalendarRecurrenceID(String calendarRecurrenceID) {
        this.calendarRecurrenceID = calendarRecurrenceID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
