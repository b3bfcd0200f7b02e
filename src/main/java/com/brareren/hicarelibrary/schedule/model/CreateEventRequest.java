/*
 * Gathers the values for creating a calendar event: name, icon, type, colour, notes, location,
 * start date and time, end time, two alert IDs, an attendee, the creating user name and repeat
 * settings. Every member is a getter or setter that stores or returns a field unchanged, so no
 * field checks or fills another. Unlike the appointment request, it has no patient, slot or
 * organisation fields.
 */
package com.brareren.hicarelibrary.schedule.model;

public class CreateEventRequest {
    private String timeZone;
    private String calendarEventName;
    private String calendarEventIcon;
    private String calendarEventType;
    private String calendarEventColor;
    /**
     * The two alert IDs are independent Strings; setting the second does not require the first.
     */
    private String calendarAlertID1;
    /**
     * createdByUserName is stored on its own; this class has no user ID field.
     */
    private String createdByUserName;
    /**
     * Dates and times are kept as the given Strings; nothing here parses or orders them.
     */
    private String calendarEventStartTime;
    private String calendarEventStartDate;
    private String calendarEventEndTime;
    private String calendarEventNotes;
    private String calendarAlertID2;
    private String calendarEventLocation;
    /**
     * attendeeID is a single String with no splitting or parsing here.
     */
    private String attendeeID;
    /**
     * timesEndRepeat and dateEndRepeat are both Strings and neither clears the other, so a request
     * can carry both, one or neither.
     */
    private String timesEndRepeat;
    private String dateEndRepeat;
    /**
     * Stays null unless set; nothing here derives it from the repeat fields.
     */
    private String calendarRecurrenceID;
    /**
     * This is the only int field, so it reads 0 rather than null when never set, unlike every
     * other field here.
     */
    private int calendarEventID;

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

    public String getDateEndRepeat() {
        return dateEndRepeat;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimesEndRepeat() {
        return timesEndRepeat;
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

    public void setCalendarRecurrenceID(String calendarRecurrenceID) {
        this.calendarRecurrenceID = calendarRecurrenceID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    /**
     * Accepts any String, including null or empty; no date check is made.
     */
    public void setDateEndRepeat(String dateEndRepeat) {
        this.dateEndRepeat = dateEndRepeat;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Takes the count as a String, so a non-numeric value is stored without error.
     */
    public void setTimesEndRepeat(String timesEndRepeat) {
        this.timesEndRepeat = timesEndRepeat;
    }
}
