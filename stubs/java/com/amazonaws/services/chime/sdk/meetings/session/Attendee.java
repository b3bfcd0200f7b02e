// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.session;

public class Attendee {
    private String attendeeId;
    private String externalUserId;
    private String joinToken;

    public Attendee(String attendeeId, String externalUserId, String joinToken) {
        this.attendeeId = attendeeId;
        this.externalUserId = externalUserId;
        this.joinToken = joinToken;
    }

    public String getAttendeeId() { return attendeeId; }
    public String getExternalUserId() { return externalUserId; }
    public String getJoinToken() { return joinToken; }
}
