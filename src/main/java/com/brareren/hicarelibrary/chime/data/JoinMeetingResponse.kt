package com.brareren.hicarelibrary.chime.data

import com.amazonaws.services.chime.sdk.meetings.session.Attendee
import com.amazonaws.services.chime.sdk.meetings.session.Meeting

/**
 * The join info a call screen receives as JSON under "MEETING_RESPONSE": the meeting and this
 * user's attendee, as Infrastructure.getJoinMeetingInfo builds them from the server's details.
 */
data class JoinMeetingResponse(val joinInfo: MeetingInfo)

data class MeetingInfo(val meetingResponse: MeetingResponse, val attendeeResponse: AttendeeResponse)

data class MeetingResponse(val meeting: Meeting)

data class AttendeeResponse(val attendee: Attendee)
