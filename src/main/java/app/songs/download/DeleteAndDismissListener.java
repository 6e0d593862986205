/*
 * Handles the close button of the download dialog. It cancels the adapter's current download task,
 * deletes any file already at the song's download path, whether partial or complete, and then
 * cancels the dialog. Cancelling the dialog also runs any cancel listener set on it.
 */
package app.songs.download;

import android.app.Dialog;
import android.view.View;

import app.net.model.GalleryResponse;

import java.io.File;

public class DeleteAndDismissListener implements View.OnClickListener {

    public final StatusCategoryFragment.SongAdapter adapter;
    public final GalleryResponse.VideoItem song;
    public final Dialog dialog;

    public DeleteAndDismissListener(StatusCategoryFragment.SongAdapter adapter, GalleryResponse.VideoItem song, Dialog dialog) {
        this.adapter = adapter;
        this.song= song;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        adapter.downloadTask.cancel(true);
        File file = new File(adapter.getDownloadPath(song));
        if (file.exists()) {
            if (file.delete()) {
                System.out.println("file Deleted :" + adapter.getDownloadPath(song));
            } else {
                System.out.println("file not Deleted :" + adapter.getDownloadPath(song));
            }
        }
        dialog.cancel();
    }
}
