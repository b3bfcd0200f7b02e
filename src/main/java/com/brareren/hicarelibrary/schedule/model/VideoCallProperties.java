/*
 * Gathers what a video call needs in one mutable holder: the calendar event and conference ids, a
 * start time, display and room names, and several sets of connection details (the vidyo-prefixed
 * strings, a ChimeMeetingDetails and a ZoomVideoDetails). The library string sits beside them, and
 * nothing here ties its value to which details are filled in. Callers read library first and then
 * the matching fields, which may be null.
 */
package com.brareren.hicarelibrary.schedule.model;

public class VideoCallProperties {
    private int calendarEventID;
    private ChimeMeetingDetails chimeMeetingDetails;
    private int conferenceID;
    /**
     * Kept as a long, with conferenceID an int, unlike the String conference id in
     * UpdateConferenceDetailRequest.
     */
    private long conferenceStartTime;
    private String displayName;
    private String library;
    private String roomName;
    private String vidyoHost;
    private String vidyoRoomKey;
    private String vidyoToken;
    private ZoomVideoDetails zoomVideoDetails;

    /**
     * Sets calendarEventID to 0, the value an int field has anyway, so a new instance reads 0 for
     * every number and null for every string and object.
     */
    public VideoCallProperties() {
        calendarEventID = 0;
    }

    public int getCalendarEventID() {
        return calendarEventID;
    }

    public ChimeMeetingDetails getChimeMeetingDetails() {
        return chimeMeetingDetails;
    }

    public int getConferenceID() {
        return conferenceID;
    }

    public long getConferenceStartTime() {
        return conferenceStartTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLibrary() {
        return library;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getVidyoHost() {
        return vidyoHost;
    }

    public String getVidyoRoomKey() {
        return vidyoRoomKey;
    }

    public String getVidyoToken() {
        return vidyoToken;
    }

    public ZoomVideoDetails getZoomVideoDetails() {
        return zoomVideoDetails;
    }

    public void setCalendarEventID(int calendarEventID) {
        this.calendarEventID = calendarEventID;
    }

    public void setChimeMeetingDetails(ChimeMeetingDetails chimeMeetingDetails) {
        this.chimeMeetingDetails = chimeMeetingDetails;
    }

    public void setConferenceID(int conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setConferenceStartTime(long conferenceStartTime) {
        this.conferenceStartTime = conferenceStartTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLibrary(String library) {
        this.library = library;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setVidyoHost(String vidyoHost) {
        this.vidyoHost = vidyoHost;
    }

    public void setVidyoRoomKey(String vidyoRoomKey) {
        this.vidyoRoomKey = vidyoRoomKey;
    }

    public void setVidyoToken(String vidyoToken) {
        this.vidyoToken = vidyoToken;
    }

    public void setZoomVideoDetails(ZoomVideoDetails zoomVideoDetails) {
        this.zoomVideoDetails = zoomVideoDetails;
    }
}
