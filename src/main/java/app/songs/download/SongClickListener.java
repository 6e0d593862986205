/*
 * Decides what a tap on a song row does. If no file exists at the song's download path and a
 * network is connected, it builds the download dialog and stores it and its widgets on the
 * adapter. It then starts a DownloadTask whose progress and result drive those widgets, and wires
 * the dialog's cancel and close actions to stop that task. With no network it only shows a toast.
 * If the file exists, it opens the trimming dialog when the track lasts at least min_Duration
 * seconds, and shows a toast otherwise.
 */
package app.songs.download;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovia.photovideostatusmaker.R;

import app.allevex.TrimAudioDialog;
import app.net.model.GalleryResponse;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SongClickListener implements View.OnClickListener {


    public final StatusCategoryFragment.SongAdapter adapter;
    /**
     * Captured when the row is bound, and used to index adapter.songs. onBindViewHolder makes a
     * new listener on each bind, so it matches the list that was current at binding.
     */
    public final int position;

    public final StatusCategoryFragment.SongAdapter.SongViewHolder holder;
    public SongClickListener(StatusCategoryFragment.SongAdapter adapter, int position, StatusCategoryFragment.SongAdapter.SongViewHolder holder) {
     this.adapter = adapter;
     this.position = position;
     this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // getDownloadPath also creates the music directory when it is missing, and as a side
        // effect points the adapter's downloadedFile at this path.
        File file = new File(adapter.getDownloadPath(adapter.songs.get(position)));
        Log.e("kkkkkkkkkkkkkk", "...........file.getPath()........file.getPath()............"+file.getPath());
        if (!file.exists()) {
            if(isConnectedToInternet()) {
                GalleryResponse.VideoItem song = adapter.songs.get(position);
                ImageView ic_play = holder.ic_play;
                TextView ic_use = holder.ic_use;
                Dialog dialog = new Dialog(StatusCategoryFragment.musicActivity);
                adapter.downloadDialog = dialog;
                // requestWindowFeature has to run before setContentView. With both cancel routes
                // turned off, back and outside touches do nothing, so the close button is the only
                // way to leave the dialog.
                adapter.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adapter.downloadDialog.setContentView(R.layout.download_video_layout);
                adapter.downloadDialog.setCanceledOnTouchOutside(false);
                adapter.downloadDialog.setCancelable(false);
                adapter.progressBar = (ProgressBar) adapter.downloadDialog.findViewById(R.id.downloading_progress);
                adapter.titleText = (TextView) adapter.downloadDialog.findViewById(R.id.text_title);
                adapter.closeButton = (TextView) adapter.downloadDialog.findViewById(R.id.close_download);
                adapter.progressText = (TextView) adapter.downloadDialog.findViewById(R.id.progress_text);
                adapter.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                adapter.titleText.setText(song.title);
                // Each download gets a new task, and the adapter keeps only the latest one, which
                // both cancel listeners read. The dialog is assigned above because onPreExecute
                // shows adapter.downloadDialog.
                adapter.downloadTask = adapter.new DownloadTask(StatusCategoryFragment.musicActivity, song, ic_play, ic_use);
                // Only spaces are escaped before the URL is parsed, so "a b.mp3" becomes
                // "a%20b.mp3"; other characters pass through unchanged.
                adapter.downloadTask.execute(song.audio.replace(" ", "%20"));
                Log.e("kkkkkkkkkkkkk", ".........dataModel.getAudioUrl()........." + song.audio);
                adapter.downloadDialog.setOnCancelListener(new DownloadCancelListener(adapter));
                adapter.closeButton.setOnClickListener(new DeleteAndDismissListener(adapter, song, dialog));
            }
            else {
                Toast.makeText(adapter.context,"Please Connect to internet...",Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("kkkkkkkkkkkkkkkk", "kkkkk....All_status_array.get(i).getlongDuration()......" + adapter.songs.get(position).audio);
            Log.e("kkkkkkkkkkkkkkkk", "kkkkk....duration...." + StatusCategoryFragment.min_Duration);
            // Despite its name, this holds milliseconds, the unit getDuration returns: a
            // min_Duration of 30 gives 30000.
            long seconds = TimeUnit.SECONDS.toMillis(StatusCategoryFragment.min_Duration);
            Log.e("kkkkkkkkkkkkkkkk", "kkkkk....seconds...." + seconds);

            // getDuration returns 0 for an unreadable file, so such a file fails this check
            // whenever min_Duration is positive.
            if (adapter.getDuration(file)>=seconds) {
                // Stored on the fragment so that onPause can pause and release its player.
                adapter.outer.playerDialog = new TrimAudioDialog(StatusCategoryFragment.musicActivity, file.getName(), file.getPath(), adapter.getDuration(file), StatusCategoryFragment.min_Duration);
                adapter.outer.playerDialog.show();


            } else {
                Toast.makeText(adapter.context, "please select song atleast " + StatusCategoryFragment.min_Duration + " durations...", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * True only when an active network exists and reports itself connected; no server is
     * contacted.
     */
    private boolean isConnectedToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) StatusCategoryFragment.musicActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
