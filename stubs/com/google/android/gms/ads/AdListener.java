package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads 17-19 AdListener: the ad events, all empty until overridden.
 * This stand-in only ever calls onAdFailedToLoad, with AdRequest.ERROR_CODE_NO_FILL.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
