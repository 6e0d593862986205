/*
 * Handles a failed AdMob native ad load by hiding the ad placeholder and the bottom frame and
 * showing the activity's temporary layout in their place.
 */
package app.gallery;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lanrovia.photovideostatusmaker.gallerypicker.GalleryPhoto_Activity;

public class AdMobFailListener extends AdListener {
    public final GalleryPhoto_Activity activity;

    public AdMobFailListener(GalleryPhoto_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The error code is never inspected, so every failure gets the same layout change.
        activity.tempLayout.setVisibility(View.VISIBLE);
        this.activity.adPlaceholder.setVisibility(View.GONE);
        activity.bottomFrame.setVisibility(View.GONE);
    }
}
