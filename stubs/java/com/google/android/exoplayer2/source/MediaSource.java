// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; no registry serves it). A player is a device
// (decoders, audio/video output): this plain stand-in lets the project's code run, with only the
// members it calls. It keeps the prepared source and the play/stop state; it decodes and shows nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** A media source: where the media comes from. */
public interface MediaSource {
    Uri getUri();
}
