/*
 * Handles a failed Google native ad load on the music screen by showing tempAdLayout and hiding
 * both the ad placeholder and the bottom ad layout.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lanrovia.photovideostatusmaker.Activity.MusicActivity;

public class MusicAdListener extends AdListener {

    public final MusicActivity activity;

    public MusicAdListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int err) {
        activity.tempAdLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.bottomAdLayout.setVisibility(View.GONE);
    }
}
