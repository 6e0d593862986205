/*
 * Shows the home screen's exit native ad from the com.facebook.ads library inside HomeActivity's
 * exitNativeAdContainer, and falls back to an AdMob request when that ad errors. On load it checks
 * that the callback belongs to the ad held in activity.exitNativeAd. It then inflates the
 * ads_native_fb layout into activity.adLayout, fills it from that ad and registers it for clicks.
 * All state lives in fields of the activity, which this listener reads and writes directly.
 */
package app.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.lanrovia.photovideostatusmaker.Activity.HomeActivity;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

public class HomeBannerNativeAdListener implements NativeAdListener {
    public final HomeActivity activity;

    public HomeBannerNativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("kkk...", "...............onAdLoaded........onAdLoaded.....................");
        // The container becomes visible before the checks below, so it stays visible even when the
        // callback returns early.
        activity.exitNativeAdContainer.setVisibility(View.VISIBLE);
        // A callback is ignored when no exit ad is held or when it comes from a different ad
        // object; the comparison is by reference.
        if (activity.exitNativeAd == null) {
            return;
        }
        if (activity.exitNativeAd != ad) {
            return;
        }
        // Clears any earlier binding of the ad so it can be registered against the newly inflated
        // layout.
        activity.exitNativeAd.unregisterView();
        // Inflated with attachToRoot false so the container supplies layout params, then added by
        // hand on the next line.
        activity.adLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_native_fb, activity.exitNativeAdContainer, false);
        activity.exitNativeAdContainer.addView(activity.adLayout);
        LinearLayout adChoicesContainer = activity.adLayout.findViewById(R.id.ad_choices_container);
        // After the choices container is cleared, the options view goes in at index 0 and is its
        // only child.
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.exitNativeAd, activity.exitNativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = activity.adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.adLayout.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams param = nativeAdMedia.getLayoutParams();
        // The media area is a fifth of SplashScreenActivity.screenHeight and full width; a 1920 px
        // screen gives 384 px, with integer division dropping any remainder.
        param.height = SplashScreenActivity.screenHeight / 5;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(param);
        TextView nativeAdSocialContext = activity.adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(activity.exitNativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.exitNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.exitNativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space, so the layout does not shift when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(activity.exitNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.exitNativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.exitNativeAd.getSponsoredTranslation());
        // Only the title and the button take clicks; the media and icon views are passed to
        // registerViewForInteraction as separate arguments.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        activity.exitNativeAd.registerViewForInteraction(activity.adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The fallback uses googleNativeId. A success goes to showExitAd, and
        // a failure goes to HomeAdMobFailListener, which hides the exit areas.
        activity.exitNativeAdContainer.setVisibility(View.GONE);
        // Fall back to an AdMob native ad
        AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreenActivity.googleNativeId);
        builder.forUnifiedNativeAd(unifiedNativeAd -> activity.showExitAd(unifiedNativeAd));
        builder.withAdListener(new HomeAdMobFailListener(activity)).build().loadAd(new AdRequest.Builder().build());
        Log.e("kkk...","...............onError........onError.....................");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
    @Override
    public void onAdClicked(Ad ad) {
    }
    @Override
    public void onMediaDownloaded(Ad ad) { }
}
