package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Stand-in for ExoPlayer 2.11 ExtractorMediaSource: the media at a Uri, which
 * SimpleExoPlayer.prepare checks.
 */
public final class ExtractorMediaSource {

    /** The media's Uri, read by SimpleExoPlayer.prepare (the stand-in's own field). */
    public final Uri uri;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }
}
