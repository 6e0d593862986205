/*
 * Receives the completion callback of Google Mobile Ads initialization for MainActivity; the
 * callback does nothing, so ad requests never wait on it.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;

public class MainAdsInitListener implements OnInitializationCompleteListener {
    public final MainActivity activity;

    public MainAdsInitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
