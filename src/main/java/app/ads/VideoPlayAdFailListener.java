/*
 * When the AdMob fallback ad on the video play screen fails, tempLayout is shown in its place,
 * adPlaceholder leaves the layout, and bottomLayout is hidden but keeps its space.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;

public class VideoPlayAdFailListener extends AdListener {
    public final VideoPlayActivity activity;

    public VideoPlayAdFailListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.tempLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.INVISIBLE);
    }
}
