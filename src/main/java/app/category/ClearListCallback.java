/*
 * Shows a confirmation dialog when its handler delivers a message whose what is 1. Yes clears
 * every video through ClearAllClickListener, and No cancels the dialog.
 */
package app.category;

import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

public class ClearListCallback implements Handler.Callback {
    public final DownloadAdapter adapter;

    public ClearListCallback(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // The message's what is reset to 0 before the dialog is built.
            msg.what = 0;
            DownloadAdapter downloadAdapter = adapter;
            AlertDialog.Builder builder = new AlertDialog.Builder(downloadAdapter.context);
            builder.setTitle("Delete!");
            // This second setTitle replaces the first, so the dialog shows only this title.
            builder.setTitle("Are you sure you want to clear list?");
            builder.setMessage("Click yes to delete all videos!");
            builder.setCancelable(false);
            ClearAllClickListener clearAllListener = new ClearAllClickListener(downloadAdapter);
            builder.setPositiveButton("Yes", clearAllListener);
            DialogCancelListener cancelListener = new DialogCancelListener(downloadAdapter);
            builder.setNegativeButton("No", cancelListener);
            builder.create().show();
        }
        // Returns false in every case, so the Handler also passes the message on to its own
        // handleMessage.
        return false;
    }
}
