package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.11 PlaybackParameters: only a type in the listener signatures.
 */
public final class PlaybackParameters {
}
