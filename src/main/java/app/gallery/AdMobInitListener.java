/*
 * Receives the completion callback for the mobile ads initialization that FbNativeAdListener
 * starts after a Facebook ad error; it keeps the activity but does nothing when initialization
 * finishes.
 */
package app.gallery;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanrovia.photovideostatusmaker.gallerypicker.GalleryPhoto_Activity;

public class AdMobInitListener implements OnInitializationCompleteListener {
    public final GalleryPhoto_Activity activity;

    public AdMobInitListener(GalleryPhoto_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
