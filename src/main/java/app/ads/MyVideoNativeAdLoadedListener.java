/*
 * Shows a loaded Google unified native ad in the my video screen's adPlaceholder. It destroys the
 * ad previously stored in activity.nativeAd, stores the new one, inflates the small Google ad
 * layout, binds and fills its headline, body, icon and call-to-action views, and finally swaps
 * that view into the placeholder.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanrovia.photovideostatusmaker.Activity.MyVideoActivity;
import com.lanrovia.photovideostatusmaker.R;

public class MyVideoNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MyVideoActivity activity;

    public MyVideoNativeAdLoadedListener(MyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        UnifiedNativeAd unifiedNativeAd = this.activity.nativeAd;
        // The previous ad is destroyed before being replaced; on the first load nativeAd is null
        // and nothing is destroyed.
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        // The layout is inflated with a null parent because it is added to adPlaceholder by hand
        // at the end.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.small_native_google_ads_layout, null);

        // Bind the ad asset views
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A null body or call to action becomes INVISIBLE and keeps its space, while a null icon
        // becomes GONE and releases it.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);

        // Removing earlier children first keeps a single ad view in the placeholder across loads.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
