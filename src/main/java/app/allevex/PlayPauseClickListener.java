package app.allevex;

import android.util.Log;
import android.view.View;

import com.lanrovia.photovideostatusmaker.R;

/**
 * Toggles preview playback of the chosen range, read from the dialog's static second fields.
 */
public class PlayPauseClickListener implements View.OnClickListener {

    public final app.allevex.TrimAudioDialog dialog;


    public PlayPauseClickListener(app.allevex.TrimAudioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.mediaPlayer.isPlaying()) {
            Log.e("kkkkkkkkkkkkkkkk", ".........ifffffffff........startFromSec.........." + TrimAudioDialog.startFromSec);
            Log.e("kkkkkkkkkkkkkkkk", ".................endAtSec.........." + TrimAudioDialog.endAtSec);
            // The range bounds are in seconds, while seekTo and getCurrentPosition use
            // milliseconds, hence the ×1000.
            dialog.mediaPlayer.seekTo((int) TrimAudioDialog.startFromSec * 1000);
            dialog.mediaPlayer.start();
            dialog.playPauseButton.setImageResource(R.drawable.ic_pause_new);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Polls on a background thread until playback reaches the end second, e.g.
                        // endAtSec 30 waits for position 30000, or until the user pauses.
                        while (dialog.mediaPlayer.isPlaying() && dialog.mediaPlayer.getCurrentPosition() < TrimAudioDialog.endAtSec * 1000) {
                            // Wait till the song
                            // reaches end time
                        }
                        // A pause before the end second leaves the player as the user left it.
                        if (!dialog.mediaPlayer.isPlaying()) {
                            return;
                        }
                        dialog.mediaPlayer.pause();
                        // duration is already in milliseconds: this seeks to the last one.
                        dialog.mediaPlayer.seekTo((int) dialog.duration - 1);
                        dialog.mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Log.e("kkkkkkkkkkkkkkkk", "......elsssssss...........startFromSec.........." + TrimAudioDialog.startFromSec);
            try {
                dialog.mediaPlayer.pause();
                dialog.playPauseButton.setImageResource(R.drawable.ic_play_new);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
}
