/*
 * Screen that previews a video template, lets the user swap its images, texts and music, and
 * renders the result with ffmpeg. onCreate derives the template folder from the item's zip name
 * and starts a background task that reads python.json from the temp folder into pythonJson,
 * parsedItems and textsArray. startExport later turns those, the chosen audio and a watermark PNG
 * into one ffmpeg argument list, which runFfmpeg passes to FFmpegCmd.exec. Progress callbacks
 * drive the circular progress view, and on success ExportFinishRunnable points outputPath at the
 * exported file and then either opens PreviewShareActivity or replays that file. The visibility of
 * exportLayout marks an export in progress, and hasChanges, exportComplete and shouldOpenPreview
 * decide what taps on the video and the export button do. The ExoPlayer is built in onStart and
 * released in onStop, so pause and resume calls rely on onStart having run.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import Jni.FFmpegCmd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppUtils;
import app.category.ImageListAdapter;
import app.download.DownloadListener;
import app.download.logging.FFmpegArgs;
import app.download.logging.LoggingDownloadListener;
import app.net.model.JsonPair;
import app.net.model.ParsedJsonData;
import app.net.model.GalleryResponse;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanrovia.photovideostatusmaker.R;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoMakerActivity extends AppCompatActivity {

    /**
     * Static export overlay. Every handler treats VISIBLE as an export in progress, and while it
     * shows, the export, music and back buttons lead only to the cancel dialog.
     */
    public static LinearLayout exportLayout;
    /**
     * Static mirror of textsArray, reassigned whenever the template loads or text edits come back
     * with request code 5.
     */
    public static JSONArray textsJson;
    /**
     * Running total of the bytes seen by deleteRecursively, across every instance; nothing in this
     * class resets it.
     */
    public static long deletedBytes;
    public static VideoMakerActivity currentActivity;
    /**
     * Both currentActivity and instance are set to this in onCreate; instance is the context
     * passed to getTempDirectory while startExport builds paths.
     */
    public static VideoMakerActivity instance;
    /**
     * Template length in whole seconds, read from the video.duration string of python.json;
     * runFfmpeg uses it only for logged values.
     */
    public long durationSeconds;
    /**
     * Parsed python.json. PythonJsonLoadTask writes it on a worker thread and startExport reads
     * it; it is null until loading finishes and after a parse failure.
     */
    public JSONObject pythonJson;
    public String pythonJsonPath;
    /**
     * File the player loops: first the template's output.mp4 in the temp folder, then the latest
     * exported video once ExportFinishRunnable has run.
     */
    public String outputPath;
    public ProgressBar loadingBar;
    /**
     * Created in setupPlayer and released in onStop; it is null before the first onStart.
     */
    public SimpleExoPlayer exoPlayer;
    public CircularProgressView exportProgressView;
    public TextView changeMusicButton;
    public String folderName;
    public Animation shakeAnimation;
    public TextView previewText;
    public GalleryResponse.VideoItem videoItem;
    /**
     * Text entries of the template. The load task gives each one a default replaced_value and date
     * fields, and replaceTokens reads replace_key and replaced_value from them.
     */
    public JSONArray textsArray;
    /**
     * Passed to ffmpeg as -ss before the audio input, and only when it is not empty.
     */
    public String audioStart;
    /**
     * Empty means the template keeps its own audio: startExport then uses the r arguments and
     * copies the audio stream instead of adding an audio input.
     */
    public String audioPath;
    public String fileName;
    /**
     * Target file of the current or latest export in the main directory; it is empty until the
     * first export.
     */
    public String exportedPath;
    public ImageListAdapter imageAdapter;
    public RecyclerView imageRecyclerView;
    /**
     * Filled by startExport from static_inputs and never cleared, so it grows by one entry per
     * static input on each export.
     */
    public ArrayList<JsonPair> staticInputs;
    /**
     * The same list instance the adapter received in onCreate, which is why onPostExecute can add
     * to it and notify. A request code 0 result replaces it with a new list and a new adapter.
     */
    public ArrayList<ParsedJsonData> parsedItems;
    public AdView bannerAdView;
    /**
     * Set when an export finishes while the activity is paused, so that onResume can open the
     * preview instead.
     */
    public boolean isPendingPreview;
    /**
     * False from onPause until onResume; the finish runnable checks it before starting any
     * navigation or new player.
     */
    public boolean isResumed;
    /**
     * Posted 500 ms after ffmpeg reports success.
     */
    public Runnable exportFinishRunnable;
    public LinearLayout bannerContainer;
    public ImageView playImage;
    /**
     * Created in the constructor, so it runs posted work on the thread that built the activity,
     * which is the main thread.
     */
    public Handler handler;
    /**
     * background_video.mp4 in the template folder; only its duration is read, to give ffmpeg the
     * total length.
     */
    public String inputVideoPath;
    public Dialog exportDialog;
    public Dialog exitDialog;
    /**
     * True after an edit screen returns changes. The video tap then starts an export instead of
     * toggling playback, and onResume keeps playback paused. Cleared when an export succeeds.
     */
    public boolean hasChanges;
    /**
     * True when the export button started the export, so the finished video opens in
     * PreviewShareActivity; image edits set it to false, so the result then replays in place.
     */
    public boolean shouldOpenPreview;
    public ImageView backButton;
    public TextView exportButton;
    public int exportProgress;


    /**
     * Empty strings here mean that nothing has been chosen yet; startExport and
     * showCancelExportDialog compare or test these paths before use.
     */
    public VideoMakerActivity() {
        audioStart = "";
        audioPath = "";
        fileName = "";
        parsedItems = new ArrayList<>();
        isPendingPreview = false;
        isResumed = true;
        exportFinishRunnable = new ExportFinishRunnable();
        handler = new Handler();
        outputPath = "";
        pythonJsonPath = "";
        folderName = "";
        exportedPath = "";
        staticInputs = new ArrayList<>();
        hasChanges = false;
        shouldOpenPreview = false;
        exportComplete = false;
    }

    public PlayerView playerView;
    public LinearLayout videoParent;
    /**
     * True once ffmpeg succeeds, so the export button opens the preview without rendering again;
     * every edit result resets it.
     */
    public boolean exportComplete;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_making);
        AppUtils.showInterstitial(this);

        // Also rebuilt by getTempDirectory on each call, so later paths always use the current
        // mainPath.
        MainActivity.tempDir = new File(MainActivity.mainPath + File.separator + ".temp");

        AppUtils.initAds(this);
        currentActivity = this;
        FrameLayout frameLayout = findViewById(R.id.ad_bottom);

        // The banner is attached only when a network is connected; otherwise the whole ad_bottom
        // frame is hidden.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            isConnected = true;
        }
        if (isConnected) {
            LinearLayout google_banner = (LinearLayout) findViewById(R.id.google_banner);
            bannerContainer = (LinearLayout) findViewById(R.id.google_banner);

            // The ad unit id and size are both set before loadAd, which the ads library requires.
            bannerAdView = new AdView(this);
            bannerContainer.setVisibility(View.VISIBLE);
            bannerAdView.setAdUnitId(SplashScreenActivity.googleBannerId);
            google_banner.addView(bannerAdView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            bannerAdView.setAdSize(AdSize.BANNER);

            bannerAdView.loadAd(adRequest);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        this.previewText = findViewById(R.id.preview_text);
        playImage = findViewById(R.id.imageview_play);
        videoParent = findViewById(R.id.ll_video_parent);

        playerView = findViewById(R.id.exo_player_video_detail);

        loadingBar = findViewById(R.id.progressBar_exoplayer);

        exportProgressView = findViewById(R.id.cp_export_progress);

        imageRecyclerView = findViewById(R.id.rv_image_list);
        backButton = findViewById(R.id.ib_back);
        exportButton = findViewById(R.id.btn_export_video);

        exportLayout = findViewById(R.id.rl_export_video);

        changeMusicButton = findViewById(R.id.change_music);
        instance = this;

        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        // The template item arrives as JSON in the video_object extra. The code below dereferences
        // videoItem without a check, so the screen needs this extra.
        if (getIntent().getExtras() != null) {
            videoItem = new Gson().fromJson(getIntent().getStringExtra("video_object"), GalleryResponse.VideoItem.class);
        }
        Bundle create_video_popup = new Bundle();
        create_video_popup.putString("screen_name", "Create Video Screen");
        create_video_popup.putString("full_text", "Create video using custom images screen opened");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // With unsaved edits a tap renders a new video, but only when no export overlay is
        // showing; without edits the tap toggles play and pause.
        videoParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hasChanges==true){
                    Log.e("kkkkkkkkkkkk", "................initializePlayer............."
                            + exportedPath);
                    if (exportLayout.getVisibility() == View.GONE) {
                        Bundle video_preview = new Bundle();
                        video_preview.putString("video_id", String.valueOf(videoItem.videoCategoryNumber));
                        video_preview.putString("video_name", videoItem.title);
                        beginExport();
                    }
                }else {
                    // getPlayWhenReady reflects the last play or pause request, not whether frames
                    // are being shown.
                    if (exoPlayer.getPlayWhenReady()) {
                        pausePlayback();
                    } else {
                        resumePlayback();
                    }
                }
            }
        });
        // Returning false lets the touch reach other views as well; each touch hides the player
        // controls and shakes the overlay.
        exportLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                playerView.hideController();
                exportLayout.startAnimation(shakeAnimation);
                return false;
            }
        });
        // Three cases in order: a running export opens the cancel dialog, a finished export opens
        // the preview, and otherwise a new export starts and is marked to open the preview when
        // done.
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exportLayout.getVisibility() == View.VISIBLE) {
                    showCancelExportDialog();
                } else if (exportComplete) {
                    openPreviewActivity();
                } else {
                    shouldOpenPreview = true;
                    Bundle export_video = new Bundle();
                    export_video.putString("video_id", String.valueOf(videoItem.videoCategoryNumber));
                    export_video.putString("video_name", videoItem.title);
                    beginExport();
                }
            }
        });
        // folderName is the last path segment of the zip name without its extension, e.g.
        // a/b/love_01.zip gives love_01.zip, then love_01. If the first dot of the segment is its
        // first character, or it has no dot, folderName stays empty.
        String zip = this.videoItem.zip;
        String substring = zip.substring(zip.lastIndexOf('/') + 1);
        if (substring.indexOf(".") > 0) {
            this.folderName = substring.substring(0, substring.lastIndexOf("."));
        }

        imageAdapter = new ImageListAdapter(this, parsedItems, videoItem);
        this.imageRecyclerView.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.imageRecyclerView.setAdapter(this.imageAdapter);


        // These paths depend on folderName, so it is computed first; the load task runs
        // asynchronously and fills parsedItems later.
        pythonJsonPath = getTempDirectory(this) + folderName + File.separator + "python.json";
        new PythonJsonLoadTask(this, this, this, this).execute(pythonJsonPath);
        this.outputPath = getTempDirectory(this) + folderName + File.separator + "output.mp4";
        // The vido_text1 drawable is decoded and saved under the watermark_image name; startExport
        // adds that file as an ffmpeg input.
        final Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.vido_text1);
        Log.e("TAG", "decodeResource: " + decodeResource);
        if (decodeResource != null) {
            // Write the watermark image into the temp folder so ffmpeg can use it as an input
            File file = new File(new File(getTempDirectory(instance)), getString(R.string.watermark_image));
            // Deleting first means each onCreate writes a fresh copy. A failed write is only
            // logged, and startExport still refers to this path.
            if (file.exists()) {
                file.delete();
            }
            Log.e("TAG", "decodeResource::: " + file.getPath());
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument 100 has no effect.
                decodeResource.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("TAG", "saveImageToGallery: the path of bmp is " + file.getAbsolutePath());
            Log.e("TAG", "onCreate: " + file.getPath());
            file.getPath();
        }
        // During an export the music button only offers cancel. Otherwise MusicActivity opens with
        // the template duration, and its result comes back as request code 11.
        this.changeMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoMakerActivity.exportLayout.getVisibility() == View.VISIBLE) {
                    showCancelExportDialog();
                } else {
                    Intent intent = new Intent(VideoMakerActivity.this, MusicActivity.class);
                    GalleryResponse.VideoItem video = videoItem;
                    if (video != null) {
                        intent.putExtra("duration", video.duration);
                    }
                    VideoMakerActivity.this.startActivityForResult(intent, 11);
                }
            }
        });
        // runFfmpeg reads this path only during an export, well after onCreate has set it.
        this.inputVideoPath =
                getTempDirectory(this) + folderName + File.separator + "background_video.mp4";

        Log.e("kkkkkkkkkkk", "..............inputVideoPath............" + inputVideoPath);
    }

    /**
     * Confirmation shown during an export. OK deletes whatever exists at exportedPath, including a
     * partly written file, and finishes the activity; Cancel only dismisses. Back and touches
     * outside do not close the dialog, so one of its two buttons must be used.
     */
    public void showCancelExportDialog() {
        this.exportDialog = new Dialog(this);
        this.exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exportDialog.setContentView(R.layout.disconnect_dialog);
        this.exportDialog.setCanceledOnTouchOutside(false);
        this.exportDialog.setCancelable(false);
        TextView textView = (TextView) this.exportDialog.findViewById(R.id.ad_cancel);
        TextView textView2 = (TextView) this.exportDialog.findViewById(R.id.ad_ok);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoMakerActivity.this.exportDialog.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first export exportedPath is empty, which names no file, so nothing
                // is deleted.
                if (VideoMakerActivity.this.exportedPath != null) {
                    File file = new File(VideoMakerActivity.this.exportedPath);
                    Log.e("kkkkkkkkkkk", ".............file.getPath()............."
                            + file.getPath());
                    Log.e("kkkkkkkkkkk", "...............file.exists()..........." + file.exists());
                    if (file.exists()) {
                        VideoMakerActivity.this.deleteRecursively(file);
                    }
                }
                VideoMakerActivity.this.exportDialog.dismiss();
                VideoMakerActivity.this.finish();
            }
        });
        this.exportDialog.show();
    }

    /**
     * Runs the prepared arguments through FFmpegCmd.exec, with the listener wrapped in
     * LoggingDownloadListener. Callbacks may arrive off the UI thread, so each one reaches views
     * through runOnUiThread, a main-looper handler or the main-thread handler field.
     */
    public void runFfmpeg(FFmpegArgs args) {
        // These three conversions of durationSeconds are used only by the log lines below.
        final long seconds = TimeUnit.SECONDS.toMillis(durationSeconds);

        final long l = TimeUnit.SECONDS.toMicros(durationSeconds);
        long seconds2 = TimeUnit.SECONDS.toNanos(durationSeconds);
        Log.e("kkkkkkkkkkkkk", "..............seconds........." + seconds);
        Log.e("kkkkkkkkkkkkk", "..............seconds1........." + l);
        Log.e("kkkkkkkkkkkkk", "..............seconds2........." + seconds2);
        Log.e("kkkkkkkkkkkkk", ".............str.............." + this.inputVideoPath);
        long j = 0;
        // Total duration of the background video in microseconds, used by ffmpeg for progress
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // A missing file or unreadable metadata throws before release, so the catch releases
            // the retriever instead.
            mediaMetadataRetriever.setDataSource(this.inputVideoPath);
            // In milliseconds. If reading fails, j stays 0 and that value is what ffmpeg receives.
            long parseLong = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            mediaMetadataRetriever.release();
            Log.e("kkkkkkkkkkkkkk", "..........dur...odur......." + parseLong);
            // Example: a 15000 ms background video gives j = 15,000,000 microseconds.
            j = TimeUnit.MILLISECONDS.toMicros(parseLong);
        } catch (Exception unused) {
            // A missing video or duration releases the retriever here.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
        }
        Log.e("kkkkkkkkkkkkk", "..............duration........." + j);
        Log.e("kkkkkkk", "fire_Command: " + j + " :::: " + this.inputVideoPath);
        DownloadListener listener = new DownloadListener() {

            @Override
            public void onProgress(float fraction) {
                Log.e("====", "onProgress ffffff++ " + fraction);
                // fraction runs from 0 to 1; e.g. 0.42 becomes 42.0, and the view receives 42
                // after the int cast, with no animation.
                final float percent = fraction * 100.0F;
                VideoMakerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoMakerActivity.this.exportProgressView.setProgress((int) percent, false);
                    }
                });
                Log.e("====", "onProgress ++ " + percent);
            }

            @Override
            public void onFailure() {
                Log.e("====", "onFailure");
                // A handler bound to the main looper lets the toast be shown, the overlay hidden and
                // the progress reset from whatever thread reports the failure.
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        Toast.makeText(VideoMakerActivity.this, "fail", Toast.LENGTH_SHORT).show();
                        // Hiding the overlay ends the export state for every button;
                        // exportComplete stays false, so the next press renders again.
                        exportLayout.setVisibility(View.GONE);
                        exportProgress = 0;
                        exportProgressView.setProgress(0, false);
                    }
                }.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess() {
                Log.e("====", "onSuccess");
                // exportComplete is set at once, but the overlay stays up until
                // exportFinishRunnable runs 500 ms later on the main thread.
                exportComplete = true;
                // Scanning registers the new mp4 with the media store so that gallery apps can
                // list it.
                MediaScannerConnection.scanFile(VideoMakerActivity.this.getApplicationContext(), new String[]{new File(VideoMakerActivity.this.exportedPath).getAbsolutePath()}, new String[]{"video/mp4"}, null);
                VideoMakerActivity.this.handler.postDelayed(VideoMakerActivity.this.exportFinishRunnable, 500);
                // Clearing hasChanges makes the next tap on the video toggle playback instead of
                // starting another export.
                VideoMakerActivity.this.hasChanges = false;
            }
        };
        Log.e("kkkkkkkkkkkkkkkk", "..........execCmd.. j ::: " + j);
        FFmpegCmd.exec(args.toArray(new String[args.size()]), j, new LoggingDownloadListener(listener));
    }

    /**
     * Builds a new SimpleExoPlayer for outputPath, starts it at once and loops it forever. Called
     * from onStart and after an export that finishes in place; onStop releases it, so pause and
     * resume calls rely on this having run since the last onStop.
     */
    public final void setupPlayer() {
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(
                new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
        this.playerView.setPlayer(this.exoPlayer);
        this.playImage.setVisibility(View.INVISIBLE);
        this.previewText.setVisibility(View.INVISIBLE);
        Log.e("kkkkkkkkkkkkkkkk", "...............outputVideoFilePath............."
                + this.outputPath);
        // ExtractorMediaSource reads the local file directly; the two nulls mean the source has no
        // event handler and no listener.
        this.exoPlayer.prepare(new ExtractorMediaSource(Uri.parse(this.outputPath),
                new DefaultDataSourceFactory(this,
                        Util.getUserAgent(this, "MyVideoMakerApplication")),
                new DefaultExtractorsFactory(), null, null));
        this.exoPlayer.setPlayWhenReady(true);
        this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        this.playerView.hideController();
        // Only the buffering state is used; the other callbacks exist because the interface
        // requires them and are left empty.
        Player.EventListener eventListener = new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Show the loading spinner only while buffering
                VideoMakerActivity.this.loadingBar.setVisibility(
                        playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }
            @Override
            public void onSeekProcessed() {

            }
            @Override
            public void onLoadingChanged(boolean isLoading) {

            }
            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }
        };
        this.exoPlayer.addListener(eventListener);
    }

    /**
     * Three edit screens report back: code 0 for the image list, 11 for music and 5 for texts.
     * Each copies the changes flag from the result and clears exportComplete, so the next export
     * press renders again; refreshAfterChange pauses playback when changes came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The edited image list comes back through SharedPreferences under "list" as JSON, not
        // through the intent.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Gson builds an ArrayList for a List type, so the cast to ArrayList holds for the
            // stored JSON.
            this.parsedItems = (ArrayList) new Gson().fromJson(defaultSharedPreferences.getString("list", ""), new TypeToken<List<ParsedJsonData>>() {
            }.getType());
            this.hasChanges = intent.getBooleanExtra("changes", false);
            shouldOpenPreview = false;
            refreshAfterChange();
            Log.e("kkkkkkkkkkk", "............isChanges................" + hasChanges);
            exportComplete = false;
            // A new adapter is needed because parsedItems now refers to a different list from the
            // one the old adapter holds.
            imageAdapter = new ImageListAdapter(this, parsedItems, videoItem);
            imageRecyclerView.setLayoutManager(
                    new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            imageRecyclerView.setAdapter(imageAdapter);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            String stringExtra = intent.getStringExtra("audiopath");
            // A result without audiopath keeps the previously chosen track.
            if (stringExtra != null) {
                audioPath = stringExtra;
            }
            hasChanges = intent.getBooleanExtra("changes", false);
            exportComplete = false;
            refreshAfterChange();
            Log.e("kkkkkkkkkkkkkk", ".........compareString..........." + audioPath);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            String stringExtra2 = intent.getStringExtra("TextValues");
            boolean booleanExtra = intent.getBooleanExtra("IsTextPicker", false);
            try {
                // If TextValues is not valid JSON, the old arrays stay and only the stack trace is
                // printed; otherwise the instance and static copies are updated together.
                this.textsArray = new JSONArray(intent.getStringExtra("TextValues"));
                textsJson = this.textsArray;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hasChanges = intent.getBooleanExtra("changes", false);
            exportComplete = false;
            refreshAfterChange();
            Log.e("kkkkkkkkkkkkkk", ".........string..........." + stringExtra2);
            Log.e("kkkkkkkkkkkkkk", ".........bool..........." + booleanExtra);
        }
    }

    /**
     * Pauses playback, resets the progress and shows the export overlay, then builds and starts
     * the command in startExport on this same thread; from here on the overlay marks the export in
     * progress for the buttons and the back key.
     */
    public void beginExport() {
        pausePlayback();
        playImage.setVisibility(View.INVISIBLE);
        previewText.setVisibility(View.INVISIBLE);
        playerView.hideController();
        exportProgressView.setProgress(0, false);
        exportProgressView.invalidate();
        exportLayout.setVisibility(View.VISIBLE);
        new Dialog(this).requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        startExport();
    }

    // Builds the ffmpeg argument list from the template json and the user's inputs, then runs it
    public final void startExport() {
        // Only an earlier export under the external storage root is deleted, so re-exporting
        // replaces the previous file; the initial empty path is skipped.
        if (exportedPath != null && exportedPath.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            File file = new File(exportedPath);
            if (file.exists()) {
                deleteRecursively(file);
            }
        }
        // Name made from the template folder and the current time, e.g. folder love_01 at 123456
        // ms gives MyVideo_love_01_123456.mp4.
        fileName = "MyVideo_" + folderName + "_" + System.currentTimeMillis() + ".mp4";
        this.exportedPath = getMainDirectory() + fileName;
        new File(exportedPath);
        Log.e("kkkkkkkkkkk", "................pythonJsonObject......." + pythonJson);
        // ffmpeg depends on argument order. Sections are appended as: e, per-image inputs, static
        // inputs, watermark, optional audio, m, r or i, n, g, c, o when audio is set, d, s, audio
        // copy when it is not, flags, output.
        FFmpegArgs args = new FFmpegArgs();
        args.add("ffmpeg");
        // A missing key or a null pythonJson throws inside this block; the arguments collected up
        // to that point are still passed to runFfmpeg below.
        try {
            JSONArray jSONArray = pythonJson.getJSONArray("e");
            if (jSONArray.length() != 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    args.add(fixPlaceholders(jSONArray.getString(i)));
                }
            }
            for (int i2 = 0; i2 < parsedItems.size(); i2++) {
                // The single text entry added by the load task is skipped by its name. Each image
                // adds its items strings, then its label when set or else its title, then its
                // extras strings.
                if (!parsedItems.get(i2).name.equals("text")) {
                    if (parsedItems.get(i2).items.length() != 0) {
                        for (int i4 = 0; i4 < parsedItems.get(i2).items.length(); i4++) {
                            args.add(fixPlaceholders(parsedItems.get(i2).items.getString(i4)));
                        }
                    }
                    ParsedJsonData item = parsedItems.get(i2);
                    args.add(item.label == null ? item.title : item.label);
                    if (parsedItems.get(i2).extras.length() != 0) {
                        for (int i5 = 0; i5 < parsedItems.get(i2).extras.length(); i5++) {
                            args.add(fixPlaceholders(parsedItems.get(i2).extras.getString(i5)));
                        }
                    }
                }
            }
            // Each static input is rebuilt from JSON with its path in the template folder. get(i6)
            // reads by position from the start of staticInputs, which is not cleared between
            // exports.
            JSONArray jSONArray2 = pythonJson.getJSONArray("static_inputs");
            for (int i6 = 0; i6 < jSONArray2.length(); i6++) {
                JSONObject jSONObject = jSONArray2.getJSONObject(i6);
                String string = jSONObject.getString("name");
                staticInputs.add(new JsonPair(string, getTempDirectory(instance) + folderName
                        + File.separator + jSONObject.getString("name"),
                        jSONObject.getJSONArray("prefix"), jSONObject.getJSONArray("postfix")));
                if (staticInputs.get(i6).first.length() != 0) {
                    for (int i7 = 0; i7 < staticInputs.get(i6).first.length(); i7++) {
                        args.add(fixPlaceholders(staticInputs.get(i6).first.getString(i7)));
                    }
                }
                args.add(staticInputs.get(i6).label);
                if (staticInputs.get(i6).second.length() != 0) {
                    for (int i8 = 0; i8 < staticInputs.get(i6).second.length(); i8++) {
                        args.add(fixPlaceholders(staticInputs.get(i6).second.getString(i8)));
                    }
                }
            }
            // The watermark PNG written in onCreate is always an input, added after the template's
            // images and static inputs.
            args.add("-i");
            args.add(getTempDirectory(instance) + getString(R.string.watermark_image));

            StringBuilder str9 = new StringBuilder();
            str9.append(".....222...compareString......222.....");
            str9.append(audioPath);
            Log.e("kkkkkkkkkkkkkk", str9.toString());
            StringBuilder str10 = new StringBuilder();
            str10.append(".....444...compareString......444.....");
            str10.append(audioStart);
            Log.e("kkkkkkkkkkkkkk", str10.toString());
            // With -ss placed before -i, ffmpeg seeks within the audio input itself, so the music
            // starts at audioStart.
            if (!audioPath.equals("")) {
                if (!audioStart.equals("")) {
                    StringBuilder str12 = new StringBuilder();
                    str12.append(".....333...compareStr......333.....");
                    str12.append(audioStart);
                    Log.e("kkkkkkkkkkkkkk", str12.toString());
                    args.add("-ss");
                    args.add(audioStart);
                }
                args.add("-i");
                args.add(audioPath);
                StringBuilder str13 = new StringBuilder();
                str13.append(".....111...compareString......111.....");
                str13.append(audioPath);
                Log.e("kkkkkkkkkkkkkk", str13.toString());
            }

            JSONArray jSONArray6 = pythonJson.getJSONArray("m");
            if (jSONArray6.length() != 0) {
                for (int i13 = 0; i13 < jSONArray6.length(); i13++) {
                    args.add(fixPlaceholders(jSONArray6.getString(i13)));
                }
            }
            // Without chosen audio the r arguments are used, and with audio the i arguments; only
            // these two sections go through replaceTokens, so only they receive text values and
            // the folder path.
            if (audioPath.equals("")) {
                JSONArray jSONArray7 = pythonJson.getJSONArray("r");
                if (jSONArray7.length() != 0) {
                    for (int i14 = 0; i14 < jSONArray7.length(); i14++) {
                        StringBuilder str15 = new StringBuilder();
                        str15.append(".....222...compareStringjSONArray4.getString(i9).");
                        str15.append(jSONArray7.getString(i14));
                        Log.e("kkkkkkkkkkkkkk", str15.toString());
                        args.add(replaceTokens(jSONArray7.getString(i14)));
                        StringBuilder str16 = new StringBuilder();
                        str16.append(".....222...compareString......222.....");
                        str16.append(audioPath);
                        Log.e("kkkkkkkkkkkkkk", str16.toString());
                    }
                }
            } else {
                JSONArray jSONArray8 = pythonJson.getJSONArray("i");
                if (jSONArray8.length() != 0) {
                    for (int i15 = 0; i15 < jSONArray8.length(); i15++) {
                        args.add(replaceTokens(jSONArray8.getString(i15)));
                    }
                }
            }
            JSONArray jSONArray9 = pythonJson.getJSONArray("n");
            if (jSONArray9.length() != 0) {
                for (int i16 = 0; i16 < jSONArray9.length(); i16++) {
                    args.add(fixPlaceholders(jSONArray9.getString(i16)));
                }
            }
            JSONArray jSONArray10 = pythonJson.getJSONArray("g");
            if (jSONArray10.length() != 0) {
                for (int i17 = 0; i17 < jSONArray10.length(); i17++) {
                    args.add(fixPlaceholders(jSONArray10.getString(i17)));
                }
            }
            JSONArray jSONArray11 = pythonJson.getJSONArray("c");
            if (jSONArray11.length() != 0) {
                for (int i18 = 0; i18 < jSONArray11.length(); i18++) {
                    args.add(fixPlaceholders(jSONArray11.getString(i18)));
                }
            }
            // The o arguments are added only when a user audio input exists.
            if (!audioPath.equals("")) {
                JSONArray jSONArray12 = pythonJson.getJSONArray("o");
                if (jSONArray12.length() != 0) {
                    for (int i19 = 0; i19 < jSONArray12.length(); i19++) {
                        args.add(fixPlaceholders(jSONArray12.getString(i19)));
                    }
                }
            }
            JSONArray jSONArray13 = pythonJson.getJSONArray("d");
            if (jSONArray13.length() != 0) {
                for (int i20 = 0; i20 < jSONArray13.length(); i20++) {
                    args.add(fixPlaceholders(jSONArray13.getString(i20)));
                }
            }
            JSONArray jSONArray14 = pythonJson.getJSONArray("s");
            if (jSONArray14.length() != 0) {
                for (int i21 = 0; i21 < jSONArray14.length(); i21++) {
                    args.add(fixPlaceholders(jSONArray14.getString(i21)));
                }
            }
            // Without chosen audio, the audio stream is copied as it is rather than re-encoded.
            if (audioPath.equals("")) {
                args.add("-c:a");
                args.add("copy");
            }
            // The output path must come last, because ffmpeg treats the final argument as the
            // output file.
            args.add("-flags");
            args.add("+global_header");
            args.add(this.exportedPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("====", args.toString());
        try {
            runFfmpeg(args);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Pauses playback only when changes came back; otherwise the player is left as it is.
     */
    public void refreshAfterChange() {
        if (this.hasChanges) {
            pausePlayback();
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. It returns only the
     * top-level delete result, which is false when the file is absent; a child that fails to
     * delete makes its parent's delete fail too.
     */
    public boolean deleteRecursively(File file) {
        boolean z = false;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    // Each call counts its own file's length.
                    for (File file2 : listFiles) {
                        deleteRecursively(file2);
                    }
                }
                deletedBytes += file.length();
                z = file.delete();
            } else {
                deletedBytes += file.length();
                z = file.delete();
            }
        }
        return z;
    }

    /**
     * Reads videoItem again only if onCreate did not, then always builds a new player, since
     * onStop released the previous one.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.videoItem == null && getIntent().getExtras() != null) {
            this.videoItem = new Gson().fromJson(getIntent().getStringExtra("video_object"), GalleryResponse.VideoItem.class);

            // Here folderName is taken from the whole zip string up to its last dot, without first
            // cutting it to the last path segment as onCreate does.
            if (this.videoItem.zip.indexOf(".") > 0) {
                String zip = this.videoItem.zip;
                this.folderName = zip.substring(0, zip.lastIndexOf("."));
            }
            this.outputPath = getTempDirectory(this) + folderName + File.separator + "output.mp4";
        }
        setupPlayer();
    }

    /**
     * Joins the lines and drops their line breaks, which JSON parsing tolerates. Any read error is
     * logged and gives an empty string, which the JSONObject constructor then rejects.
     */
    public String readFileContent(String filePath) {
        String str = "";
        try (FileInputStream fis = new FileInputStream(new File(filePath));
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {

            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            str = sb.toString();
        } catch (Exception e) {
            Log.e("FileException>>>>", Log.getStackTraceString(e));
        }
        return str;
    }

    /**
     * Shows the play icon and the preview label and stops playback; exoPlayer must exist, which
     * holds between onStart and onStop.
     */
    public void pausePlayback() {
        playImage.setImageResource(R.drawable.ic_play_new);
        playImage.setVisibility(View.VISIBLE);
        previewText.setVisibility(View.VISIBLE);
        this.exoPlayer.setPlayWhenReady(false);
        this.exoPlayer.getPlaybackState();
    }

    /**
     * Hides the icon and label and resumes playback; the icon is switched to pause while it is
     * hidden.
     */
    public void resumePlayback() {
        playImage.setVisibility(View.INVISIBLE);
        previewText.setVisibility(View.INVISIBLE);
        playImage.setImageResource(R.drawable.ic_pause_new);
        this.exoPlayer.setPlayWhenReady(true);
        this.exoPlayer.getPlaybackState();
    }

    /**
     * Releases the current player; a new one is made only by the next setupPlayer call.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.exoPlayer.release();
    }

    public class ExportFinishRunnable implements Runnable {
        /**
         * Runs on the main thread after a successful export: it clears the overlay and progress,
         * then switches outputPath to the exported file.
         */
        @Override
        public void run() {
            exportLayout.setVisibility(View.GONE);
            exportProgress = 0;
            exportProgressView.setProgress(0, false);
            // Removing the runnable also drops any copies of it still queued on the handler.
            handler.removeCallbacks(exportFinishRunnable);
            // From here on, setupPlayer plays the exported file instead of the template preview,
            // also when the activity is paused now and onStart builds the player later.
            outputPath = exportedPath;
            // Set before the isResumed check, so that if the activity is paused the remaining work
            // falls to onResume.
            isPendingPreview = true;
            if (isResumed) {
                isPendingPreview = false;

                Log.e("kkkkkkkkkkkk", "................isCraftingDisDoneone............."
                        + shouldOpenPreview);
                Log.e("kkkkkkkkkkkk", "................videoDestinationPath............."
                        + exportedPath);
                // An export started by the export button shows a toast and opens the preview; one
                // started by tapping the video rebuilds the player to loop the new file.
                if (shouldOpenPreview) {
                    Toast.makeText(VideoMakerActivity.this, "Video Saved successfully.", Toast.LENGTH_SHORT).show();
                    Log.e("kkkkkkkkkkkk", "................initializePlayer............."
                            + exportedPath);


                    if (shouldOpenPreview) {
                        openPreviewActivity();
                    }
                } else {
                    setupPlayer();
                }
            }
        }
    }

    /**
     * Passes the exported path and file name, the template item serialized again as JSON, and
     * finishornot 0 to PreviewShareActivity; this activity stays on the back stack.
     */
    public void openPreviewActivity() {
        Intent intent = new Intent(this, PreviewShareActivity.class);
        intent.putExtra("filePath", exportedPath);
        intent.putExtra("fileName", fileName);

        Gson objGson = new Gson();
        String json = objGson.toJson(videoItem);
        intent.putExtra("video_object", json);
        intent.putExtra("finishornot",0);
        startActivity(intent);
    }

    // Loads the template's python.json and collects its image inputs and text entries
    public class PythonJsonLoadTask extends AsyncTask<String, Void, String> {
        /**
         * The items read off the main thread; onPostExecute hands them to parsedItems, which the
         * adapter shows.
         */
        public ArrayList<ParsedJsonData> found = new ArrayList<>();

        /**
         * All four arguments are ignored; the task uses the enclosing activity's fields directly.
         */
        public PythonJsonLoadTask(VideoMakerActivity videoMakerActivity, VideoMakerActivity videoMakerActivity2, final VideoMakerActivity videoMakerActivity3, VideoMakerActivity videoMakerActivity4) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * params[0] is the python.json path. Parsing goes through images, then video.duration,
         * then texts; images read before a failure stay in found. The return value is always null,
         * because results travel through fields.
         */
        @Override
        public String doInBackground(String... params) {
            try {
                pythonJson = new JSONObject(readFileContent(params[0]));
                Log.e("kkkkkkkkkkk", ".........3333.......pythonJsonObject......."
                        + pythonJson.toString());
                JSONArray jSONArray = pythonJson.getJSONArray("images");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    String string = jSONObject.getString("name");
                    int i2 = jSONObject.getInt("w");
                    int i4 = jSONObject.getInt("h");
                    StringBuilder str1 = new StringBuilder();
                    str1.append("................string...............");
                    str1.append(string);
                    Log.e("kkkkkkkkkkkkkkk", str1.toString());
                    StringBuilder str2 = new StringBuilder();
                    str2.append("................i2i2i2...............");
                    str2.append(i2);
                    Log.e("kkkkkkkkkkkkkkk", str2.toString());
                    StringBuilder str3 = new StringBuilder();
                    str3.append(".........i3.......i3...............");
                    str3.append(i4);
                    Log.e("kkkkkkkkkkkkkkk", str3.toString());
                    StringBuilder str4 = new StringBuilder();
                    str4.append("................prefix.............");
                    str4.append(jSONObject.getJSONArray("prefix"));
                    Log.e("kkkkkkkkkkkkkkk", str4.toString());
                    StringBuilder str5 = new StringBuilder();
                    str5.append("...............jSONObject.getJSONArray(\"postfix\")..........");
                    str5.append(jSONObject.getJSONArray("postfix"));
                    Log.e("kkkkkkkkkkkkkkk", str5.toString());
                    StringBuilder str6 = new StringBuilder();
                    str6.append("..............zipname.............");
                    str6.append(getTempDirectory(VideoMakerActivity.this));
                    str6.append(folderName);
                    str6.append(File.separator);
                    str6.append(jSONObject.getString("name"));
                    Log.e("kkkkkkkkkkkkkkk", str6.toString());
                    StringBuilder str7 = new StringBuilder();
                    str7.append("................string...............");
                    str7.append(string);
                    Log.e("kkkkkkkkkkkkkkk", str7.toString());


                    // Each image gets its file path in the template folder, e.g.
                    // .temp/love_01/img1.png, plus its raw prefix and postfix arrays.
                    found.add(new ParsedJsonData(string, i2, i4,
                            getTempDirectory(VideoMakerActivity.this) + folderName + File.separator
                                    + jSONObject.getString("name"),
                            jSONObject.getJSONArray("prefix"), jSONObject.getJSONArray("postfix")));

                }
                // The duration is stored as a string and parsed as whole seconds; a value such as
                // 15.5 throws and ends the load.
                durationSeconds = Long.parseLong(pythonJson.getJSONObject("video").getString("duration"));
                textsArray = pythonJson.getJSONArray("texts");

                textsJson = textsArray;
                Log.e("kkkkkkkkkkkkkkk", "................text_json..............." + textsJson);
                // One text entry goes last in found and holds the texts array; startExport skips
                // it by the name text.
                if (textsArray != null && textsArray.length() > 0) {
                    found.add(new ParsedJsonData("text", textsArray, textsArray));
                    for (int i13 = 0; i13 < textsArray.length(); i13++) {
                        // Defaults for the fields the text editor fills in. Until an edit arrives,
                        // replaceTokens swaps each replace_key for an empty string.
                        textsArray.getJSONObject(i13).put("replaced_value", "");
                        textsArray.getJSONObject(i13).put("date", 0);
                        textsArray.getJSONObject(i13).put("month", 0);
                        textsArray.getJSONObject(i13).put("year", 0);
                        textsArray.getJSONObject(i13).put("hour", 0);
                        textsArray.getJSONObject(i13).put("minutes", 0);
                    }
                }
            } catch (Exception e) {
                // A template that does not parse whole is not exported: startExport then fails.
                pythonJson = null;
                Log.e("pythonJson>>>", Log.getStackTraceString(e));
            }
            return null;
        }

        /**
         * Runs on the main thread, so changing the adapter's list and notifying it here is
         * allowed; the items go into whatever list parsedItems refers to at that moment.
         */
        @Override
        public void onPostExecute(String str) {
            parsedItems.addAll(found);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores the context's files directory and rebuilds MainActivity.tempDir as mainPath/.temp on
     * each call, creating missing parents. The result ends with a separator, so callers append
     * folderName and file names directly.
     */
    public String getTempDirectory(Context context) {
        context.getFilesDir().getAbsolutePath();
        MainActivity.tempDir = new File(MainActivity.mainPath + File.separator + ".temp");

        if (!MainActivity.tempDir.exists()) {
            MainActivity.tempDir.mkdirs();
        }
        return MainActivity.tempDir.getAbsolutePath() + File.separator;
    }

    /**
     * Expands the template's short tokens into ffmpeg filter names, e.g. {pythonf}=t=in becomes
     * fade=t=in; text and folder tokens are left unchanged.
     */
    public final String fixPlaceholders(String str) {
        Log.e("watermark", "................str.............." + str);
        return str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
    }

    /**
     * mkdir creates only the last level, so the parent of mainPath must already exist; the
     * trailing separator lets callers append the file name directly.
     */
    public final String getMainDirectory() {
        File file = new File(MainActivity.mainPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    // Like fixPlaceholders, but also substitutes the user's text values and the template folder path
    public final String replaceTokens(String str) {
        // The same token expansion as for the other sections, except fade, which the return line
        // handles.
        String str5;
        str5 = str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom");
        if (textsArray != null) {
            // Each text entry is applied in turn, so every replace_key becomes its current
            // replaced_value; an entry missing either key is logged and skipped.
            for (int i = 0; i < textsArray.length(); i++) {
                try {
                    JSONObject jSONObject = textsArray.getJSONObject(i);
                    String folderPath =
                            getTempDirectory(VideoMakerActivity.this) + folderName + File.separator;
                    str5 = str5.replace(jSONObject.getString("replace_key"),
                            jSONObject.getString("replaced_value"))
                            .replace("{folder_path}", folderPath);
                    Log.e("kkkkkkkkkkkkk", "..............replace........." + str5);
                } catch (JSONException e) {
                    Log.e("textJson>>>", Log.getStackTraceString(e));
                }
            }
        }
        // The folder path is replaced here too, for templates with no texts.
        return str5.replace("{pythonf}", "fade").replace("{folder_path}", getTempDirectory(VideoMakerActivity.this) + folderName + File.separator);
    }

    /**
     * Playback pauses whenever the screen leaves the foreground, and isResumed false makes the
     * finish runnable leave its work to onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        this.isResumed = false;
    }

    /**
     * With edits pending the preview stays paused; otherwise playback resumes, using the player
     * that onStart created.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("kkkkkkkkkk", "................isChanges........" + this.hasChanges);
        if (this.hasChanges) {
            pausePlayback();
        } else {
            resumePlayback();
        }
        this.isResumed = true;
        // An export that finished while paused opens the preview now, but only if the export
        // button started it.
        if (this.isPendingPreview) {
            this.isPendingPreview = false;
            if (this.shouldOpenPreview) {
                openPreviewActivity();
            }
        }
    }

    /**
     * The player is released here and rebuilt by setupPlayer in the next onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.exoPlayer.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * During an export, back offers only the cancel dialog. Otherwise a confirmation using the
     * same layout asks before finishing, and deletes no file.
     */
    @Override
    public void onBackPressed() {
        if (exportLayout.getVisibility() == View.VISIBLE) {
            getSystemService(INPUT_METHOD_SERVICE);
            showCancelExportDialog();
            return;
        }
        final Dialog dialog = new Dialog(this);
        this.exitDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exitDialog.setContentView(R.layout.disconnect_dialog);
        this.exitDialog.setCanceledOnTouchOutside(false);
        this.exitDialog.setCancelable(false);
        TextView textView = (TextView) this.exitDialog.findViewById(R.id.ad_cancel);
        TextView textView2 = (TextView) this.exitDialog.findViewById(R.id.ad_ok);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoMakerActivity.this.exitDialog.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                VideoMakerActivity.this.finish();
            }
        });
        this.exitDialog.show();
    }
}
