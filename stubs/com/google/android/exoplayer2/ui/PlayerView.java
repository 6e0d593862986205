package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer 2.11 PlayerView: a plain FrameLayout that holds the player
 * (SimpleExoPlayer, which decodes nothing, so nothing is drawn) and has no controller, so
 * hideController does nothing.
 */
public class PlayerView extends FrameLayout {

    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void hideController() {
    }
}
