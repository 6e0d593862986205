/*
 * Lists the app's saved videos, newest first, in a two-column grid, with a Facebook native banner
 * ad below when a network is up. onCreate builds the folder path and starts the ad; onResume makes
 * a fresh list and adapter, then starts a VideoLoadTask that scans the folder in the background
 * and adds what it finds to that list on the main thread. isVideoFile decides which entries
 * qualify, using the static extension list.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.category.DownloadAdapter;
import app.ads.MyVideoFbAdListener;
import app.net.model.GalleryResponse;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanrovia.photovideostatusmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class MyVideoActivity extends AppCompatActivity {
    public ArrayList<GalleryResponse> videoList;
    public RecyclerView recyclerView;
    public DownloadAdapter videoAdapter;
    /**
     * Shared external storage, then the public Downloads folder, then a subfolder named after the
     * app_name string; set in onCreate, so it is ready before the first onResume.
     */
    public String folderPath;


    public Toolbar toolbar;

    public UnifiedNativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    public NativeBannerAd nativeBannerAd;
    public FrameLayout tempLayout, bottomLayout, adPlaceholder;


    /**
     * Suffixes checked by isVideoFile; holds only ".mp4", so the match is case-sensitive and
     * "clip.MP4" is skipped.
     */
    public static ArrayList<String> videoExtensions = new VideoExtensionList();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        AppUtils.initAds(MyVideoActivity.this);
        folderPath = Environment.getExternalStorageDirectory().getPath() + File.separator +
                Environment.DIRECTORY_DOWNLOADS + File.separator + getResources().getString(R.string.app_name);
        recyclerView = findViewById(R.id.myvideo_recyclerview);
        bottomLayout = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // With no active connected network no ad is requested and the whole bottom area is removed
        // from layout rather than left empty.
        if (isConnected) {
            nativeBannerAd = new NativeBannerAd(MyVideoActivity.this, SplashScreenActivity.fbNativeBannerId);
            nativeBannerAd.setAdListener(new MyVideoFbAdListener(this));
            nativeBannerAd.loadAd();
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list, task and adapter are rebuilt on every resume so files added or deleted
        // meanwhile show up. The task hands its items to this list on the main thread.
        videoList = new ArrayList<>();
        // The trailing slash is harmless for File; the task reads videoList in its field
        // initializer, so the list must be assigned on the line above first.
        VideoLoadTask videoLoadTask = new VideoLoadTask(folderPath + "/");
        videoLoadTask.execute();
        videoAdapter = new DownloadAdapter(MyVideoActivity.this, videoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyVideoActivity.this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(videoAdapter);
    }

    /**
     * Entries that are not regular files, such as folders, return true here, so callers that want
     * only files must check that themselves, as doInBackground does. A regular file passes only if
     * its name has no leading dot, it is non-empty and it ends with a listed suffix; for example
     * ".a.mp4" and a zero-byte "b.mp4" fail, "c.mp4" passes.
     */
    public static boolean isVideoFile(final File file) {
        if (!file.isFile()) {
            return true;
        }

        final String fileName = file.getName();
        // check if  file name begins with a dot
        if (fileName.startsWith(".")) {
            return false;
        }

        // check if  file is empty
        if (file.length() == 0) {
            return false;
        }

        // check if the file extension is in the list
        boolean matches = false;
        for (int i = 0; i < videoExtensions.size(); i++) {
            if (fileName.endsWith(videoExtensions.get(i))) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    public static class VideoExtensionList extends ArrayList<String> {
        public VideoExtensionList() {
            super();
            add(".mp4");
        }
    }

    /**
     * Scans the given folder off the main thread into its own list, and appends that to the
     * videoList it was started for once the scan is done.
     */
    public class VideoLoadTask extends AsyncTask<Void, Void, String> {

        public String path;
        /**
         * Captured when the task is constructed, so each task keeps the list of the resume that
         * made it even after videoList is replaced.
         */
        public ArrayList<GalleryResponse> target = videoList;
        public ArrayList<GalleryResponse> found = new ArrayList<>();

        public VideoLoadTask(String path) {
            this.path = path;
        }

        @Override
        public String doInBackground(Void... voids) {
            File Directory = new File(path);
            Log.e("kkkkkkkkkkk", ".......file.getPath()......" + Directory.getPath());

            // A missing folder, or one that cannot be listed, ends the scan with nothing found and
            // an empty list.
            if (Directory.isDirectory()) {
                File[] files = Directory.listFiles();
                if (files != null) {
                    System.out.println("Descending order.");
                    Log.d("cccccccc", "Descending order.");
                    // Newest modification first: files last changed at times 200 and 100 come out
                    // in that order, which is the grid order.
                    Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                }
                if (files == null) {
                    return "";
                }
                // Each qualifying file becomes one item with nextUrl set to its absolute path and
                // previousUrl to its bare name.
                for (File file : files) {
                    if (file.exists()) {
                        boolean isVideo = isVideoFile(file);
                        if (!file.isDirectory() && isVideo) {
                            GalleryResponse vm = new GalleryResponse();
                            long duration = file.length();
                            vm.nextUrl = file.getAbsolutePath();
                            vm.previousUrl = file.getName();
                            found.add(vm);
                            Log.e("kkkkkkkkkkk", ".......videoDataArrayList........." + found.size());
                            publishProgress();
                        }
                    }
                }
            }
            return "";
        }

        /**
         * Runs on the main thread after the scan. A task from an earlier resume fills only its own,
         * no longer shown list.
         */
        @Override
        public void onPostExecute(String aVoid) {
            target.addAll(found);
            videoAdapter.notifyDataSetChanged();
        }
    }
}
