package com.facebook.ads;

/**
 * Stand-in for Audience Network 5.x NativeAdListener (with the events it inherits).
 */
public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
