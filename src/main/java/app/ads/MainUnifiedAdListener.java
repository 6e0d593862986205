/*
 * Renders a loaded Google unified native ad into MainActivity's adPlaceholder, replacing any ad
 * shown before. The previous ad in activity.nativeAd is destroyed and the new one stored. A fresh
 * ad view is then inflated, its asset views are registered and filled, and the ad is bound to it.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.R;

public class MainUnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity activity;

    public MainUnifiedAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        UnifiedNativeAd nativeAd = this.activity.nativeAd;
        // The old ad is destroyed while a reference to it still exists, before the field is
        // overwritten.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        this.activity.nativeAd = ad;
        this.activity.tempAdLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // The view is inflated with no parent; it is attached to adPlaceholder only at the end,
        // after binding.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.small_native_google_ads_layout, (ViewGroup) null);
        // Asset views are registered on the ad view first, because the lines below read them back
        // through the getters.
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(ad.getHeadline());
        // A missing body or call to action leaves its view INVISIBLE, which keeps its space; a
        // missing icon uses GONE, which collapses the icon's space.
        if (ad.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // The ad is bound only after every asset view has been set and filled.
        unifiedNativeAdView.setNativeAd(ad);
        // Clearing the placeholder first leaves this ad view as its only child.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(unifiedNativeAdView);
    }
}
