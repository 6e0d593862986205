/*
 * Cancels the adapter's current download task, interrupting it, whenever the download dialog is
 * cancelled, for example by the close button's dialog.cancel().
 */
package app.songs.download;

import android.content.DialogInterface;

public class DownloadCancelListener implements DialogInterface.OnCancelListener {
    public final StatusCategoryFragment.SongAdapter task;

    public DownloadCancelListener(StatusCategoryFragment.SongAdapter task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.downloadTask.cancel(true);
    }
}
