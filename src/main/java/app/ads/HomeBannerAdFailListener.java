/*
 * Listener for the AdMob request that backs up the home native ad: when it fails, bigAdContainer
 * and homeAdPlaceholder are both hidden so no empty slot is left.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lanrovia.photovideostatusmaker.Activity.HomeActivity;

public class HomeBannerAdFailListener extends AdListener {
    public final HomeActivity activity;

    public HomeBannerAdFailListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.bigAdContainer.setVisibility(View.GONE);
        activity.homeAdPlaceholder.setVisibility(View.GONE);
    }
}
