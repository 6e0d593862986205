/*
 * Logs load success and failure of a Google interstitial under the tag "i----", with the error
 * code on failure; onAdOpened only defers to the base class.
 */
package app.ads;

import app.common.AppUtils;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public final class InterstitialLogListener extends AdListener {
    public final Context context;

    /**
     * The context is kept only to hand to AppUtils when the ad is closed.
     */
    public InterstitialLogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int err) {
        super.onAdFailedToLoad(err);
        Log.d("i----", "faild---"+err);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("i----", "loaded");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.d("i----", "close");

        // Closing is the only event that does more than log: it passes the stored context to
        // AppUtils.loadGoogleInterstitial.
        AppUtils.loadGoogleInterstitial(context);
    }
}
