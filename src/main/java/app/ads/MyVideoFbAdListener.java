/*
 * Fills the my video screen's nativeAdLayout with a Facebook native banner ad and falls back to a
 * Google native ad if the Facebook ad fails. On success it inflates the small Facebook ad layout
 * into adContainer, copies the advertiser name, body, sponsored label and call-to-action into it,
 * and registers the title and button for clicks. On error it requests a Google ad whose result
 * goes to MyVideoNativeAdLoadedListener and whose failure goes to MyVideoAdListener. State is
 * shared with the activity through its public nativeBannerAd, adContainer, nativeAdLayout and
 * tempLayout fields.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.lanrovia.photovideostatusmaker.Activity.MyVideoActivity;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

public class MyVideoFbAdListener implements NativeAdListener {

    public final MyVideoActivity activity;

    public MyVideoFbAdListener(MyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The Facebook layout is hidden because the Google fallback appears in adPlaceholder
        // instead, which the Google loaded listener makes visible.
        activity.nativeAdLayout.setVisibility(View.GONE);

        // Fall back to a Google native ad
        MobileAds.initialize(activity, new MyVideoInitListener(activity));
        AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreenActivity.googleNativeBannerId);
        builder.forUnifiedNativeAd(new MyVideoNativeAdLoadedListener(activity));
        builder.withAdListener(new MyVideoAdListener(activity)).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // These visibility changes run before the check below, so they take effect even for an ad
        // that is not the current nativeBannerAd.
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.tempLayout.setVisibility(View.GONE);
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            // Only the current banner ad is shown
            return;
        }

        // Inflate the banner layout into the container
        activity.adContainer = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdLayout, false);
        // Inflation does not attach, so the layout is added exactly once here; earlier children
        // are not removed, so every accepted load adds another layout.
        activity.nativeAdLayout.addView(activity.adContainer);

        // Add adOptionsView
        LinearLayout adChoicesContainer = activity.adContainer.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is tied to both the banner ad and the outer nativeAdLayout.
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdLayout);
        // Clearing first leaves exactly one AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = activity.adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);


        // Set the Text/Visibility.
        nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeBannerAd.getAdBodyText());
        sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());

        // Register the Title and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The AdIconView is passed as the icon view; only the title and button are registered as
        // clickable views.
        activity.nativeBannerAd.registerViewForInteraction(
                activity.adContainer, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
