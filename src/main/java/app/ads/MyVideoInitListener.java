/*
 * Completion callback for MobileAds initialization on the my video screen; its body is empty, so
 * finishing initialization changes nothing and the stored activity is not used here.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanrovia.photovideostatusmaker.Activity.MyVideoActivity;

public class MyVideoInitListener implements OnInitializationCompleteListener {
    public final MyVideoActivity activity;
    public MyVideoInitListener(MyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
