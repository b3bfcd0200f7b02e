// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class ZoomVideoSDKSession {
    private final String sessionName;
    private final ZoomVideoSDKUser mySelf;

    ZoomVideoSDKSession(String sessionName, ZoomVideoSDKUser mySelf) {
        this.sessionName = sessionName;
        this.mySelf = mySelf;
    }

    public String getSessionName() { return sessionName; }
    public ZoomVideoSDKUser getMySelf() { return mySelf; }
    /** No media service, so no one else is ever in the session. */
    public List<ZoomVideoSDKUser> getRemoteUsers() { return new ArrayList<>(); }
}
