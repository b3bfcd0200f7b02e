// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The surface a tile renders into; here a plain view that only remembers the tile bound to it. */
public class DefaultVideoRenderView extends View {
    private VideoScalingType scalingType = VideoScalingType.AspectFill;
    private boolean hardwareScaling = true;
    private Integer boundTileId;

    public DefaultVideoRenderView(Context context) { super(context); }
    public DefaultVideoRenderView(Context context, AttributeSet attrs) { super(context, attrs); }

    public VideoScalingType getScalingType() { return scalingType; }
    public void setScalingType(VideoScalingType scalingType) { this.scalingType = scalingType; }
    public void setHardwareScaling(boolean enabled) { this.hardwareScaling = enabled; }

    /** The tile id bound by AudioVideoFacade.bindVideoView, or null. */
    public Integer getBoundTileId() { return boundTileId; }
    void setBoundTileId(Integer tileId) { this.boundTileId = tileId; }
}
