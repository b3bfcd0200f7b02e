package com.brareren.hicarelibrary.chime.data

import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalStrength
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeLevel
import com.amazonaws.services.chime.sdk.meetings.internal.AttendeeStatus

/** One row of the meeting roster; volume, signal and status change while the meeting runs. */
data class RosterAttendee(
    val attendeeId: String,
    val attendeeName: String,
    var volumeLevel: VolumeLevel = VolumeLevel.NotSpeaking,
    var signalStrength: SignalStrength = SignalStrength.High,
    var isActiveSpeaker: Boolean = false,
    var attendeeStatus: AttendeeStatus = AttendeeStatus.Joined
)
