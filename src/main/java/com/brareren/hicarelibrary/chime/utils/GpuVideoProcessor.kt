package com.brareren.hicarelibrary.chime.utils

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

/**
 * Processes the local camera frames on the GPU. It holds a GL context from the session's factory
 * until release().
 */
class GpuVideoProcessor(private val logger: Logger, private val eglCoreFactory: EglCoreFactory) {
    private var eglCore: Any? = eglCoreFactory.createEglCore()

    fun release() {
        eglCore?.let { eglCoreFactory.releaseEglCore(it) }
        eglCore = null
        logger.info(TAG, "Released")
    }

    companion object {
        private const val TAG = "GpuVideoProcessor"
    }
}
