// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

public class ZoomVideoSDKInitParams {
    public String domain;
    public boolean enableLog;
    public ZoomVideoSDKRawDataMemoryMode videoRawDataMemoryMode;
    public ZoomVideoSDKRawDataMemoryMode audioRawDataMemoryMode;
    public ZoomVideoSDKRawDataMemoryMode shareRawDataMemoryMode;
    public ZoomVideoSDKExtendParams extendParam;
}
