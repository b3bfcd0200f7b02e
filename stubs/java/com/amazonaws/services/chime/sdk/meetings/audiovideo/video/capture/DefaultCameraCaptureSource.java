// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture;

import android.content.Context;

import com.amazonaws.services.chime.sdk.meetings.analytics.EventAnalyticsController;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger;

/** The front camera by default; switchCamera toggles front and back. No frames are captured. */
public class DefaultCameraCaptureSource implements CameraCaptureSource {
    private static final String TAG = "DefaultCameraCaptureSource";
    private static final MediaDevice FRONT = new MediaDevice("Front camera", MediaDeviceType.VIDEO_FRONT_CAMERA);
    private static final MediaDevice BACK = new MediaDevice("Back camera", MediaDeviceType.VIDEO_BACK_CAMERA);

    private final Logger logger;
    private MediaDevice device = FRONT;
    private boolean started;
    private EventAnalyticsController eventAnalyticsController;

    /**
     * Context and the surface-texture factory are ignored here; the SDK's camera source uses them
     * to open the camera and build the surface its frames go to.
     */
    public DefaultCameraCaptureSource(Context context, Logger logger, SurfaceTextureCaptureSourceFactory surfaceTextureCaptureSourceFactory) {
        this.logger = logger;
    }

    public EventAnalyticsController getEventAnalyticsController() { return eventAnalyticsController; }
    public void setEventAnalyticsController(EventAnalyticsController controller) { this.eventAnalyticsController = controller; }

    @Override public MediaDevice getDevice() { return device; }
    @Override public void switchCamera() { device = device == FRONT ? BACK : FRONT; }

    @Override public void start() {
        started = true;
        logger.info(TAG, "Camera started: " + device);
        if (eventAnalyticsController != null) eventAnalyticsController.publishEvent("videoInputSelected");
    }

    @Override public void stop() { started = false; }
    @Override public boolean isStarted() { return started; }
}
