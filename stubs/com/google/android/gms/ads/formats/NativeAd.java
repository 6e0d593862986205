package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads 17-19 formats.NativeAd, here only for its nested Image type (an
 * ad's icon), which UnifiedNativeAd.getIcon() returns.
 */
public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
