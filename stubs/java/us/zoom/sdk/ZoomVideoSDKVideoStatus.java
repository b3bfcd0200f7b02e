// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

public class ZoomVideoSDKVideoStatus {
    private final boolean on;

    ZoomVideoSDKVideoStatus(boolean on) { this.on = on; }

    public boolean isOn() { return on; }
}
