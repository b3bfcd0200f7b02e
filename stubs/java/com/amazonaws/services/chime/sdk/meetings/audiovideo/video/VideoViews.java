// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video;

/** Package bridge: lets the facade record bindings on the views. */
public final class VideoViews {
    private VideoViews() {}
    public static void bind(DefaultVideoRenderView view, Integer tileId) { view.setBoundTileId(tileId); }
}
