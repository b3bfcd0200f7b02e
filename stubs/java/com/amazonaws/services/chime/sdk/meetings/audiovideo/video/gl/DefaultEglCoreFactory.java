// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl;

public class DefaultEglCoreFactory implements EglCoreFactory {
    private int liveCores;

    @Override public synchronized Object createEglCore() { liveCores++; return new Object(); }
    @Override public synchronized void releaseEglCore(Object eglCore) { if (eglCore != null && liveCores > 0) liveCores--; }
}
