// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.session;

public class CreateMeetingResponse {
    private final Meeting meeting;

    public CreateMeetingResponse(Meeting meeting) { this.meeting = meeting; }

    public Meeting getMeeting() { return meeting; }
}
