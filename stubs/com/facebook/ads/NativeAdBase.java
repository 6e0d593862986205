package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for Audience Network 5.x NativeAdBase, the common part of NativeAd and NativeBannerAd.
 * No ad is served here: loadAd answers onError with "No Fill" to the listener set at that moment,
 * posted on the main thread. The asset getters return the ad's fields, which stay empty.
 */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener adListener;
    private String advertiserName;
    private String adBodyText;
    private String adSocialContext;
    private String sponsoredTranslation;
    private String adCallToAction;
    protected View registeredView;

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, new AdError(1001, "No Fill"));
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public String getSponsoredTranslation() {
        return sponsoredTranslation;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public boolean hasCallToAction() {
        return adCallToAction != null;
    }

    public void unregisterView() {
        registeredView = null;
    }

    public void destroy() {
        adListener = null;
    }
}
