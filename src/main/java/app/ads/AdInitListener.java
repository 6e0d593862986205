/*
 * Completion callback handed to MobileAds.initialize from the video play screen; its handler body
 * is empty, so the end of initialization changes nothing on the held activity.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;

public class AdInitListener implements OnInitializationCompleteListener {
    public final VideoPlayActivity activity;

    public AdInitListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
