package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads 17-19 OnInitializationCompleteListener.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
