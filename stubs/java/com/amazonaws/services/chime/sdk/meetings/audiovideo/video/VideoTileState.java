// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video;

/** A video tile: one attendee's stream (no frames flow in this stand-in). */
public class VideoTileState {
    private final int tileId;
    private final String attendeeId;
    private final int videoStreamContentWidth;
    private final int videoStreamContentHeight;
    private final VideoPauseState pauseState;
    private final boolean isLocalTile;

    public VideoTileState(int tileId, String attendeeId, int videoStreamContentWidth, int videoStreamContentHeight,
                          VideoPauseState pauseState, boolean isLocalTile) {
        this.tileId = tileId;
        this.attendeeId = attendeeId;
        this.videoStreamContentWidth = videoStreamContentWidth;
        this.videoStreamContentHeight = videoStreamContentHeight;
        this.pauseState = pauseState;
        this.isLocalTile = isLocalTile;
    }

    public int getTileId() { return tileId; }
    public String getAttendeeId() { return attendeeId; }
    public int getVideoStreamContentWidth() { return videoStreamContentWidth; }
    public int getVideoStreamContentHeight() { return videoStreamContentHeight; }
    public VideoPauseState getPauseState() { return pauseState; }
    public boolean isLocalTile() { return isLocalTile; }
}
