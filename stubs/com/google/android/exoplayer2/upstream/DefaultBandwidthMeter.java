package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.11 DefaultBandwidthMeter: nothing is measured.
 */
public final class DefaultBandwidthMeter {
}
