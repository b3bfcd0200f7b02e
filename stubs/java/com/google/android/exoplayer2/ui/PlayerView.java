// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2; no registry serves it). A player is a device
// (decoders, audio/video output): this plain stand-in lets the project's code run, with only the
// members it calls. It keeps the prepared source and the play/stop state; it decodes and shows nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/** The view a player shows its video in (an empty frame here). */
public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
