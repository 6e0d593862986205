package app.category;

import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertController;

/**
 * Shows the clear-all confirmation for a message with what == 1. Yes deletes every video through
 * ClearAllClickListener, and No cancels.
 */
public class ClearListCallback implements Handler.Callback {
    public final DownloadAdapter adapter;

    public ClearListCallback(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            msg.what = 0;
            DownloadAdapter downloadAdapter = adapter;
            b.b.k.g_2.a_2 builder = new b.b.k.g_2.a_2(downloadAdapter.context);
            AlertController.b_2 params = builder.a;
            params.f = "Delete!";
            params.f = "Are you sure you want to clear list?";
            params.h = "Click yes to delete all videos!";
            params.m = false;
            ClearAllClickListener clearAllListener = new ClearAllClickListener(downloadAdapter);
            params.i = "Yes";
            params.j = clearAllListener;
            DialogCancelListener cancelListener = new DialogCancelListener(downloadAdapter);
            params.k = "No";
            params.l = cancelListener;
            builder.a().show();
        }
        // Returning false lets the Handler still run its own handleMessage.
        return false;
    }
}
