// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

/** Audio of the current session: connecting it and (un)muting a user, which the listeners hear of. */
public class ZoomVideoSDKAudioHelper {
    private final ZoomVideoSDK sdk;

    ZoomVideoSDKAudioHelper(ZoomVideoSDK sdk) { this.sdk = sdk; }

    public int startAudio() {
        return sdk.getSession() == null ? ZoomVideoSDKErrors.Errors_Session_Not_Started : ZoomVideoSDKErrors.Errors_Success;
    }

    public int muteAudio(ZoomVideoSDKUser user) { return setMuted(user, true); }

    public int unMuteAudio(ZoomVideoSDKUser user) { return setMuted(user, false); }

    private int setMuted(ZoomVideoSDKUser user, boolean muted) {
        if (sdk.getSession() == null) return ZoomVideoSDKErrors.Errors_Session_Not_Started;
        if (user == null) return ZoomVideoSDKErrors.Errors_Invalid_Parameter;
        user.muted = muted;
        sdk.notifyAudioStatus(this, user);
        return ZoomVideoSDKErrors.Errors_Success;
    }
}
