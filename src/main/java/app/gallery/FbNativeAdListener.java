/*
 * Renders a Facebook native banner ad into the activity's ad container, and on error falls back to
 * an AdMob native ad handled by UnifiedAdLoadedListener and AdMobFailListener. The views are
 * filled only when the loaded ad is the very object held in the activity's nativeBannerAd, so that
 * field must hold the ad this listener was registered on. adContainer, tempLayout and
 * bottomLinearLayout are shared activity fields that the AdMob listeners also toggle.
 */
package app.gallery;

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
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.R;
import com.lanrovia.photovideostatusmaker.gallerypicker.GalleryPhoto_Activity;

import java.util.ArrayList;

public class FbNativeAdListener implements NativeAdListener {
    public final GalleryPhoto_Activity activity;

    public FbNativeAdListener(GalleryPhoto_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is shown and the temporary layout hidden even when the identity check
        // below fails, which leaves the container empty.
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.tempLayout.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            // The row is inflated against adContainer only for its layout parameters and is
            // attached by the next line.
            activity.bottomLinearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.small_native_fb_ads_layout, activity.adContainer, false);
            activity.adContainer.addView(activity.bottomLinearLayout);
            LinearLayout linearLayout = (LinearLayout) activity.bottomLinearLayout.findViewById(R.id.ad_choices_container);

            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.adContainer);
            // The choices holder is emptied first, so it holds a single options view.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);

            AdIconView adIconView = (AdIconView) activity.bottomLinearLayout.findViewById(R.id.native_ad_icon);
            TextView textView = (TextView) activity.bottomLinearLayout.findViewById(R.id.native_ad_title);
            TextView textView2 = (TextView) activity.bottomLinearLayout.findViewById(R.id.native_ad_body);
            TextView textView3 = (TextView) activity.bottomLinearLayout.findViewById(R.id.native_ad_sponsored_label);
            Button button = (Button) activity.bottomLinearLayout.findViewById(R.id.native_ad_call_to_action);

            textView.setText(nativeBannerAd.getAdvertiserName());
            textView2.setText(nativeBannerAd.getAdBodyText());
            textView3.setText(nativeBannerAd.getSponsoredTranslation());
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            button.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            button.setText(nativeBannerAd.getAdCallToAction());

            // Only the title and the button are registered as clickable; the icon view is passed
            // separately so the SDK can draw the ad image into it.
            ArrayList<View> arrayList = new ArrayList<>();
            arrayList.add(textView);
            arrayList.add(button);
            nativeBannerAd.registerViewForInteraction(activity.bottomLinearLayout, adIconView, arrayList);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The container is hidden first; after that, AdMob success shows adPlaceholder and AdMob
        // failure shows tempLayout.
        activity.adContainer.setVisibility(View.GONE);
        // Fall back to an AdMob native ad when the Facebook ad fails
        MobileAds.initialize(activity, new AdMobInitListener(activity));
        // The ad unit id comes from SplashScreenActivity's static googleNativeBannerId, so that
        // field must be set before this point.
        AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreenActivity.googleNativeBannerId);
        builder.forUnifiedNativeAd(new UnifiedAdLoadedListener(activity));
        builder.withAdListener(new AdMobFailListener(activity)).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
