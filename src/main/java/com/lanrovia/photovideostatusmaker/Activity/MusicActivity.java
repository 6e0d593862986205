/*
 * Hosts the music picker: a toolbar with back handling and two tabs in a ViewPager, an offline
 * page and an online page. The minimum duration comes from the launching intent's "duration" extra
 * and is passed to each page as the adapter creates it. SectionsPagerAdapter gives each fragment
 * this activity and that duration through static fields on the fragment classes, so all instances
 * of a fragment class share them. When a network is connected, a Facebook native banner is loaded
 * into the bottom bar; otherwise the bar is hidden.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.common.AppUtils;

import app.songs.download.LocalMusicFragment;
import app.songs.download.OnlineMusicFragment;
import app.ads.MusicBackClickListener;
import app.ads.MusicFbAdListener;
import app.ads.MusicPageChangeListener;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.lanrovia.photovideostatusmaker.R;

public class MusicActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Read from the "duration" intent extra; 0 when the extra is absent.
     */
    public int duration;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout bottomLayout;
    public NativeBannerAd bannerAd;
    public UnifiedNativeAd nativeAd;
    public FrameLayout tempAdLayout,bottomAdLayout, adPlaceholder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        AppUtils.initAds(this);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar_music);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new MusicBackClickListener(this));
        this.tabLayout = (TabLayout) findViewById(R.id.music_tab);
        this.viewPager = (ViewPager) findViewById(R.id.music_viewpager);
        // The context argument is accepted but not kept by the adapter.
        this.viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), this));
        // A limit of 2 covers both pages, so the pager keeps each page once it is created.
        this.viewPager.setOffscreenPageLimit(2);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.duration = getIntent().getIntExtra("duration", 0);
        Log.e("kkkkkkkkkkkkkkk","..........duration..........."+duration);
        this.bottomAdLayout=(FrameLayout)findViewById(R.id.linear_bottom);
        this.adPlaceholder=(FrameLayout)findViewById(R.id.fl_adplaceholder);
        this.tempAdLayout = findViewById(R.id.lytTemp);
        this.nativeAdContainer = findViewById(R.id.native_ad_container);

        // Same test as isNetworkAvailable in the other activities: connected only when an active
        // network exists and reports connected.
        boolean connected = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            connected = true;
        }

        if (connected)
                {
                    // Uses the shared fbNativeBannerId and MusicFbAdListener, the same pattern as
                    // MainActivity's bottom banner.
                    bannerAd = new NativeBannerAd(this, SplashScreenActivity.fbNativeBannerId);
                    bannerAd.setAdListener(new MusicFbAdListener(this));
                    bannerAd.loadAd();
                }
                else
                    bottomAdLayout.setVisibility(View.GONE);
        // Page changes are reported to MusicPageChangeListener, which receives this activity.
        this.viewPager.addOnPageChangeListener(new MusicPageChangeListener(this));
    }

    /**
     * Position 0 is Offline and 1 is Online. getCount() returns 2 and getPageTitle indexes titles
     * directly, so the count and the titles array must stay the same length.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles, read by getPageTitle.
         */
        public String[] titles = new String[]{"Offline", "Online"};

        public SectionsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("hhhhhhhhhh", "getItem");
            switch (position) {
                case 0:
                    // activity and minDuration are static, so each new fragment overwrites the
                    // values for every instance of its class; here minDuration gets the intent's
                    // duration, such as 0 when none was passed.
                    int i = duration;
                    LocalMusicFragment localMusicFragment = new LocalMusicFragment();
                    LocalMusicFragment.activity = MusicActivity.this;
                    LocalMusicFragment.minDuration = i;
                    return localMusicFragment;
                case 1:
                    int onlineDuration = duration;
                    OnlineMusicFragment onlineMusicFragment = new OnlineMusicFragment();
                    OnlineMusicFragment.activity = MusicActivity.this;
                    OnlineMusicFragment.minDuration = onlineDuration;
                    return onlineMusicFragment;
                // Unreachable while getCount returns 2, because the pager only asks for positions
                // 0 and 1.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            Log.d("hhhhhhhhhh", "getCount");
            // Fixed at two pages, matching the two cases in getItem.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.d("hhhhhhhhhh", "getPageTitle");
            return this.titles[position];
        }
    }
}
