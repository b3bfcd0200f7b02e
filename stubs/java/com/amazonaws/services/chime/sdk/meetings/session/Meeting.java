// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.session;

public class Meeting {
    private String externalMeetingId;
    private MediaPlacement mediaPlacement;
    private String mediaRegion;
    private String meetingId;

    public Meeting(String externalMeetingId, MediaPlacement mediaPlacement, String mediaRegion, String meetingId) {
        this.externalMeetingId = externalMeetingId;
        this.mediaPlacement = mediaPlacement;
        this.mediaRegion = mediaRegion;
        this.meetingId = meetingId;
    }

    public String getExternalMeetingId() { return externalMeetingId; }
    public String getMeetingId() { return meetingId; }
}
