/*
 * Shows a song in a dialog where a range seekbar picks a start and end second, previews that
 * window and saves it. onCreate builds the views and wires the listeners, each holding this dialog
 * and reading its public fields when events fire. onStart then swaps in a prepared player that
 * starts playing, and onStop drops the wake lock that onStart took. The chosen window lives in two
 * static fields that the listeners write and read.
 */
package app.allevex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.MusicActivity;
import com.lanrovia.photovideostatusmaker.R;

import java.io.File;
import java.io.IOException;

public class TrimAudioDialog extends Dialog {

    public String songName;
    /**
     * Song length in milliseconds: onCreate divides it by 1000 for the seekbar maximum, and the
     * save listener scales byte offsets by it.
     */
    public long duration;
    public File audioFile;
    public TextView useMusicButton,  cancelButton, titleText;
    public Uri uri;
    public MediaPlayer mediaPlayer;
    /**
     * Window length in seconds: the fixed gap between the seekbar thumbs and the initial end
     * label.
     */
    public int durationTheme;
    public CrystalRangeSeekbar rangeSeekbar;
    public ImageView playPauseButton;
    public TextView startTimeText, endTimeText;
    /**
     * Seconds, static so they are shared by every dialog; nothing in this class resets them, so a
     * new dialog keeps the last values until the seekbar reports.
     */
    public static long startFromSec = 0;
    public static long endAtSec = 0;
    public MusicActivity activity;
    public PowerManager.WakeLock wakeLock;

    public TrimAudioDialog(MusicActivity activity, String name, String uri, long duration, int durationTheme) {
        super(activity);
        this.activity = activity;
        this.uri = Uri.parse(uri);
        this.songName = name;
        this.duration = duration;
        this.durationTheme = durationTheme;
        Log.e("kkkkkkkkkkkkkk", "..................uri............" + this.uri);
        Log.e("kkkkkkkkkkkkkk", "..................songName............" + songName);
        Log.e("kkkkkkkkkkkkkk", "..................dur_theme............" + durationTheme);
        Log.e("kkkkkkkkkkkkkk", "..................duration............" + this.duration);
    }


    /**
     * Reserves an empty output file named "<millis>_" plus fileName in a .trimaudio folder under
     * MainActivity.mainPath, creating the folder if needed, so repeat saves of one song get
     * distinct names. If the folder can't be made, createNewFile throws IOException to the caller.
     */
    public String createTrimmedFile(String fileName) throws IOException {
        String filePath = MainActivity.mainPath + File.separator + ".trimaudio/" + System.currentTimeMillis() + "_" + fileName;
        File trimAudioPath = new File(MainActivity.mainPath + File.separator + ".trimaudio");
        if (!trimAudioPath.exists()) {
            trimAudioPath.mkdirs();
        }
        File file = new File(filePath);
        Log.e("kkkkkkkkkkkkk", "...........file.getPath()............." + file.getPath());
        file.createNewFile();
        return filePath;
    }

    /**
     * Renders milliseconds as mm:ss with seconds truncated and minutes not capped at 59, e.g.
     * 75000 gives 01:15, 3725000 gives 62:05 and 999 gives 00:00.
     */
    public String formatTime(long millis) {
        if (millis == 0) {
            return "00:00";
        }
        String output = "";
        long seconds = millis / 1000;
        long second = seconds % 60;
        long minute = seconds / 60;
        String secondsD = String.valueOf(second);
        String minutesD = String.valueOf(minute);
        if (minute < 10) {
            minutesD = "0" + minute;
        }
        if (second < 10) {
            secondsD = "0" + second;
        }
        output = minutesD + ":" + secondsD;
        return output;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_cut_dialog);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back can't close the dialog; the cancel and use buttons are the ways out, and both
        // release the player first.
        setCancelable(false);
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // Held while the dialog shows: onStart acquires it and onStop releases it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyWakeLock");

        titleText = findViewById(R.id.text_title);
        useMusicButton = findViewById(R.id.use_music);
        rangeSeekbar =  findViewById(R.id.rangeSeekbar);
        playPauseButton = findViewById(R.id.imageViewPlayPause);
        startTimeText = findViewById(R.id.textViewStart);
        endTimeText =  findViewById(R.id.textViewEnd);
        cancelButton = findViewById(R.id.cancel);


        titleText.setText(songName);


        mediaPlayer = new MediaPlayer();
        // The uri string is read as a file path; File.length() gives 0 for a path with no file,
        // and the save listener then copies no bytes.
        audioFile = new File(uri.toString());
        long byteCount = audioFile.length(); // Finds the size of the file


        // The seekbar works in whole seconds, e.g. 185500 ms gives a maximum of 185.
        int min = (int) (duration / 1000);
        rangeSeekbar.setFixGap(durationTheme);
        rangeSeekbar.setMaxValue(min);
        rangeSeekbar.setMinValue(0);
        rangeSeekbar.setLeft(0);
        rangeSeekbar.setRight(12);
        rangeSeekbar.apply();
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        cancelButton.setOnClickListener(new StopClickListener(this));
        useMusicButton.setOnClickListener(new TrimSaveClickListener(this, byteCount));
        // The first end label assumes a window from 0 lasting durationTheme seconds, e.g. 30 shows
        // 00:30.
        endTimeText.setText(formatTime(durationTheme * 1000));
        rangeSeekbar.setOnRangeSeekbarChangeListener(new RangeChangeListener(this));
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new RangeFinalValueListener(this));
    }

    /**
     * WakeLocks count acquires by default, so each acquire here needs the release in onStop to
     * keep the count balanced.
     */
    @Override
    public void onStart() {
        super.onStart();
        wakeLock.acquire();
        // A new player replaces the one made in onCreate, which is released first; the listeners
        // read this field, so they act on this instance.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        MediaPlayer.OnCompletionListener mediaPlayerCompletionListner = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseButton.setImageResource(R.drawable.ic_play_new);
                // startFromSec is in seconds, seekTo expects milliseconds
                mediaPlayer.seekTo((int) startFromSec * 1000);
            }
        };
        mediaPlayer.setOnCompletionListener(mediaPlayerCompletionListner);
        try {
            mediaPlayer.setDataSource(activity, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // A song that can't be played closes the dialog as soon as it shows, with its player
            // released.
            mediaPlayer.release();
            Toast.makeText(activity, "Music Play Failed...", Toast.LENGTH_SHORT).show();
            // Posted, so the dismiss runs after onStart returns rather than inside it.
            new Handler(Looper.getMainLooper()).post(this::dismiss);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wakeLock.release();
    }
}
