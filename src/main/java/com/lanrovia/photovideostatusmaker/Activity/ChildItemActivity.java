/*
 * Category screen that shows a category's videos in a two-column staggered grid backed by a shared
 * item list. It publishes itself in a static field and marks the child screen open in
 * MainActivity. When a network is connected it loads a Facebook native banner, and otherwise it
 * hides the bottom ad area. It then starts LoadVideoTask, which shows a blocking dialog,
 * increments the page counter and requests a token. The scroll listener is added afterwards, and
 * the items list, adapter, page counters and loadingData flag are the state shared with the
 * callback classes.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.ChildItemBackClickListener;
import app.ads.ChildItemFbAdListener;
import app.ads.ChildItemScrollListener;
import app.ads.LoadVideoCallback;
import app.api.ApiService;
import app.category.VideoAdapter;
import app.net.model.GalleryResponse;

import app.common.AppUtils;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

public class ChildItemActivity extends AppCompatActivity {

    /**
     * Static handle to the latest created instance, for code outside this activity.
     */
    public static ChildItemActivity instance;
    public Dialog loadingDialog;
    public boolean ready;
    public ApiService apiService;
    public String categoryName;
    public Toolbar toolbar;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * The adapter holds this same list, so adding items here and notifying the adapter updates the
     * grid.
     */
    public ArrayList<GalleryResponse.VideoItem> items = new ArrayList();
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public boolean loadingData = false;
    public LinearLayout bannerLayout;
    public FrameLayout bottomLayout;
    public NativeBannerAd bannerAd;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout adPlaceholder;
    public int categoryIndex;
    public boolean finished = false;
    public Integer adInterval;
    public int currentPage = 0;
    public int totalPages = 0;
    public FrameLayout tempLayout;
    public UnifiedNativeAd nativeAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        int connected;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_item);
        ChildItemActivity.instance = this;
        MainActivity.childScreenOpen = true;
        AppUtils.initAds(this);
        apiService = AppUtils.getRetrofit().create(ApiService.class);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_category);
        // Null when the intent lacks the extra, in which case the toolbar shows no title.
        this.categoryName = getIntent().getStringExtra("cat_name");
        // Defaults to 0 when the extra is missing.
        this.categoryIndex = getIntent().getIntExtra("indexnumber", 0);
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitle(this.categoryName);
        this.toolbar.setNavigationOnClickListener(new ChildItemBackClickListener(this));
        this.recyclerView = (RecyclerView) findViewById(R.id.categoryitem);
        // Two spans, with orientation 1, which is vertical.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        this.layoutManager = staggeredGridLayoutManager;
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        this.adapter = new VideoAdapter(this, this.items, false);
        this.recyclerView.setAdapter(this.adapter);
        this.loadingDialog = new Dialog(this);
        this.loadingDialog.setContentView(R.layout.data_dialog_layout);
        // A transparent window background leaves only the layout's content visible.
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses cannot close it, so code must dismiss it.
        this.loadingDialog.setCancelable(false);
        this.bottomLayout = (FrameLayout) findViewById(R.id.linear_bottom);
        this.adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        this.tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        this.nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        // A null active network counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            connected = 1;
        } else {
            connected = 0;
        }
        if (connected != 0) {
            // The ad result goes to ChildItemFbAdListener.
            this.bannerAd = new NativeBannerAd(this, SplashScreenActivity.fbNativeBannerId);
            this.bannerAd.setAdListener(new ChildItemFbAdListener(this));
            this.bannerAd.loadAd();
        } else {
            this.bottomLayout.setVisibility(View.GONE);
        }
        // The constructor argument is not used, so null is passed.
        new LoadVideoTask(null).execute();
        // Added after the first load starts, so scrolling can request further pages.
        this.recyclerView.addOnScrollListener(new ChildItemScrollListener(this));
    }

    public class LoadVideoTask extends AsyncTask {
        public ChildItemActivity activity = ChildItemActivity.this;
        public LoadVideoTask(ChildItemBackClickListener childItemBackClickListener) {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            // Set before the request, and it stays true until other code clears it.
            loadingData = true;
            // The first task requests page 1, and each later task moves one page further.
            currentPage++;
            Log.e("llll.....", "LoadVideoTask.Load_data.......mCurrentPage :: " + currentPage);

            // Retrofit's enqueue is asynchronous, so this method returns at once. The response,
            // and any dialog dismissal, are handled in LoadVideoCallback.
            apiService.getToken().enqueue(new LoadVideoCallback(this));
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            // doInBackground returns null, so the cast to String succeeds.
            super.onPostExecute((String) obj);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog appears before the
            // request is sent.
            loadingDialog.show();
        }

    }
}
