/*
 * Cancel handler: stops, resets and releases the dialog's player before dismissing, so this player
 * object can't be started again afterwards.
 */
package app.allevex;

import android.view.View;

public class StopClickListener implements View.OnClickListener {

    public final app.allevex.TrimAudioDialog dialog;


    public StopClickListener(app.allevex.TrimAudioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.mediaPlayer.stop();
        dialog.mediaPlayer.reset();
        dialog.mediaPlayer.release();
        dialog.dismiss();
    }
}
