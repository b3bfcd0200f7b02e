/*
 * Lays out one video cell per roster attendee, pairing each attendee with the video tile whose
 * state carries the same attendee ID, when there is one. VideoHolder1 does the per-cell binding
 * with the facade, paused-tile set, logger and camera source passed in at creation. This adapter
 * then sizes each cell from the margin-adjusted size of the enclosing RelativeLayout and the
 * roster count. updateTile lets callers redraw an attendee's cells after its tile changes. The
 * collections are held by reference, so callers must notify the adapter after changing them.
 */
package com.brareren.hicarelibrary.chime.adapter

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import com.brareren.hicarelibrary.R
import com.brareren.hicarelibrary.chime.data.RosterAttendee
import com.brareren.hicarelibrary.chime.data.VideoCollectionTile
import com.brareren.hicarelibrary.chime.utils.inflate
import com.brareren.hicarelibrary.chime.utils.isLandscapeMode
import com.brareren.hicarelibrary.common.Infrastructure

class VideoAdapter1(
    private val videoCollectionTiles: Collection<VideoCollectionTile>,
    private val rosterCollection: Collection<RosterAttendee>,
    private val userPausedVideoTileIds: Set<Int>,
    private val audioVideoFacade: AudioVideoFacade,

    private val cameraCaptureSource: CameraCaptureSource?,
    private val context: Context?,
    private val logger: Logger,
    private val rlVideoTiles: RelativeLayout
) :
    RecyclerView.Adapter<VideoHolder1>() {
    /**
     * Height-to-width ratio of a 16:9 frame, 0.5625; a 1080-pixel-wide container gives cells 607
     * pixels tall after toInt.
     */
    private val VIDEO_ASPECT_RATIO_16_9 = 9.0 / 16.0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder1 {

        val view = parent.inflate(R.layout.item_video, false)
        return VideoHolder1(view, audioVideoFacade, userPausedVideoTileIds, logger, cameraCaptureSource)
    }

    override fun getItemCount(): Int {
        // Counts roster attendees rather than tiles, so an attendee without video still gets a
        // cell.
        return rosterCollection?.size ?: 0
    }

    override fun onBindViewHolder(holder: VideoHolder1, position: Int) {
        // Any exception during binding is printed, and the cell keeps whatever size and binding it
        // had reached.
        try {
            // Spacing stays 0 without a context, and all sizing below is skipped in that case.
            var space = 0
            val resources = context?.resources
            if (context != null && resources != null) {
                space = resources.getDimensionPixelSize(R.dimen.small_margin)
            }
            val attendee = rosterCollection.elementAt(position)
            // Null when no tile matches the attendee yet; VideoHolder1 receives that null.
            val videoTile = getVideoTile(attendee.attendeeId)
            holder.bindVideoTile(context, videoTile, attendee)
            if (context != null) {
                // Usable size is the container's measured size minus its own margins, when its
                // layout params carry margins; before the container is laid out, its width and
                // height are 0.
                val containerWidth =
                    (rlVideoTiles.width - ((rlVideoTiles.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                        ?: 0)) - ((rlVideoTiles.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                        ?: 0)
                val containerHeight =
                    (rlVideoTiles.height - ((rlVideoTiles.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                        ?: 0)) - ((rlVideoTiles.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                        ?: 0)
                Log.e("Jordan", "onBindViewHolder: viewportHeight = ${containerHeight}")
                // In landscape the roster count picks how many rows share the height: 9 or more
                // give three rows, 3 to 8 give two, and 1 or 2 take the height minus one spacing.
                // For example, a 1000-pixel height, 8-pixel spacing and 5 attendees give (1000 -
                // 16) / 2 = 492.
                if (isLandscapeMode(context)) {
                    if (rosterCollection!!.size > 9) {
                        holder.tileContainer.layoutParams.height = (containerHeight - (space * 3)) / 3
                    } else if (rosterCollection!!.size > 8) {
                        holder.tileContainer.layoutParams.height = (containerHeight - (space * 3)) / 3
                    } else if (rosterCollection!!.size > 6) {
                        holder.tileContainer.layoutParams.height = (containerHeight - (space * 2)) / 2
                    } else if (rosterCollection!!.size > 4) {
                        holder.tileContainer.layoutParams.height = (containerHeight - (space * 2)) / 2
                    } else if (rosterCollection!!.size > 2) {
                        holder.tileContainer.layoutParams.height = (containerHeight - (space * 2)) / 2
                    } else if (rosterCollection!!.size > 1) {
                        holder.tileContainer.layoutParams.height = (containerHeight - (space))
                    } else {
                        holder.tileContainer.layoutParams.height = (containerHeight - (space))
                    }
                } else {
                    // In portrait one attendee takes the height minus one spacing, two split it in
                    // half after two spacings, and three or more get a 16:9 height taken from the
                    // container width.
                    if (rosterCollection!!.size == 1) {
                        holder.tileContainer.layoutParams.height = (containerHeight - (space))
                    } else if (rosterCollection!!.size <= 2) {
                        holder.tileContainer.layoutParams.height = (containerHeight - (space * 2)) / 2
                    } else {
                        holder.tileContainer.layoutParams.height =
                            (containerWidth * VIDEO_ASPECT_RATIO_16_9).toInt()
                    }
                }
                // AspectFit keeps the whole frame inside the cell instead of cropping it, and
                // hardware scaling is turned off for this surface.
                val rendererView =
                    holder.itemView.findViewById<DefaultVideoRenderView>(R.id.video_surface)
                rendererView.scalingType = VideoScalingType.AspectFit
                rendererView.setHardwareScaling(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Linear search that returns the first tile whose state has the given attendee ID, or null; if
     * two tiles share an ID, only the earlier one is ever shown.
     */
    private fun getVideoTile(
        attendeeId: String?
    ): VideoCollectionTile? {
        try {
            for (videoTileCollectionState in videoCollectionTiles) {
                if (attendeeId == videoTileCollectionState.videoTileState.attendeeId) {
                    return videoTileCollectionState
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Notifies a change at every roster position whose attendee ID equals the given one, so a
     * duplicated attendee is redrawn at each position; an empty roster does nothing.
     */
    fun updateTile(attendeeId: String) {
        try {
            if (rosterCollection?.size != null && rosterCollection?.size!! > 0) {
                for (i in 0 until rosterCollection!!.size) {
                    val attendee = rosterCollection!!.elementAt(i)
                    if (attendeeId == attendee!!.attendeeId) {
                        notifyItemChanged(i)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
