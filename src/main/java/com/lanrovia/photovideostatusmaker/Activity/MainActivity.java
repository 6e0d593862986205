/*
 * Runs the video template list: it creates the app's download folder, fills a two-column staggered
 * grid from the server and loads a Facebook native banner into the bottom bar when online. On each
 * create it sets both server base URLs on SplashScreenActivity from system properties, clears the
 * static allVideos list and builds ApiService from AppUtils.getRetrofit(). When a network is
 * connected it starts LoadVideosTask, sends a separate token request handled by MainTokenCallback
 * and attaches MainScrollListener to the grid; when offline it only shows the internet-check
 * layout. Those helper objects receive this activity or the task, so they can reach its public
 * paging fields and loadingDialog.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppUtils;

import app.category.CategoryAdapter;
import app.category.VideoAdapter;
import app.api.ApiService;
import app.ads.MainFbAdListener;
import app.ads.MainScrollListener;
import app.ads.MainSearchClickListener;
import app.ads.MainTokenCallback;
import app.ads.VideoLoadCallback;
import app.net.model.GalleryResponse;
import app.net.model.ItemContainer;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanrovia.photovideostatusmaker.R;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public static boolean childScreenOpen = false;
    public static boolean searchScreenOpen;
    public static boolean isReady = false;
    /**
     * Set in onCreate under mainPath; only mainPath and downloadMusicDir are created there,
     * tempDir is only given its path.
     */
    public static File downloadMusicDir;
    public static File tempDir;
    public Integer columnCount;
    public StaggeredGridLayoutManager gridLayoutManager;
    public CategoryAdapter mediaAdapter;
    public RecyclerView recyclerView, dataRecyclerView;
    public RelativeLayout searchLayout;
    public Dialog loadingDialog;
    public boolean isRefreshing;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout bottomLayout;
    public NativeBannerAd bannerAd;
    public UnifiedNativeAd nativeAd;
    public static String mainPath;
    public FrameLayout tempAdLayout,bottomAdLayout, adPlaceholder;
    public LinearLayout internetCheckLayout;
    /**
     * The list videoAdapter shows; allVideos is static, so it outlives this instance and is
     * cleared at the start of each onCreate.
     */
    public ArrayList<GalleryResponse.VideoItem> videos = new ArrayList<>();
    public static ArrayList<GalleryResponse.VideoItem> allVideos = new ArrayList<>();
    public ArrayList<ItemContainer.CategoryEntry> musicItems = new ArrayList<>();

    public VideoAdapter videoAdapter;
    public ApiService videoRepository;
    public boolean isLoadingPage = false;
    public boolean hasMore = false;
    /**
     * Starts at 0 and is raised before each request, so the first page requested is 1.
     */
    public int currentPage = 0;
    public int totalPages = 0;

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * doInBackground only issues the request through enqueue with VideoLoadCallback and returns
     * null right away. onPostExecute therefore always receives null, and the loading dialog
     * shown in onPreExecute is not dismissed by this task.
     */
    public class LoadVideosTask extends AsyncTask {
        /**
         * Refers to the enclosing activity, so a VideoLoadCallback that receives the task can
         * reach the activity through it.
         */
        public MainActivity mainActivity = MainActivity.this;
        public LoadVideosTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.e("llll.....","...........onPreExecute...............: ");
            // Runs on the UI thread before the background step; the dialog is non-cancelable, so
            // the user cannot close it with back.
            loadingDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Set on the worker thread before the request: on the first run currentPage goes from
            // 0 to 1 and isLoadingPage becomes true.
            isLoadingPage = true;
            currentPage++;
            Log.e("llll.....","LoadVideoTask.Load_data.......mCurrentPage :: "+ currentPage);
            videoRepository.getToken().enqueue(new VideoLoadCallback(this));
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String)o);
            Log.e("llll.....","...........onPostExecute...............: ");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A JVM system property overrides each base URL; the second argument is used when the
        // property is not set.
        SplashScreenActivity.secondaryServerUrl = System.getProperty("server.secondary", "http://203.0.113.10:3030/");
        SplashScreenActivity.primaryServerUrl = System.getProperty("server.primary", "http://203.0.113.11:1555/");

        AppUtils.showInterstitial(this);
        AppUtils.initAds(this);

        internetCheckLayout=(LinearLayout)findViewById(R.id.internetcheck);

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.data_dialog_layout);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);

        bottomAdLayout = (FrameLayout)findViewById(R.id.linear_bottom);
        adPlaceholder=(FrameLayout)findViewById(R.id.fl_adplaceholder);
        tempAdLayout = (FrameLayout)findViewById(R.id.lytTemp);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        // Offline leaves bannerAd null and hides the bottom ad bar.
        if (isNetworkAvailable())
        {
            bannerAd = new NativeBannerAd(this, SplashScreenActivity.fbNativeBannerId);
            bannerAd.setAdListener(new MainFbAdListener(this));
            bannerAd.loadAd();
        }
        else
            bottomAdLayout.setVisibility(View.GONE);
        // With the usual Download directory name this is <external storage>/Download/<app_name>.
        mainPath = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator +getResources().getString(R.string.app_name);
        downloadMusicDir = new File(mainPath + File.separator + "downloadMusic");
        tempDir = new File(mainPath + File.separator + ".temp");

        Log.e("kkkkkkkkkkkkkk","...........mainPath.............."+mainPath);
        // mkdirs also creates any missing parent folders; its return value is not checked.
        if (!new File(mainPath).exists()) {
            new File(mainPath).mkdirs();
        }
        if (!downloadMusicDir.exists()) {
            downloadMusicDir.mkdirs();
        }

        searchLayout = (RelativeLayout) findViewById(R.id.ll_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        dataRecyclerView = (RecyclerView) findViewById(R.id.data_recyclerview);

        searchLayout.setOnClickListener(new MainSearchClickListener(this));

        // Two spans, laid out vertically.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        dataRecyclerView.setLayoutManager(gridLayoutManager);
        videoAdapter = new VideoAdapter(this, videos, false);
        dataRecyclerView.setAdapter(videoAdapter);

        // The same ApiService instance serves both the paging task and the token request below.
        videoRepository = AppUtils.getRetrofit().create(ApiService.class);
        allVideos.clear();
        if (isNetworkAvailable())
        {
            internetCheckLayout.setVisibility(View.GONE);
            // Both the task and the next line call getToken(), so two token requests are sent, one
            // handled by VideoLoadCallback and one by MainTokenCallback.
            new LoadVideosTask().execute();
            videoRepository.getToken().enqueue(new MainTokenCallback(this));
            dataRecyclerView.addOnScrollListener(new MainScrollListener(this));

        }
        else
            internetCheckLayout.setVisibility(View.VISIBLE);
    }
}
