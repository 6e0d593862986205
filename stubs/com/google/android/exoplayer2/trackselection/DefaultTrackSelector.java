package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.11 DefaultTrackSelector: no tracks are selected.
 */
public final class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
