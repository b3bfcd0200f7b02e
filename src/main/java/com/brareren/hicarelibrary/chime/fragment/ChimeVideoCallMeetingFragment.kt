package com.brareren.hicarelibrary.chime.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.brareren.hicarelibrary.R
import com.brareren.hicarelibrary.chime.adapter.RosterAdapter
import com.brareren.hicarelibrary.chime.adapter.VideoAdapter1
import com.brareren.hicarelibrary.chime.data.RosterAttendee
import com.brareren.hicarelibrary.chime.data.VideoCollectionTile
import com.brareren.hicarelibrary.chime.model.MeetingSessionModel

/**
 * The meeting itself: starts the session held by the activity's MeetingSessionModel, shows the
 * roster and one tile per attendee, and offers mute, camera and leave.
 */
class ChimeVideoCallMeetingFragment : Fragment(), RealtimeObserver, AudioVideoObserver, VideoTileObserver {

    interface RosterViewEventListener {
        fun onLeaveMeeting()
    }

    private val logger = ConsoleLogger(LogLevel.DEBUG)
    private val model: MeetingSessionModel by lazy {
        ViewModelProvider(requireActivity())[MeetingSessionModel::class.java]
    }
    private var listener: RosterViewEventListener? = null

    private val rosterList = ArrayList<RosterAttendee>()
    private lateinit var rosterAdapter: RosterAdapter
    private var videoAdapter: VideoAdapter1? = null
    private var buttonMute: ImageButton? = null
    private var buttonCamera: ImageButton? = null
    private var tvAttendeeCount: TextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? RosterViewEventListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chime_video_call_meeting, container, false)
        val audioVideo = model.audioVideo

        view.findViewById<TextView>(R.id.tvMeetingTitle).text =
            getString(R.string.video_meeting_title, model.configuration.externalMeetingId ?: "")
        tvAttendeeCount = view.findViewById(R.id.tvAttendeeCount)

        rosterAdapter = RosterAdapter(rosterList)
        view.findViewById<RecyclerView>(R.id.recyclerViewRoster).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rosterAdapter
        }

        val rlVideoTiles = view.findViewById<RelativeLayout>(R.id.rlVideoTiles)
        videoAdapter = VideoAdapter1(
            model.currentVideoTiles.values, rosterList, model.userPausedVideoTileIds, audioVideo,
            model.cameraCaptureSource, context, logger, rlVideoTiles
        )
        view.findViewById<RecyclerView>(R.id.recyclerViewVideoCollection).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = videoAdapter
        }

        buttonMute = view.findViewById<ImageButton>(R.id.buttonMute).apply { setOnClickListener { toggleMute() } }
        buttonCamera = view.findViewById<ImageButton>(R.id.buttonCamera).apply { setOnClickListener { toggleCamera() } }
        view.findViewById<ImageButton>(R.id.buttonLeave).setOnClickListener { listener?.onLeaveMeeting() }

        audioVideo.addAudioVideoObserver(this)
        audioVideo.addRealtimeObserver(this)
        audioVideo.addVideoTileObserver(this)
        if (!model.isMeetingStarted) {
            model.isMeetingStarted = true
            audioVideo.start()
            audioVideo.startRemoteVideo()
            audioVideo.startLocalVideo(model.cameraCaptureSource)
            model.isCameraOn = true
        }
        refreshRoster()
        refreshButtons()
        return view
    }

    override fun onDestroyView() {
        try {
            val audioVideo = model.audioVideo
            audioVideo.removeAudioVideoObserver(this)
            audioVideo.removeRealtimeObserver(this)
            audioVideo.removeVideoTileObserver(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        videoAdapter = null
        super.onDestroyView()
    }

    private fun toggleMute() {
        val done = if (model.isMuted) model.audioVideo.realtimeLocalUnmute() else model.audioVideo.realtimeLocalMute()
        if (done) model.isMuted = !model.isMuted
        refreshButtons()
    }

    private fun toggleCamera() {
        if (model.isCameraOn) {
            model.audioVideo.stopLocalVideo()
            model.cameraCaptureSource.stop()
        } else {
            model.cameraCaptureSource.start()
            model.audioVideo.startLocalVideo(model.cameraCaptureSource)
        }
        model.isCameraOn = !model.isCameraOn
        refreshButtons()
    }

    private fun refreshButtons() {
        buttonMute?.setImageResource(if (model.isMuted) R.drawable.ic_microphone_disabled else R.drawable.ic_microphone_enabled)
        buttonMute?.contentDescription = getString(if (model.isMuted) R.string.video_unmute else R.string.video_mute)
        buttonCamera?.contentDescription = getString(if (model.isCameraOn) R.string.video_camera_stop else R.string.video_camera_start)
    }

    private fun refreshRoster() {
        rosterList.clear()
        rosterList.addAll(model.currentRoster.values)
        rosterAdapter.notifyDataSetChanged()
        videoAdapter?.notifyDataSetChanged()
        tvAttendeeCount?.text = getString(R.string.video_attendee_count, rosterList.size)
    }

    /** The name is the external user id up to its first '#', the part a person can read. */
    private fun attendeeName(info: AttendeeInfo): String =
        info.externalUserId?.split('#')?.firstOrNull()?.takeIf { it.isNotBlank() } ?: info.attendeeId

    override fun onAttendeesJoined(attendeeInfo: Array<AttendeeInfo>) {
        attendeeInfo.forEach {
            model.currentRoster.getOrPut(it.attendeeId) { RosterAttendee(it.attendeeId, attendeeName(it)) }
        }
        refreshRoster()
    }

    override fun onAttendeesLeft(attendeeInfo: Array<AttendeeInfo>) {
        attendeeInfo.forEach { model.currentRoster.remove(it.attendeeId) }
        refreshRoster()
    }

    override fun onVolumeChanged(volumeUpdates: Array<VolumeUpdate>) {
        volumeUpdates.forEach { update ->
            model.currentRoster[update.attendeeInfo.attendeeId]?.volumeLevel = update.volumeLevel
        }
        refreshRoster()
    }

    override fun onAudioSessionStarted(reconnecting: Boolean) {
        logger.info(TAG, "Audio session started, reconnecting: $reconnecting")
    }

    /** A session ended by the service (not by this user leaving) closes the screen. */
    override fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus) {
        if (sessionStatus.statusCode != MeetingSessionStatusCode.Left) {
            listener?.onLeaveMeeting()
        }
    }

    override fun onVideoTileAdded(tileState: VideoTileState) {
        val name = model.currentRoster[tileState.attendeeId]?.attendeeName ?: ""
        model.currentVideoTiles[tileState.tileId] = VideoCollectionTile(name, tileState)
        tileState.attendeeId?.let { videoAdapter?.updateTile(it) }
    }

    override fun onVideoTileRemoved(tileState: VideoTileState) {
        model.audioVideo.unbindVideoView(tileState.tileId)
        model.currentVideoTiles.remove(tileState.tileId)
        tileState.attendeeId?.let { videoAdapter?.updateTile(it) }
    }

    companion object {
        private const val TAG = "ChimeVideoCallMeetingFragment"
        private const val KEY_MEETING_ID = "MEETING_ID"

        fun newInstance(meetingId: String): ChimeVideoCallMeetingFragment =
            ChimeVideoCallMeetingFragment().apply {
                arguments = Bundle().apply { putString(KEY_MEETING_ID, meetingId) }
            }
    }
}
