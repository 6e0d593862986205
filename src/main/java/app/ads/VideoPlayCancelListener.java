/*
 * Dialog cancel listener for the video play screen that requests cancellation of the activity's
 * downloadTask, allowing interruption, whenever the dialog is cancelled.
 */
package app.ads;

import android.content.DialogInterface;

import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;

public class VideoPlayCancelListener implements DialogInterface.OnCancelListener {
    public final VideoPlayActivity activity;

    public VideoPlayCancelListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.activity.downloadTask.cancel(true);
    }
}
