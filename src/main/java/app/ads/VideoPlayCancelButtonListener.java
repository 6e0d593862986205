/*
 * Cancel button handler for a dialog on the video play screen: it cancels the activity's
 * downloadTask with interruption allowed, deletes the zip file through the activity, and then
 * cancels the dialog.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;

public class VideoPlayCancelButtonListener implements View.OnClickListener {
    public final VideoPlayActivity activity;
    public final Dialog dialog;

    public VideoPlayCancelButtonListener(VideoPlayActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.downloadTask.cancel(true);
        this.activity.deleteZipFile();
        this.dialog.cancel();
    }
}
