// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video;

public interface VideoTileObserver {
    void onVideoTileAdded(VideoTileState tileState);
    void onVideoTileRemoved(VideoTileState tileState);
}
