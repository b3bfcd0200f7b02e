// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; no registry serves it). A player is a device
// (decoders, audio/video output): this plain stand-in lets the project's code run, with only the
// members it calls. It keeps the prepared source and the play/stop state; it decodes and shows nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/** The player: holds the prepared source and whether it plays; stop() returns it to idle. */
public class SimpleExoPlayer implements Player {
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean foregroundMode;
    private boolean ready;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        if (released) {
            throw new IllegalStateException("player released");
        }
        this.mediaSource = mediaSource;
        ready = true;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setForegroundMode(boolean foregroundMode) {
        this.foregroundMode = foregroundMode;
    }

    @Override
    public void stop() {
        ready = false;
    }

    public void release() {
        stop();
        mediaSource = null;
        released = true;
    }

    /** The source given to prepare(), or null. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }
}
