/*
 * Completion callback for MobileAds initialization on the music screen; its body is empty, so
 * finishing initialization changes nothing and this class never reads the stored activity.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanrovia.photovideostatusmaker.Activity.MusicActivity;

public class MusicInitListener implements OnInitializationCompleteListener {

    public final MusicActivity activity;

    public MusicInitListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
