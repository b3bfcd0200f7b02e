// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture;

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice;

/** A camera feeding the local video; here no frames are captured. */
public interface CameraCaptureSource {
    MediaDevice getDevice();
    void switchCamera();
    void start();
    void stop();
    boolean isStarted();
}
