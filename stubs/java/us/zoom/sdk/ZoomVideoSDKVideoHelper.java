// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

/** The local user's camera in the current session (no frames are captured). */
public class ZoomVideoSDKVideoHelper {
    private final ZoomVideoSDK sdk;

    ZoomVideoSDKVideoHelper(ZoomVideoSDK sdk) { this.sdk = sdk; }

    public int startVideo() { return setVideo(true); }

    public int stopVideo() { return setVideo(false); }

    private int setVideo(boolean on) {
        ZoomVideoSDKSession session = sdk.getSession();
        if (session == null) return ZoomVideoSDKErrors.Errors_Session_Not_Started;
        session.getMySelf().videoOn = on;
        sdk.notifyVideoStatus(this, session.getMySelf());
        return ZoomVideoSDKErrors.Errors_Success;
    }
}
