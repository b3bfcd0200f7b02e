// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

/** A participant; in this stand-in only the local user, whose audio and video state the helpers change. */
public class ZoomVideoSDKUser {
    private final String userName;
    boolean muted;
    boolean videoOn;

    ZoomVideoSDKUser(String userName) {
        this.userName = userName;
    }

    public String getUserName() { return userName; }
    public ZoomVideoSDKAudioStatus getAudioStatus() { return new ZoomVideoSDKAudioStatus(muted); }
    public ZoomVideoSDKVideoStatus getVideoStatus() { return new ZoomVideoSDKVideoStatus(videoOn); }

    @Override public String toString() { return userName; }
}
