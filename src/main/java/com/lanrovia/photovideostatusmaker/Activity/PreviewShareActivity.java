/*
 * Plays one finished video in a looping ExoPlayer and offers share buttons for three named apps
 * plus a general share. onCreate reads the video's JSON, path, name and a finish flag from the
 * launching intent, wires the buttons, loads a Google banner when online, and may show a rating
 * dialog. The player is built in onStart and released in onStop, with onResume and onPause only
 * toggling playback in between. Back navigation also closes several other screens through their
 * static references, unless the finish flag is 1.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.common.AppUtils;
import com.google.gson.Gson;

import app.ui.rate.RateDialog;
import app.ads.PreviewShareEventListener;
import app.net.model.GalleryResponse;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanrovia.photovideostatusmaker.R;

import java.io.File;
import java.util.Random;

public class PreviewShareActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public AdView adView;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public GalleryResponse videoItem;
    /**
     * Start empty and are overwritten from the intent; a missing extra leaves them null, so the
     * toolbar title and player source depend on the launcher supplying both.
     */
    public String fileName = "", filePath = "";
    public PreviewShareActivity previewActivity;
    public ProgressBar progressBar;
    public ImageView whatsappShare, facebookShare, instagramShare, shareMore;

    public LinearLayout bannerLayout;
    /**
     * Read from the "finishornot" extra, default 0; 0 permits the rating dialog and makes back
     * close the creation screens too, while 1 makes back close only this screen.
     */
    public int finishOrNot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        AppUtils.showInterstitial(PreviewShareActivity.this);
        AppUtils.initAds(PreviewShareActivity.this);
        playerView = findViewById(R.id.exo_player_video_detail);
        progressBar = findViewById(R.id.progressBar_exoplayer);

        previewActivity = this;
        Bundle params = new Bundle();
        params.putString("screen_name", "Video Preview Screen");
        params.putString("full_text", "Preview user's created video and share screen opened");

        if (getIntent().getExtras() != null) {
            String responseData = getIntent().getStringExtra("video_object");
            Gson gson = new Gson();
            videoItem = gson.fromJson(responseData, GalleryResponse.class);
            filePath = getIntent().getStringExtra("filePath");
            fileName = getIntent().getStringExtra("fileName");
            finishOrNot = getIntent().getIntExtra("finishornot", 0);
        }
        whatsappShare = findViewById(R.id.whatsapp_share);
        whatsappShare.setOnClickListener(this);
        facebookShare = findViewById(R.id.fb_share);
        facebookShare.setOnClickListener(this);
        instagramShare = findViewById(R.id.insta_share);
        instagramShare.setOnClickListener(this);
        shareMore = findViewById(R.id.share_more);
        shareMore.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(fileName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FrameLayout adBottom = findViewById(R.id.ad_bottom);
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        // Offline, the ad area is made invisible rather than gone, so it still takes up its space
        // in the layout.
        if (isConnected) {
            final LinearLayout adbottomContainerFb = findViewById(R.id.google_banner);
            bannerLayout = findViewById(R.id.google_banner);
            adView = new AdView(this);
            bannerLayout.setVisibility(View.VISIBLE);
            adView.setAdUnitId(SplashScreenActivity.googleBannerId);
            adbottomContainerFb.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(AdSize.BANNER);
            adView.loadAd(adRequest);
        } else {
            adBottom.setVisibility(View.INVISIBLE);
        }
        Random random = new Random();
        // nextInt(2) yields 0 or 1, so the rating dialog is considered on roughly half of the
        // opens.
        int myAction = 0 + random.nextInt(2);
        if (finishOrNot == 0 && myAction == 1 && PreferenceManager.getDefaultSharedPreferences(this).getInt("firsttime", 0) != 1) {
            Log.e("kkkkkkkkkkkkk", "...................SplashScreenActivity.rating_popup........" + SplashScreenActivity.interstitialShown);
            // Setting the shared static flag before showing means later previews skip the dialog
            // for as long as that flag stays true.
            if (!SplashScreenActivity.interstitialShown) {
                SplashScreenActivity.interstitialShown = true;
                RateDialog rateDialog = new RateDialog(this);
                rateDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When both the player and the maker screens are still alive, this unwinds back past them:
        // any open search or child screen is finished first, with its flag cleared, then those
        // two, then this one. If either reference is null, only this screen is finished.
        if (finishOrNot != 1) {
            if (VideoPlayActivity.instance != null && VideoMakerActivity.currentActivity != null) {
                if (MainActivity.searchScreenOpen) {
                    MainActivity.searchScreenOpen = false;
                    if (SearchItemActivity.instance != null) {
                        SearchItemActivity.instance.finish();
                    }
                }
                if (MainActivity.childScreenOpen) {
                    MainActivity.childScreenOpen = false;
                    if (ChildItemActivity.instance != null) {
                        ChildItemActivity.instance.finish();
                    }
                }
                VideoPlayActivity.instance.finish();
                VideoMakerActivity.currentActivity.finish();
            }
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Normally already filled by onCreate; this re-reads the same intent extras only if the
        // earlier parse left it null.
        if (videoItem == null) {
            String responseData = getIntent().getStringExtra("video_object");
            Gson gson = new Gson();
            videoItem = gson.fromJson(responseData, GalleryResponse.class);
            filePath = getIntent().getStringExtra("filePath");
            fileName = getIntent().getStringExtra("fileName");
        }
        // A new player is built on every start because onStop releases the previous one.
        player = ExoPlayerFactory.newSimpleInstance(PreviewShareActivity.this,
                new DefaultTrackSelector(
                        new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
        playerView.setPlayer(player);
        String userAgent = Util.getUserAgent(this, "MyVideoMakerApplication");
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(filePath),
                new DefaultDataSourceFactory(this, userAgent), new DefaultExtractorsFactory(),
                null, null);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // Loops the video endlessly, and the controller is hidden so playback starts without the
        // overlay.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        playerView.hideController();

        PreviewShareEventListener eventListener = new PreviewShareEventListener(PreviewShareActivity.this);
        player.addListener(eventListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        player.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only toggles autoplay on the player built in onStart, which runs before onResume;
        // onPause pauses it the same way.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public void onStop() {
        super.onStop();
        player.release();
    }

    /**
     * Sends the file as video/mp4 together with a share message and a store link built from this
     * app's package name. The file is exposed through the FileProvider whose authority is the
     * literal package string, so the provider must be declared with that authority and its paths
     * must cover the file, or getUriForFile throws. An empty appPackage opens a chooser over every
     * app that accepts the intent. Otherwise the app is looked up by its launch intent: if it is
     * missing a toast such as "WhatsApp not installed..." is shown, and if it is found the share
     * is limited to that package.
     */
    public final void shareToApp(String path, String appPackage, String appName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.msg_share_app) + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        File shareFile = new File(path);
        Uri photoURI = FileProvider.getUriForFile(PreviewShareActivity.this, "com.lanrovia.photovideostatusmaker",
                shareFile);
        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        if (!appPackage.equals("")) {
            PackageManager pm = getPackageManager();
            Intent launch = pm.getLaunchIntentForPackage(appPackage);
            if (launch == null) {
                Toast.makeText(PreviewShareActivity.this, appName + " not installed...", Toast.LENGTH_LONG).show();
            } else {
                share.setPackage(appPackage);
                startActivity(Intent.createChooser(share, "Share Using"));
            }
        } else {
            startActivity(Intent.createChooser(share, "Share Using"));
        }
        Log.e("kkkkkkkkkkkk", "kkkkkkkk....str.......str........" + path);
    }

    @Override
    public void onClick(View v) {
        // Each button shares the same filePath and differs only in target; share_more passes empty
        // strings to get the unrestricted chooser.
        if (v.getId() == R.id.whatsapp_share) {
            shareToApp(filePath, "com.whatsapp", "WhatsApp");
        } else if (v.getId() == R.id.fb_share) {
            shareToApp(filePath, "com.facebook.katana", "Facebook");
        } else if (v.getId() == R.id.insta_share) {
            shareToApp(filePath, "com.instagram.android", "Instagram");
        } else if (v.getId() == R.id.share_more) {
            shareToApp(filePath, "", "");
        }
    }
}
