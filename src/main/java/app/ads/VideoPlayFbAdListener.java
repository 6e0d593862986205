/*
 * Shows a small native ad from the com.facebook.ads library in VideoPlayActivity's
 * nativeAdContainer, replacing tempLayout, and switches to AdMob when that ad errors. On load, the
 * callback must come from the ad held in activity.nativeBannerAd. The small_native_fb_ads_layout
 * is then inflated into activity.adContainerLayout, filled and registered for clicks. On error,
 * VideoPlayUnifiedAdListener shows the AdMob ad and VideoPlayAdFailListener handles its failure.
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
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

public class VideoPlayFbAdListener implements NativeAdListener {
    public final VideoPlayActivity activity;

    public VideoPlayFbAdListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Both visibility changes happen before the ad check, so tempLayout is hidden even if the
        // method returns without binding.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempLayout.setVisibility(View.GONE);
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            return;
        }

        // attachToRoot is false; the container supplies layout params and the view is added on the
        // next line.
        activity.adContainerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdContainer, false);

        activity.nativeAdContainer.addView(activity.adContainerLayout);

        LinearLayout adChoicesContainer =activity. adContainerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = activity.adContainerLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adContainerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.adContainerLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adContainerLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adContainerLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeBannerAd.getAdBodyText());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());
        sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // This overload takes the icon view but no media view, and none is looked up in this
        // layout; the title and the button are the click targets.
        activity.nativeBannerAd.registerViewForInteraction(activity.adContainerLayout,nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.nativeAdContainer.setVisibility(View.GONE);
        // Fall back to an AdMob native ad
        MobileAds.initialize(activity, new AdInitListener(activity));
        // MobileAds.initialize was just called on this fallback path; AdInitListener's handler is
        // empty, so this load starts without waiting for initialization to finish.
        AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreenActivity.googleNativeBannerId);
        builder.forUnifiedNativeAd(new VideoPlayUnifiedAdListener(activity));
        builder.withAdListener(new VideoPlayAdFailListener(activity)).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
