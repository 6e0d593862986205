/*
 * Completion callback given to MobileAds.initialize for the child item screen; its body is empty,
 * so finishing initialization changes nothing, and the ad request built right after the initialize
 * call does not wait for it.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanrovia.photovideostatusmaker.Activity.ChildItemActivity;

public class ChildItemInitListener implements OnInitializationCompleteListener {

    public final ChildItemActivity activity;

    public ChildItemInitListener(ChildItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
