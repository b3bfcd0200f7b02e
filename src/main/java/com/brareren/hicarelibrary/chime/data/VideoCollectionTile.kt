package com.brareren.hicarelibrary.chime.data

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState

/** A video stream shown in the tile grid, with the name of the attendee it belongs to. */
data class VideoCollectionTile(val attendeeName: String, val videoTileState: VideoTileState)
