/*
 * Shows the home screen's main native ad from the com.facebook.ads library inside HomeActivity's
 * nativeAdContainer, and falls back to an AdMob request when that ad errors. The loaded callback
 * must match the ad held in activity.homeNativeAd. The ads_native_fb layout is then inflated into
 * activity.bottomLayout, filled from the ad and registered for clicks. The listener keeps no data
 * of its own and works only through the activity's fields.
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

public class HomeFbNativeAdListener implements NativeAdListener {
    public final HomeActivity activity;

    public HomeFbNativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("kkk...","...............onAdLoaded........onAdLoaded.....................");
        // Made visible before the checks, so the container stays shown even if the method returns
        // early below.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        // Stale or foreign callbacks are dropped: nothing is bound when homeNativeAd is null or is
        // a different object from the ad that loaded.
        if (activity.homeNativeAd == null) {
            return;
        }
        if (activity.homeNativeAd != ad) {
            return;
        }

        // Unregister last ad
        activity.homeNativeAd.unregisterView();



        // attachToRoot is false, so the container only provides layout params and the view is
        // added explicitly afterwards.
        activity.bottomLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_native_fb, activity.nativeAdContainer, false);

        activity.nativeAdContainer.addView(activity.bottomLayout);

        LinearLayout adChoicesContainer =activity. bottomLayout.findViewById(R.id.ad_choices_container);
        // After the choices container is cleared, the options view is inserted at index 0 and is
        // its only child.
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.homeNativeAd, activity.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = activity.bottomLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.bottomLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.bottomLayout.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams param = nativeAdMedia.getLayoutParams();
        // Media height is one fifth of the stored screen height, e.g. 2400 px gives 480 px;
        // integer division drops any remainder.
        param.height= SplashScreenActivity.screenHeight/5;
        param.width=ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(param);

        TextView nativeAdSocialContext = activity.bottomLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.bottomLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.bottomLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.bottomLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(activity.homeNativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.homeNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.homeNativeAd.getAdSocialContext());
        // An ad without a call to action leaves the button INVISIBLE, so its space is still
        // reserved; its text is set regardless.
        nativeAdCallToAction.setVisibility(activity.homeNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.homeNativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.homeNativeAd.getSponsoredTranslation());

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Binds the whole layout, with the media and icon views given their own arguments; only
        // the title and the button are click targets.
        activity.homeNativeAd.registerViewForInteraction(activity.bottomLayout,nativeAdMedia,nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The fallback uses googleNativeHomeId. A loaded ad goes to showHomeAd,
        // and a failure goes to HomeBannerAdFailListener, which hides the home ad areas.
        activity.nativeAdContainer.setVisibility(View.GONE);
        // Fall back to an AdMob native ad
        AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreenActivity.googleNativeHomeId);
        builder.forUnifiedNativeAd(unifiedNativeAd -> activity.showHomeAd(unifiedNativeAd));
        builder.withAdListener(new HomeBannerAdFailListener(activity)).build().loadAd(new AdRequest.Builder().build());
        Log.e("kkk...","...............onError........onError.....................");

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
