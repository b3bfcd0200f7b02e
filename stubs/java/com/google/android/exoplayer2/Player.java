// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; no registry serves it). A player is a device
// (decoders, audio/video output): this plain stand-in lets the project's code run, with only the
// members it calls. It keeps the prepared source and the play/stop state; it decodes and shows nothing.
package com.google.android.exoplayer2;

/** A player: the state the project reads and changes. */
public interface Player {
    void stop();

    boolean getPlayWhenReady();
}
