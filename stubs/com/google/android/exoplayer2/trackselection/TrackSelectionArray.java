package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.11 TrackSelectionArray: only a type in the listener signatures.
 */
public final class TrackSelectionArray {
}
