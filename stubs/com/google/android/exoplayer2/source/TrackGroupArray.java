package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.11 TrackGroupArray: only a type in the listener signatures.
 */
public final class TrackGroupArray {
}
