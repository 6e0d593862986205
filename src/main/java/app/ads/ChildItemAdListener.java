/*
 * Handles a failed Google native ad load on the child item screen by showing tempLayout and hiding
 * both the ad placeholder and the bottom layout.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lanrovia.photovideostatusmaker.Activity.ChildItemActivity;

public class ChildItemAdListener extends AdListener {

    public final ChildItemActivity activity;

    public ChildItemAdListener(ChildItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int err) {
        activity.tempLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
    }
}
