/*
 * Listener for the AdMob request that backs up the home exit ad: when it fails, exitBigAdContainer
 * and exitAdPlaceholder are both hidden so no empty slot is left.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lanrovia.photovideostatusmaker.Activity.HomeActivity;

public class HomeAdMobFailListener extends AdListener {
    public final HomeActivity activity;

    public HomeAdMobFailListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.exitBigAdContainer.setVisibility(View.GONE);
        activity.exitAdPlaceholder.setVisibility(View.GONE);
    }
}
