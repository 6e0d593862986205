/*
 * Closes the adapter's current delete confirmation dialog when its cancel view is tapped, leaving
 * the video list untouched.
 */
package app.category;

import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;

    public CancelDialogClickListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteDialog.dismiss();
    }
}
