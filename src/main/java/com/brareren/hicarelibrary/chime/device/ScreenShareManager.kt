package com.brareren.hicarelibrary.chime.device

import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection

/**
 * Shares the screen through a media projection: stop() ends the capture display, release() gives
 * the projection back.
 */
class ScreenShareManager(private var mediaProjection: MediaProjection?) {
    var virtualDisplay: VirtualDisplay? = null

    fun stop() {
        virtualDisplay?.release()
        virtualDisplay = null
    }

    fun release() {
        stop()
        mediaProjection?.stop()
        mediaProjection = null
    }
}
