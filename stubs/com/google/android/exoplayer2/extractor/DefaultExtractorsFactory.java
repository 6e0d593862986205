package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer 2.11 DefaultExtractorsFactory: nothing is extracted.
 */
public final class DefaultExtractorsFactory {
}
