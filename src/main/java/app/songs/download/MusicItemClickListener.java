/*
 * Handles a tap on one row of the local music list. The track's duration is checked against
 * LocalMusicFragment.minDuration, and the tap either opens a TrimAudioDialog for that track or
 * shows a toast. The position is fixed when the row is bound, but the track is read from the
 * adapter's list at click time. The new dialog is stored on the owning fragment so that its
 * onPause can stop the player.
 */
package app.songs.download;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.allevex.TrimAudioDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MusicItemClickListener implements View.OnClickListener {
    public final LocalMusicFragment.MusicListAdapter adapter;
    public final int position;

    public MusicItemClickListener(LocalMusicFragment.MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.e("kkkkkkkkkkkkkkkk", "kkkkk....All_status_array.get(i).getlongDuration()......" + adapter.songs.get(position).longDuration);
        Log.e("kkkkkkkkkkkkkkkk", "kkkkk....duration...." + LocalMusicFragment.minDuration);
        Log.e("kkkkkkkkkkkkkkkk", "kkkkk....seconds...." + TimeUnit.SECONDS.toMillis(LocalMusicFragment.minDuration));

        // A track exactly as long as minDuration is accepted. minDuration is in seconds and the
        // track's duration in milliseconds.
        if (adapter.songs.get(position).longDuration >= TimeUnit.SECONDS.toMillis(LocalMusicFragment.minDuration)) {
            // The dialog's title is the file name alone; for example, "/sdcard/Music/a.mp3" gives
            // "a.mp3".
            String name = new File(adapter.songs.get(position).query).getName();
            LocalMusicFragment fragment = adapter.getFragment();
            // The duration is passed in milliseconds and minDuration in seconds, exactly as they
            // are compared above.
            fragment.previewDialog = new TrimAudioDialog(LocalMusicFragment.activity, name, adapter.songs.get(position).query, adapter.songs.get(position).longDuration, LocalMusicFragment.minDuration);
            fragment.previewDialog.show();
        } else
            Toast.makeText(adapter.context, "please select song atleast " + LocalMusicFragment.minDuration + " durations...", Toast.LENGTH_SHORT).show();
    }

}
