package com.brareren.hicarelibrary.chime.model

import androidx.lifecycle.ViewModel

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionCredentials
import com.brareren.hicarelibrary.chime.data.RosterAttendee
import com.brareren.hicarelibrary.chime.data.VideoCollectionTile
import com.brareren.hicarelibrary.chime.device.ScreenShareManager
import com.brareren.hicarelibrary.chime.utils.CpuVideoProcessor
import com.brareren.hicarelibrary.chime.utils.GpuVideoProcessor

/**
 * The meeting session and what the call screen shows of it (roster, tiles, mute and camera
 * state); kept here so a configuration change does not end the call.
 */
class MeetingSessionModel : ViewModel() {
    private lateinit var meetingSession: DefaultMeetingSession

    fun setMeetingSession(meetingSession: DefaultMeetingSession) {
        this.meetingSession = meetingSession
    }

    fun hasMeetingSession(): Boolean = ::meetingSession.isInitialized

    val configuration: MeetingSessionConfiguration
        get() = meetingSession.configuration

    val credentials: MeetingSessionCredentials
        get() = meetingSession.configuration.credentials

    val audioVideo: AudioVideoFacade
        get() = meetingSession.audioVideo

    val eglCoreFactory: EglCoreFactory = DefaultEglCoreFactory()

    lateinit var cameraCaptureSource: CameraCaptureSource
    lateinit var cpuVideoProcessor: CpuVideoProcessor
    lateinit var gpuVideoProcessor: GpuVideoProcessor
    var screenShareManager: ScreenShareManager? = null

    /** Attendees by attendee id, in join order. */
    val currentRoster = LinkedHashMap<String, RosterAttendee>()
    /** Video tiles by tile id. */
    val currentVideoTiles = LinkedHashMap<Int, VideoCollectionTile>()
    val userPausedVideoTileIds = HashSet<Int>()
    var isMuted = false
    var isCameraOn = false
    var isMeetingStarted = false
}
