/*
 * Logs each interstitial event. When an interstitial is dismissed, it also starts loading
 * AppUtils.fbInterstitial again, so that shared object can be shown again later, e.g. by
 * DialogDismissRunnable.
 */
package app.ads;

import app.common.AppUtils;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialAdLogger implements InterstitialAdListener {

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("f--", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AppUtils.fbInterstitial.loadAd();
        Log.e("f--", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load is only logged and is not retried here.
        Log.e("f--", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("f--", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) { Log.d("f--", "Interstitial ad clicked!"); }

    @Override
    public void onLoggingImpression(Ad ad) { Log.d("f--", "Interstitial ad impression logged!"); }
}
