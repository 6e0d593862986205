package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Stand-in for ExoPlayer 2.11 AdaptiveTrackSelection, holding only its Factory. No tracks are
 * selected.
 */
public final class AdaptiveTrackSelection {

    public static final class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
