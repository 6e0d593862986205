/*
 * Runs the home screen: four image buttons open the video maker, the saved-videos list, a share
 * chooser and the store rating page. When a network is connected, a Facebook native ad is loaded
 * for the home area and a second one for a bottom-sheet exit dialog. showHomeAd and showExitAd
 * swap a placeholder in for either area and fill it with a Google unified native ad through
 * bindHomeAdView or bindExitAdView. Back press opens the exit dialog at once, or, when
 * AppUtils.googleInterstitial is loaded, shows the interstitial first and lets the static
 * exitDialogPending flag and onResume open the dialog afterwards. onCreate must build exitDialog
 * and its child views before showExitDialog or showExitAd runs, and onDestroy releases whichever
 * ad objects exist.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ads.HomeBannerNativeAdListener;
import app.ads.HomeFbNativeAdListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanrovia.photovideostatusmaker.R;

public class HomeActivity extends AppCompatActivity {
    /**
     * Static flag set by onBackPressed when it hands off to AppUtils.showInterstitial instead of
     * opening the exit dialog; onResume clears it and then shows the dialog once this activity is
     * back in front.
     */
    public static boolean exitDialogPending = false;
    /**
     * Bound in onCreate from activity_home; each gets a click listener there that opens a screen,
     * a chooser or the store.
     */
    public ImageView createVideoButton,myVideoButton,shareAppButton,rateAppButton;
    /**
     * Home ad area: bigAdContainer is shown while the Facebook ad loads, and showHomeAd hides it
     * the first time it reveals homeAdPlaceholder.
     */
    public FrameLayout bigAdContainer;
    public Space homeSpace;
    public com.facebook.ads.NativeAdLayout nativeAdContainer;
    public LinearLayout bottomLayout;
    public com.facebook.ads.NativeAd homeNativeAd;
    public LinearLayout adLayout;
    /**
     * Holds the unified ad last passed to showHomeAd, so the next call and onDestroy can destroy
     * it.
     */
    public UnifiedNativeAd homeUnifiedAd;
    public FrameLayout homeAdPlaceholder;

    /**
     * Inflated from exit_dialog and set as the dialog's content; the exit* views below are looked
     * up inside it, so they are separate from the home views with the same ids.
     */
    public View exitDialogView;
    public Button exitButton;
    public FrameLayout exitBigAdContainer;
    public Space exitSpace;
    public com.facebook.ads.NativeAdLayout exitNativeAdContainer;
    public FrameLayout exitAdPlaceholder;
    public com.facebook.ads.NativeAd exitNativeAd;
    public UnifiedNativeAd exitUnifiedAd;
    public BottomSheetDialog exitDialog;

    /**
     * Needs exitDialog and exitButton from onCreate; each call sets both listeners again,
     * replacing the ones from earlier calls.
     */
    public final void showExitDialog() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog window before finish() ends the activity.
                exitDialog.dismiss();
                finish();
            }
        });

        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    /**
     * Registers each asset view with the ad view, sizes the media view, fills the assets, and
     * calls setNativeAd only after every asset view is registered and filled.
     */
    public final void bindExitAdView(UnifiedNativeAd nativeAd,UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // Media height is a fifth of the screen height saved by SplashScreenActivity; for a 1920
        // px screen it is 1920 / 5 = 384 px, matching the spacer sized in onCreate.
        layoutParams.height = SplashScreenActivity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);

        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A missing icon uses GONE and frees its space; a missing body or call-to-action below
        // uses INVISIBLE, which keeps its space so the rest of the card does not move.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Attaching the ad last lets it see the views registered above.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same steps and sizes as bindExitAdView, applied to the home placeholder, so a change to the
     * shared ads_native_google layout affects both.
     */
    public final void bindHomeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = SplashScreenActivity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);

        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * False when there is no active network or it is not connected; onCreate calls it once for
     * each ad area and does not check again.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Destroys the previously shown unified ad before keeping the new one, so at most one home
     * unified ad is held at a time.
     */
    public void showHomeAd(UnifiedNativeAd nativeAd) {
        if (this.homeUnifiedAd != null) {
            this.homeUnifiedAd.destroy();
        }
        this.homeUnifiedAd = nativeAd;
        // The swap only happens while the placeholder is still GONE; on later calls it is already
        // VISIBLE and bigAdContainer stays as it is.
        if (homeAdPlaceholder.getVisibility() == View.GONE) {
            homeAdPlaceholder.setVisibility(View.VISIBLE);
            bigAdContainer.setVisibility(View.GONE);
        }
        // A fresh ad view is inflated with no parent on every call and only attached after
        // binding.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ads_native_google, null);
        bindHomeAdView(nativeAd, adView);
        // Clearing first leaves exactly one ad view in the placeholder.
        homeAdPlaceholder.removeAllViews();
        homeAdPlaceholder.addView(adView);
    }

    /**
     * Mirror of showHomeAd for the exit dialog: destroys the earlier exit ad, reveals
     * exitAdPlaceholder in place of exitBigAdContainer, and shows one freshly bound view.
     */
    public void showExitAd(UnifiedNativeAd nativeAd) {
        if (this.exitUnifiedAd != null) {
            this.exitUnifiedAd.destroy();
        }
        this.exitUnifiedAd = nativeAd;
        if (exitAdPlaceholder.getVisibility() == View.GONE) {
            exitAdPlaceholder.setVisibility(View.VISIBLE);
            exitBigAdContainer.setVisibility(View.GONE);
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ads_native_google, null);
        bindExitAdView(nativeAd, adView);
        exitAdPlaceholder.removeAllViews();
        exitAdPlaceholder.addView(adView);
    }

    @Override
    public void onBackPressed() {
        InterstitialAd interstitialAd = AppUtils.googleInterstitial;
        // Null or not yet loaded: there is no interstitial to wait for, so the dialog opens
        // immediately and the flag stays unset.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            showExitDialog();
            return;
        }
        // Must be set before AppUtils.showInterstitial so that onResume finds it and shows the exit
        // dialog afterwards.
        exitDialogPending = true;
        AppUtils.showInterstitial(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // showInterstitial is called before initAds, in the same order MainActivity uses.
        AppUtils.showInterstitial(this);
        AppUtils.initAds(this);

        createVideoButton=(ImageView)findViewById(R.id.create_video);
        myVideoButton=(ImageView)findViewById(R.id.my_video);
        shareAppButton=(ImageView)findViewById(R.id.share_app);
        rateAppButton=(ImageView)findViewById(R.id.rate_app);

        bigAdContainer = (FrameLayout)findViewById(R.id.lytTempBig);
        homeSpace = (Space)findViewById(R.id.space);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        homeAdPlaceholder=(FrameLayout)findViewById(R.id.fl_adplaceholder);

        Log.e("kkk...",".......................space....................."+homeSpace);
        // Sizes the placeholder spacer to a fifth of the screen height, matching the ad media
        // height; for a 1920 px screen both are 384 px.
        final ViewGroup.LayoutParams layoutParams = homeSpace.getLayoutParams();
        layoutParams.height = SplashScreenActivity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        homeSpace.setLayoutParams(layoutParams);

        // When offline the container is hidden and homeNativeAd stays null, which onDestroy allows
        // for.
        if (isNetworkAvailable())
        {
            bigAdContainer.setVisibility(View.VISIBLE);
            // The home ad uses SplashScreenActivity.fbNativeHomeId and HomeFbNativeAdListener; the
            // exit ad below uses fbNativeId and HomeBannerNativeAdListener.
            homeNativeAd = new com.facebook.ads.NativeAd(this, SplashScreenActivity.fbNativeHomeId);
            homeNativeAd.loadAd();
            homeNativeAd.setAdListener(new HomeFbNativeAdListener(this));
        }
        else
            bigAdContainer.setVisibility(View.GONE);

        // Built once per activity and shown again by every showExitDialog call.
        exitDialog = new BottomSheetDialog(this);
        exitDialogView = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        exitDialog.setContentView(exitDialogView);

        exitButton = (Button)exitDialogView.findViewById(R.id.btnexit);
        exitBigAdContainer = (FrameLayout)exitDialogView.findViewById(R.id.lytTempBig);
        exitSpace = (Space)exitDialogView.findViewById(R.id.space);
        exitNativeAdContainer = exitDialogView.findViewById(R.id.native_ad_container);
        exitAdPlaceholder=(FrameLayout)exitDialogView.findViewById(R.id.fl_adplaceholder);

        Log.e("kkk...",".......................exitspace....................."+exitSpace);
        // The exit dialog's spacer gets the same screenHeight / 5 height as the home spacer.
        final ViewGroup.LayoutParams layoutParams1 = exitSpace.getLayoutParams();
        layoutParams1.height = SplashScreenActivity.screenHeight / 5;
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        exitSpace.setLayoutParams(layoutParams1);
        // Checked again for the exit ad; offline leaves exitNativeAd null and hides its container.
        if (isNetworkAvailable()) {
            exitBigAdContainer.setVisibility(View.VISIBLE);
            exitNativeAd = new com.facebook.ads.NativeAd(this, SplashScreenActivity.fbNativeId);
            exitNativeAd.loadAd();
            exitNativeAd.setAdListener(new HomeBannerNativeAdListener(this));
        }
        else
           exitBigAdContainer.setVisibility(View.GONE);

        myVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MyVideoActivity.class));
            }
        });
        createVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        // Any exception thrown while building or starting the chooser is caught and ignored, so a
        // failed share just does nothing.
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // Text is a blank line, the share message, a blank line, then the store
                    // details link built from this app's package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + getResources().getString(R.string.msg_share_app) + "\n\n" + "https://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName() + "\n\n");
                    HomeActivity.this.startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme needs a store app; without one startActivity throws
                // ActivityNotFoundException and a toast is shown instead.
                String app_package_name = "market://details?id=";
                Uri uri = Uri.parse(app_package_name + HomeActivity.this.getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    HomeActivity.this.startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so later resumes do not open it again;
        // because it is static, it is shared by every HomeActivity instance.
        if (exitDialogPending) {
            exitDialogPending = false;
            showExitDialog();
        }
    }

    /**
     * The home and exit ads, of either network, are destroyed with the activity.
     */
    @Override
    public void onDestroy() {
        // Each destroy is guarded because the Facebook ads are only created when online, and the
        // unified ads only exist after showHomeAd or showExitAd.
        super.onDestroy();
        if (homeUnifiedAd != null) {
            homeUnifiedAd.destroy();
        }
        if (exitUnifiedAd != null) {
            exitUnifiedAd.destroy();
        }
        if (homeNativeAd != null) {
            homeNativeAd.destroy();
        }
        if (exitNativeAd != null) {
            exitNativeAd.destroy();
        }
    }
}
