// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

public class ZoomVideoSDKAudioOption {
    public boolean connect;
    public boolean mute;
}
