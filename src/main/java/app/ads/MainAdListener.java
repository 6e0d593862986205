/*
 * Reacts to a failed Google native ad load on MainActivity by switching the ad area back to its
 * temporary layout.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;

public class MainAdListener extends AdListener {
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(int i) {
        // Every failure code is handled the same way: the temporary layout returns and both Google
        // ad slots are hidden.
        this.activity.tempAdLayout.setVisibility(View.VISIBLE);
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.bottomAdLayout.setVisibility(View.GONE);
    }
}
