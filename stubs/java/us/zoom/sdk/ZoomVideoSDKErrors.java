// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

/** The result codes this stand-in returns. */
public final class ZoomVideoSDKErrors {
    private ZoomVideoSDKErrors() {}

    public static final int Errors_Success = 0;
    public static final int Errors_Wrong_Usage = 1;
    public static final int Errors_Uninitialize = 3;
    public static final int Errors_Invalid_Parameter = 7;
    public static final int Errors_Session_Not_Started = 2001;
}
