// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger;

public class DefaultSurfaceTextureCaptureSourceFactory implements SurfaceTextureCaptureSourceFactory {
    private final Logger logger;
    private final EglCoreFactory eglCoreFactory;

    public DefaultSurfaceTextureCaptureSourceFactory(Logger logger, EglCoreFactory eglCoreFactory) {
        this.logger = logger;
        this.eglCoreFactory = eglCoreFactory;
    }
}
