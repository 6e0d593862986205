/*
 * Fills MainActivity's bottom slot with a Facebook native banner ad, and requests a Google native
 * ad instead if that ad fails. onAdLoaded builds the ad view from the activity's bannerAd and adds
 * it to nativeAdContainer. onError hides that container and starts a Google request whose loaded
 * ad goes to MainUnifiedAdListener and whose failure goes to MainAdListener. All state lives in
 * shared MainActivity fields, so these listeners and the activity must agree on them.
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
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

public class MainFbAdListener implements NativeAdListener {
    public final MainActivity activity;

    public MainFbAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is shown and the temporary layout hidden before the ad is checked, so even
        // an unmatched callback changes visibility.
        this.activity.nativeAdContainer.setVisibility(View.VISIBLE);
        this.activity.tempAdLayout.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.bannerAd;
        // Only the ad held in activity.bannerAd is rendered; a callback for any other ad object,
        // or one that arrives while bannerAd is null, stops here.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // The view is inflated with attachToRoot false so the container's layout params apply, and
        // is then added explicitly. The new view is also kept in bottomLayout.
        this.activity.bottomLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.small_native_fb_ads_layout, this.activity.nativeAdContainer, false);
        this.activity.nativeAdContainer.addView(this.activity.bottomLayout);
        LinearLayout adChoicesContainer = this.activity.bottomLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, this.activity.nativeAdContainer);
        // Clearing the slot first leaves a single AdOptionsView in the choices slot.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView adIconView = this.activity.bottomLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = this.activity.bottomLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = this.activity.bottomLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.activity.bottomLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.activity.bottomLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(nativeBannerAd.getAdBodyText());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Only the title and the button respond to clicks; the icon is passed separately as the
        // ad's icon view.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(this.activity.bottomLayout, adIconView, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        this.activity.nativeAdContainer.setVisibility(View.GONE);
        // Fall back to a Google native ad
        MobileAds.initialize(activity, new MainAdsInitListener(activity));
        // The Google request is sent straight away, without waiting for the initialization
        // callback.
        AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreenActivity.googleNativeBannerId);
        builder.forUnifiedNativeAd(new MainUnifiedAdListener(activity));
        builder.withAdListener(new MainAdListener(activity)).build().loadAd(new AdRequest.Builder().build());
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
