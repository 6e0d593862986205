/*
 * Previews a template video and, on request, fetches and unpacks the template before opening the
 * maker screen. onCreate binds the views, points MainActivity.tempDir at the hidden .temp folder,
 * loads a native banner ad when a network is up, and builds the ExoPlayer through initPlayer.
 * initPlayer plays the unpacked output.mp4 when it is present and otherwise the remote video URL.
 * Tapping create checks for the unpacked template folder: if it is missing, DownloadTask saves the
 * zip into tempDir behind a progress dialog, UnzipTask extracts it, and openMakerActivity deletes
 * the zip and starts VideoMakerActivity with the item as JSON. Lifecycle callbacks and taps on the
 * main layout pause, resume or rebuild the player, and every resolveZipPath call reassigns the
 * shared zipFile field.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppUtils;
import com.google.gson.Gson;
import app.ads.VideoPlayCancelButtonListener;
import app.ads.VideoPlayCancelListener;
import app.ads.VideoPlayFbAdListener;
import app.net.model.GalleryResponse;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanrovia.photovideostatusmaker.R;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import org.apache.commons.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Serves both as the player's event listener and as the click handler for the create and back
 * views registered in onCreate.
 */
public class VideoPlayActivity extends AppCompatActivity
        implements Player.EventListener, View.OnClickListener {
    public ProgressBar progressBar;
    public SimpleExoPlayer player;
    public LinearLayout mainLayout;
    public TextView createVideoText;
    public ImageView backButton;
    /**
     * Template item read from the launching intent's "video" extra. Its assetName names the zip
     * and the unpacked folder, its zip field is the URL handed to DownloadTask, and its video
     * field is the remote preview URL.
     */
    public GalleryResponse.VideoItem video;
    /**
     * Set by resolveZipPath to tempDir/<assetName>.zip. UnzipTask reads it, and DownloadTask
     * starts UnzipTask only when it is non-null.
     */
    public File zipFile;
    public Dialog downloadDialog;
    public DownloadTask downloadTask;
    public RoundedHorizontalProgressBar downloadProgress;
    public TextView closeDownloadText, titleText, progressText;
    /**
     * Static handle to the most recently created preview screen. It is set in onCreate and cleared
     * in onDestroy only if it still points at this activity.
     */
    public static VideoPlayActivity instance;
    /**
     * Set when the player reports STATE_ENDED, and cleared after a tap rebuilds the player.
     */
    public boolean playbackEnded;
    
    public LinearLayout adContainerLayout;
    public FrameLayout adPlaceholder;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    public ImageView playPauseButton;
    public VideoView videoView;
    public FrameLayout bottomLayout;
    public FrameLayout tempLayout;
    public UnifiedNativeAd unifiedNativeAd;
   
    /**
     * Static bridge that lets the inner download task resolve the zip path. As a side effect it
     * also reassigns the activity's zipFile field.
     */
    public static String getZipPath(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.resolveZipPath();
    }

    /**
     * Streams the template zip from the URL given as the first execute argument into tempDir and
     * reports percent progress to the dialog. doInBackground returns null on success and an error
     * description otherwise, and onPostExecute uses that result to choose between unzipping and
     * showing a toast.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        public Context context;
        public PowerManager.WakeLock wakeLock;
        public String downloadPath;

        /**
         * The second argument is not stored; the URL comes from the execute argument instead.
         */
        public DownloadTask(Context context2, String str) {
            this.context = context2;
        }

        @Override
        public String doInBackground(String... strArr) {
            // This runs on the worker thread, so the activity's zipFile field is written off the
            // main thread here.
            downloadPath = VideoPlayActivity.getZipPath(VideoPlayActivity.this);
            Log.e("kkkkkkkkkkkkk", ".................last_download_path....." + downloadPath);
            Log.e("kkkkkkkkkkkkk", ".....doInBackground.....sUrl.........." + strArr);
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            FileOutputStream fileOutputStream = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(strArr[0]).openConnection();
                httpURLConnection.connect();
                // Any status other than 200 ends the task with a readable message before the
                // output file is opened.
                if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + httpURLConnection.getResponseCode() + " "
                            + httpURLConnection.getResponseMessage();
                }
                // getContentLength gives -1 when the server sends no length, which turns off the
                // progress updates below rather than dividing by that value.
                int contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                Log.e("kkkkkkkkkkkkk", "......downloadurl..path........." + downloadPath);
                fileOutputStream = new FileOutputStream(downloadPath);
                byte[] bArr = new byte[4096];
                long j = 0;
                // Reads 4096-byte chunks until the end of the stream. On cancellation the stream
                // is closed and the loop exits, leaving the partial file in place. The method
                // still returns null, but AsyncTask then calls onCancelled instead of
                // onPostExecute.
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    } else if (!isCancelled()) {
                        j += (long) read;
                        if (contentLength > 0) {
                            // The product is computed as a long so large downloads cannot overflow
                            // an int. For example, 2048 bytes read of 8192 gives 100*2048/8192 =
                            // 25 percent.
                            publishProgress((int) ((100 * j) / ((long) contentLength)));
                        }
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        inputStream.close();
                        break;
                    }
                }
                // A null result tells onPostExecute that the download succeeded.
                return null;
            } catch (Exception e) {
                // Any failure, such as a malformed URL or a write error, is turned into its text
                // and shown in a toast.
                return e.toString();
            } finally {
                // The streams are closed before disconnecting. Close errors are swallowed so they
                // cannot replace the value already returned.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        @Override
        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
            VideoPlayActivity.this.downloadProgress.setMax(100);
            VideoPlayActivity.this.downloadProgress.setProgress(numArr[0]);
            VideoPlayActivity.this.progressText.setText(numArr[0] + "%");
            Log.e("kkkkkkkkkkkkk", "..........progress[0].........." + numArr[0]);
        }

        @Override
        public void onPostExecute(String str) {
            // Releases the wake lock taken in onPreExecute. This runs on the main thread whatever
            // doInBackground returned; an error description closes the dialog without unzipping.
            this.wakeLock.release();
            if (str != null) {
                VideoPlayActivity.this.downloadDialog.dismiss();
                Toast.makeText(this.context, "Download error: " + str, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.context, "Templates Download Successfully...", Toast.LENGTH_SHORT).show();
            Log.e("kkkkkkkkkkkkk", "......downloadZipFile........." + VideoPlayActivity.this.zipFile);
            // zipFile was assigned when the path was resolved, so this guards only against that
            // assignment never having happened.
            if (VideoPlayActivity.this.zipFile != null) {
                new UnzipTask().execute();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // It keeps the CPU running for the download while the screen may turn off.
            this.wakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadTask.class.getName());
            this.wakeLock.acquire();
            VideoPlayActivity.this.downloadDialog.show();
            Log.e("kkkkkkkkkkkkk", "..........onPreExecute..........");
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onCancelled(String str) {
            super.onCancelled(str);
            // A cancelled task skips onPostExecute, so the wake lock is released here.
            this.wakeLock.release();
        }
    }

    /**
     * Extracts every entry of zipFile into tempDir on a worker thread and reports success as a
     * Boolean. Any exception, including the RuntimeException from ensureDirectory, yields false.
     */
    public class UnzipTask extends AsyncTask<String, Void, Boolean> {
        public UnzipTask() {
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            // tempDir is the shared folder that onCreate set, so extraction lands beside the zip.
            String path = zipFile.getPath();
            String path2 = MainActivity.tempDir.getPath();
            Log.e("kkkkkkkkkkkkkkk", "........str........str............." + path);
            Log.e("kkkkkkkkkkkkkkk", "........str2........str2............." + path2);
            // The try-with-resources block closes the archive whether extraction finishes or
            // throws.
            try (ZipFile zipFile = new ZipFile(new File(path))) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    extractEntry(zipFile, entries.nextElement(), path2);
                }
            } catch (Exception e) {
                Log.e("Unzip zip", "Unzip exception", e);
                // The part already written goes too, so the next Create downloads the template
                // again instead of opening the maker on it.
                FileUtils.deleteQuietly(new File(path.replace(".zip", "")));
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            // The download dialog stays open from the start of the download through extraction and
            // is dismissed here in both outcomes.
            VideoPlayActivity.this.downloadDialog.dismiss();
            // A failed extraction does not open the maker.
            if (!bool) {
                Toast.makeText(VideoPlayActivity.this, "Unzip error", Toast.LENGTH_SHORT).show();
                return;
            }
            openMakerActivity();
        }
    }

    /**
     * Writes one entry below outputDir and creates directories as needed. It is called once per
     * entry in archive order, so a file can arrive before its directory entry; that is why its
     * parents are created here as well.
     */
    public final void extractEntry(ZipFile zipFile, ZipEntry zipEntry, String outputDir)
            throws IOException {
        // Entries whose names would resolve outside the target directory are skipped
        try {
            // The trailing separator makes the prefix test match whole folder names. With
            // outputDir /x/.temp, an entry resolving to /x/.temp2/a fails the test, and so does
            // ../a, which resolves to /x/a.
            String targetDir = new File(outputDir).getCanonicalPath() + File.separator;
            if (!new File(outputDir, zipEntry.getName()).getCanonicalPath().startsWith(targetDir)) {
                Log.e("ZIP E", "Skipping entry outside target dir: " + zipEntry.getName());
                return;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        if (zipEntry.isDirectory()) {
            ensureDirectory(new File(outputDir, zipEntry.getName()));
            return;
        }
        File file = new File(outputDir, zipEntry.getName());
        // Parents that have no directory entry of their own are created before the output stream
        // is opened, because opening the stream would fail without them.
        if (!file.getParentFile().exists()) {
            ensureDirectory(file.getParentFile());
        }
        Log.v("ZIP E", "Extracting: " + zipEntry);
        int i = 0;
        // Copies one byte at a time through the buffered streams. The loop ends at -1; both
        // streams are closed then, and a failed read or write ends the extraction.
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
             BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            while (i != -1) {
                i = bufferedInputStream.read();
                if (i != -1) {
                    bufferedOutputStream.write(i);
                }
            }
        }
    }

    /**
     * Creates the folder together with all its parents. If mkdirs fails, the unchecked exception
     * it throws is caught by UnzipTask and turned into a failed extraction.
     */
    public final void ensureDirectory(File file) {
        if (!file.exists()) {
            Log.v("ZIP E", "Creating dir " + file.getName());
            if (!file.mkdirs()) {
                throw new RuntimeException("Can not create dir " + file);
            }
        }
    }

    /**
     * Builds tempDir/<assetName>.zip, creating tempDir first, stores the file in zipFile and
     * returns its absolute path. Callers strip .zip from the path to get the unpacked template
     * folder, and deleteZipFile uses the full path.
     */
    public final String resolveZipPath() {
        String str = video.assetName;
        Log.e("kkkkkkkkkkkkkkkk", "..........fileName......" + str);
        if (!MainActivity.tempDir.exists()) {
            MainActivity.tempDir.mkdirs();
        }
        zipFile = new File(MainActivity.tempDir + File.separator, str + ".zip");
        if (zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("kkkkkkkkkk", "...............file2.getAbsolutePath()..........." + zipFile.getAbsolutePath());
        return zipFile.getAbsolutePath();
    }

    /**
     * Builds a new SimpleExoPlayer on player_view for the current item and installs the tap
     * handler. With no item nothing is created, so player stays null, and startPlayer,
     * pausePlayer, onStart and onDestroy all skip it.
     */
    public final void initPlayer() {
        if (this.video != null) {
            // The play button is hidden because playback starts right away below.
            playPauseButton.setVisibility(View.GONE);

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory trackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance( this, trackSelector);

            PlayerView playerView = (PlayerView) findViewById(R.id.player_view);
            playerView.setPlayer(player);

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, "CloudinaryExoplayer"));

            Uri uri;
            // Prefers the unpacked output.mp4 when its folder under tempDir exists, so no network
            // stream is needed; otherwise it plays the remote preview URL.
            if (!new File(MainActivity.tempDir + File.separator + video.zip).exists()) {
                uri = Uri.parse(video.video);
            } else {
                uri = Uri.parse(MainActivity.tempDir + File.separator + video.zip + File.separator + "output.mp4");
            }

            Log.e("kkkkkkkkkkkkkkkkkk", "................... videoUri.toString().............." + uri.toString());

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource videoSource =
                    new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);

            player.prepare(videoSource);
            player.setPlayWhenReady(true);

            player.addListener(this);

            // REPEAT_MODE_ONE loops the single preview item.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once playback has ended, a tap releases the old player and rebuilds it
                    // through initPlayer instead of resuming it.
                    if (playbackEnded) {
                        VideoPlayActivity.this.player.release();
                        initPlayer();
                        playbackEnded = false;
                    } else if (VideoPlayActivity.this.player.getPlayWhenReady()) {
                        Log.e("kkkkkkkkkkkk", ".............pausePlayer)........");
                        pausePlayer();
                    } else {
                        Log.e("kkkkkkkkkkkk", "...............startPlayer.......");
                        startPlayer();
                    }
                    Log.e("kkkkkkkkkkkk", ".................player.getPlayWhenReady()........"
                            + VideoPlayActivity.this.player.getPlayWhenReady());
                }
            });
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            progressBar.setVisibility(View.INVISIBLE);
            Log.e("kkkkkkkkkkkkkkk", "..6666.....STATE_READY......");
        } else if (playbackState == Player.STATE_ENDED) {
            pausePlayer();
            playbackEnded = true;
            Log.e("kkkkkkkkkkkkkkk", ".......final_current_position...");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            player.stop(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.create_Video) {
            // For example, assetName abc gives tempDir/abc.zip, so the folder checked is
            // tempDir/abc, the same folder UnzipTask deletes when extraction fails.
            File file = new File(resolveZipPath().replace(".zip", ""));
            Log.e("kkkkkkkkkkkkkkkkkkk", "......................makeFilename()......." + file.getPath());
            Log.e("kkkkkkkkkkkkkkkkkkk", "...........exists...........exists()......." + file.exists());
            if (!file.exists()) {
                String zip = video.zip;
                this.downloadDialog = new Dialog(this);
                this.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.downloadDialog.setContentView(R.layout.download_video_layout);
                // Both cancel paths are disabled, so the dialog can only close through
                // close_download, a failed download or UnzipTask.
                this.downloadDialog.setCanceledOnTouchOutside(false);
                this.downloadDialog.setCancelable(false);
                this.downloadProgress = (RoundedHorizontalProgressBar) this.downloadDialog.findViewById(R.id.downloading_progress);
                this.titleText = (TextView) this.downloadDialog.findViewById(R.id.text_title);
                this.closeDownloadText = (TextView) this.downloadDialog.findViewById(R.id.close_download);
                this.progressText = (TextView) this.downloadDialog.findViewById(R.id.progress_text);
                this.downloadDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.titleText.setText(video.title);
                // The URL travels as the execute argument that doInBackground opens. execute runs
                // onPreExecute on this thread, which shows the dialog before the listeners below
                // are attached.
                this.downloadTask = new DownloadTask(this, zip);
                this.downloadTask.execute(zip);
                Log.e("kkkkkkkkkkkkk", "..........onPreExecute..........");
                this.downloadDialog.setOnCancelListener(new VideoPlayCancelListener(this));
                this.closeDownloadText.setOnClickListener(new VideoPlayCancelButtonListener(this, this.downloadDialog));
                return;
            }
            openMakerActivity();
        } else if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * Removes the downloaded archive after it has been used. A missing file is ignored, and a
     * failed delete is only printed. Each message calls resolveZipPath again, which reassigns
     * zipFile every time.
     */
    public void deleteZipFile() {
        File file = new File(resolveZipPath());
        if (file.exists()) {
            if (file.delete()) {
                System.out.println("file Deleted :" + resolveZipPath());
                return;
            }
            System.out.println("file not Deleted :" + resolveZipPath());
        }
    }

    /**
     * Deletes the zip first, even when the folder already existed, then passes the item as Gson
     * JSON under video_object with fromBackground set to false.
     */
    public final void openMakerActivity() {
        deleteZipFile();
        Intent intent = new Intent(this, VideoMakerActivity.class);
        intent.putExtra("fromBackground", false);
        intent.putExtra("video_object", new Gson().toJson(video));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_video);
        // tempDir must be set before initPlayer and resolveZipPath run, because both build paths
        // from it.
        MainActivity.tempDir = new File(MainActivity.mainPath + File.separator + ".temp");
        AppUtils.initAds(this);
        videoView = findViewById(R.id.videoview);
        instance = this;
        // A missing extra leaves video null, and initPlayer then builds no player.
        video = (GalleryResponse.VideoItem) getIntent().getSerializableExtra("video");
        createVideoText = (TextView) findViewById(R.id.create_Video);
        playPauseButton = (ImageView) findViewById(R.id.imageview_play);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        backButton = (ImageView) findViewById(R.id.back);
        createVideoText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        tempLayout = findViewById(R.id.lytTemp);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        // The banner is requested only when there is an active connection; otherwise the bottom
        // layout is hidden instead.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            nativeBannerAd = new NativeBannerAd(this, SplashScreenActivity.fbNativeBannerId);
            nativeBannerAd.setAdListener(new VideoPlayFbAdListener(this));
            nativeBannerAd.loadAd();
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
        }

        // Called last so that every view it touches is already bound.
        initPlayer();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        pausePlayer();
        if (player != null) {
            player.release();
        }
        // A newer preview screen may have taken the static instance over already.
        if (instance == this) {
            instance = null;
        }
        Log.e("kkkkkkkkkkkkkk", "..............onDestroy............");
    }


    @Override
    public void onStart() {
        super.onStart();
        if (player != null) {
            startPlayer();
        }
    }

    /**
     * Resumes playback and hides the overlay play button. The pause icon is set while the button
     * stays hidden.
     */
    public final void startPlayer() {
        Log.e("kkkkkkkkkkkkkk", "...........path.........." + "startPlayer" + "..........." + playPauseButton);
        if (player != null) {
            playPauseButton.setVisibility(View.GONE);
            playPauseButton.setImageResource(R.drawable.ic_pause_new);
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pausePlayer();
    }

    /**
     * Pauses playback and shows the play icon over the video. Like startPlayer, it does nothing
     * before a player exists, which is why the onStop and onDestroy calls are harmless without
     * one.
     */
    public final void pausePlayer() {
        Log.e("kkkkkkkkkkkkkk", "...........path.........." + "pausePlayer" + "..........." + playPauseButton);
        if (player != null) {
            playPauseButton.setImageResource(R.drawable.ic_play_new);
            playPauseButton.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }
}
