package com.brareren.hicarelibrary.chime.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import com.brareren.hicarelibrary.R
import com.brareren.hicarelibrary.chime.data.RosterAttendee
import com.brareren.hicarelibrary.chime.data.VideoCollectionTile

/**
 * One attendee's tile: the video bound to the render view when the attendee has a stream, else a
 * "camera off" text. Tapping the local tile switches between the front and back camera.
 */
class VideoHolder1(
    private val view: View,
    private val audioVideo: AudioVideoFacade,
    private val userPausedVideoTileIds: Set<Int>,
    private val logger: Logger,
    private val cameraCaptureSource: CameraCaptureSource?
) : RecyclerView.ViewHolder(view) {

    val tileContainer: ViewGroup = view.findViewById(R.id.tile_container)

    fun bindVideoTile(context: Context?, videoTile: VideoCollectionTile?, attendee: RosterAttendee) {
        val renderView = view.findViewById<DefaultVideoRenderView>(R.id.video_surface)
        val placeholder = view.findViewById<TextView>(R.id.video_off_placeholder)
        view.findViewById<TextView>(R.id.video_attendee_name).text = attendee.attendeeName

        if (videoTile == null) {
            // A recycled holder may still hold another attendee's tile.
            renderView.boundTileId?.let { audioVideo.unbindVideoView(it) }
            renderView.visibility = View.INVISIBLE
            placeholder.visibility = View.VISIBLE
            placeholder.text = context?.getString(R.string.video_camera_off)
            view.setOnClickListener(null)
            return
        }

        val tileState = videoTile.videoTileState
        logger.debug(TAG, "Binding tile ${tileState.tileId} of ${attendee.attendeeName}")
        audioVideo.bindVideoView(renderView, tileState.tileId)
        renderView.visibility = View.VISIBLE
        val paused = tileState.pauseState != VideoPauseState.Unpaused || userPausedVideoTileIds.contains(tileState.tileId)
        placeholder.visibility = if (paused) View.VISIBLE else View.GONE
        placeholder.text = context?.getString(R.string.video_paused)
        if (tileState.isLocalTile) {
            view.setOnClickListener { cameraCaptureSource?.switchCamera() }
        } else {
            view.setOnClickListener(null)
        }
    }

    companion object {
        private const val TAG = "VideoHolder1"
    }
}
