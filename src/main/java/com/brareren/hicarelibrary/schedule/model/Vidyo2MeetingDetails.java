package com.brareren.hicarelibrary.schedule.model;

/**
 * Room details of a "vidyo2" conference, as the conference-room and instant-consult payloads carry them.
 */
public class Vidyo2MeetingDetails {
    private int conferenceID;
    private String displayName;
    private String host;
    private String roomKey;
    private String roomName;

    public int getConferenceID() {
        return conferenceID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHost() {
        return host;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public String getRoomName() {
        return roomName;
    }
}
