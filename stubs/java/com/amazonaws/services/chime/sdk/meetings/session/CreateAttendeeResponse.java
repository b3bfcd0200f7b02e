// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.session;

public class CreateAttendeeResponse {
    private final Attendee attendee;

    public CreateAttendeeResponse(Attendee attendee) { this.attendee = attendee; }

    public Attendee getAttendee() { return attendee; }
}
