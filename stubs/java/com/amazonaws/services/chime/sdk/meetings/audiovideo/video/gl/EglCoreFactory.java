// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl;

/** Hands out GL contexts; this stand-in has no GPU, so a core is only a counted handle. */
public interface EglCoreFactory {
    Object createEglCore();
    void releaseEglCore(Object eglCore);
}
