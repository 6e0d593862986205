/*
 * Fills the child item screen's nativeAdContainer with a Facebook native banner ad, and falls back
 * to a Google native ad when the Facebook ad fails. On success it inflates the small Facebook ad
 * layout, copies the advertiser name, body, sponsored label and call-to-action into it, and
 * registers the title and button for clicks. On error it starts a Google request whose loaded ad
 * goes to ChildItemNativeAdLoadedListener and whose failure goes to ChildItemAdListener. It shares
 * state with the activity through the public bannerAd, bannerLayout, nativeAdContainer and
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
import com.lanrovia.photovideostatusmaker.Activity.ChildItemActivity;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

public class ChildItemFbAdListener implements NativeAdListener {

    public final ChildItemActivity activity;

    public ChildItemFbAdListener(ChildItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Hiding the Facebook container leaves the Google fallback to appear in adPlaceholder,
        // which the Google loaded listener makes visible.
        activity.nativeAdContainer.setVisibility(View.GONE);

        // Fall back to a Google native ad
        MobileAds.initialize(activity, new ChildItemInitListener(activity));
        AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreenActivity.googleNativeBannerId);
        builder.forUnifiedNativeAd(new ChildItemNativeAdLoadedListener(activity));
        builder.withAdListener(new ChildItemAdListener(activity)).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // These two visibility changes run before the check below, so they apply even when the
        // loaded ad is not the activity's current bannerAd.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempLayout.setVisibility(View.GONE);
        if (activity.bannerAd == null || activity.bannerAd != ad) {
            // Only the current banner ad is shown
            return;
        }

        // Inflate the banner layout into the container
        activity.bannerLayout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdContainer, false);
        // The layout is inflated without attaching and then added once; nothing removes earlier
        // children, so each accepted load adds one more layout to the container.
        activity.nativeAdContainer.addView(activity.bannerLayout);

        // Add adOptionsView
        LinearLayout adChoicesContainer = activity.bannerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.bannerAd, activity.nativeAdContainer);
        // Clearing first leaves exactly one AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = activity.bannerLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.bannerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.bannerLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.bannerLayout.findViewById(R.id.native_ad_call_to_action);


        // Set the Text/Visibility.
        nativeAdTitle.setText(activity.bannerAd.getAdvertiserName());
        nativeAdBody.setText(activity.bannerAd.getAdBodyText());
        sponsoredLabel.setText(activity.bannerAd.getSponsoredTranslation());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                activity.bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.bannerAd.getAdCallToAction());

        // Register the Title and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The AdIconView is passed as the icon view, while only the title and the button go in as
        // clickable views.
        activity.bannerAd.registerViewForInteraction(
                activity.bannerLayout, nativeAdIcon, clickableViews);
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
