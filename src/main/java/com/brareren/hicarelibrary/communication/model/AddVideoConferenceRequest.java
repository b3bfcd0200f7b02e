/*
 * Carries the parameters for creating a video-conference calendar event as plain string properties
 * with getters and setters, and it does no validation. Dates, times, colours, alert IDs and
 * recipients are all held as strings, so their formats are decided by whoever fills the object and
 * by the receiving service. No field has a serialization annotation, so a reflection-based mapper
 * such as Gson would use the field names as the keys.
 */
package com.brareren.hicarelibrary.communication.model;

/*
 * This class is a bean class which holds request parameters
 * */

public class AddVideoConferenceRequest  {

    /**
     * Two separate alert slots, each an independent string ID; either one can stay null.
     */
    private String calendarAlertID1;
    private String calendarAlertID2;
    private String calendarEventColor;
    /**
     * The end time is stored alone, with no end date, beside calendarEventStartDate and
     * calendarEventStartTime.
     */
    private String calendarEventEndTime;
    private String calendarEventIcon;
    private String calendarEventLocation;
    private String calendarEventName;
    private String calendarEventNotes;
    /**
     * The start date and the start time are kept as separate strings, so a caller must set both to
     * describe the start fully.
     */
    private String calendarEventStartDate;
    private String calendarEventStartTime;
    private String calendarEventType;
    private String createdByUserName;
    /**
     * Time zone is a free-form string; nothing here ties it to the date and time fields.
     */
    private String timeZone;
    /**
     * Recipients are packed into one string rather than a list, so any separator format is set by
     * the caller.
     */
    private String toIDs;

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

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getToIDs() {
        return toIDs;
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

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setToIDs(String toIDs) {
        this.toIDs = toIDs;
    }
}
