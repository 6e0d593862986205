package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads 17-19 formats.UnifiedNativeAd and its loaded-listener. No
 * instance is ever made here, since every load gets no fill.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
