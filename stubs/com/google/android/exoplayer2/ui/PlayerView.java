package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.e.b.b.w0;

/**
 * Stand-in for ExoPlayer 2.11 PlayerView: a plain FrameLayout that holds the player (w0, which
 * decodes nothing, so nothing is drawn) and has no controller, so i() (hideController) does
 * nothing.
 */
public class PlayerView extends FrameLayout {

    private w0 player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(w0 player) {
        this.player = player;
    }

    /** hideController */
    public void i() {
    }
}
