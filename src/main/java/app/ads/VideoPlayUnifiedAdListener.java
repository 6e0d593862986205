/*
 * Displays a loaded AdMob UnifiedNativeAd in VideoPlayActivity's adPlaceholder in place of
 * tempLayout. The previous ad is destroyed and replaced by the new one in
 * activity.unifiedNativeAd. The small_native_google_ads_layout is inflated, its asset views are
 * bound with null checks, and the view replaces whatever adPlaceholder held.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;
import com.lanrovia.photovideostatusmaker.R;

public class VideoPlayUnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoPlayActivity activity;

    public VideoPlayUnifiedAdListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Releases the earlier ad before the field is overwritten, so only one loaded ad is kept
        // at a time.
        if (this.activity.unifiedNativeAd != null) {
            this.activity.unifiedNativeAd.destroy();
        }
        this.activity.unifiedNativeAd = unifiedNativeAd;
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so no layout params come from adPlaceholder; addView at the
        // end attaches it.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity
                .getLayoutInflater().inflate(R.layout.small_native_google_ads_layout, null);
        // Bind the loaded ad's assets to the ad view
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // A missing body leaves the view INVISIBLE, keeping its space; a missing icon below uses
        // GONE, which removes it from the layout.
        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        // setNativeAd comes after the asset views are registered and filled, so the ad is tied to
        // the finished view.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing first leaves exactly one ad view in the placeholder after each load.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(unifiedNativeAdView);
    }
}
