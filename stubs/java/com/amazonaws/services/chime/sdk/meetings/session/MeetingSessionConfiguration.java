// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.session;

import kotlin.jvm.functions.Function1;

/** What a session needs to join: the meeting and the attendee's credentials (urlRewriter would rewrite the media urls; no media here). */
public class MeetingSessionConfiguration {
    private final String externalMeetingId;
    private final MeetingSessionCredentials credentials;

    public MeetingSessionConfiguration(CreateMeetingResponse createMeetingResponse, CreateAttendeeResponse createAttendeeResponse,
                                       Function1<String, String> urlRewriter) {
        Meeting meeting = createMeetingResponse.getMeeting();
        Attendee attendee = createAttendeeResponse.getAttendee();
        if (meeting == null || isBlank(meeting.getMeetingId())) throw new IllegalArgumentException("meeting id missing");
        if (attendee == null || isBlank(attendee.getAttendeeId()) || isBlank(attendee.getJoinToken())) {
            throw new IllegalArgumentException("attendee credentials missing");
        }
        externalMeetingId = meeting.getExternalMeetingId();
        credentials = new MeetingSessionCredentials(attendee.getAttendeeId(), attendee.getExternalUserId(), attendee.getJoinToken());
    }

    private static boolean isBlank(String s) { return s == null || s.trim().isEmpty(); }

    public String getExternalMeetingId() { return externalMeetingId; }
    public MeetingSessionCredentials getCredentials() { return credentials; }
}
