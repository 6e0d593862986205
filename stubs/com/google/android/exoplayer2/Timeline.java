package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.11 Timeline: only a type in the listener signatures.
 */
public abstract class Timeline {
}
