/*
 * Routes a click on any view it is set on to MusicActivity.onBackPressed, so the click acts like
 * the back key.
 */
package app.ads;

import android.view.View;

import com.lanrovia.photovideostatusmaker.Activity.MusicActivity;

public class MusicBackClickListener implements View.OnClickListener {
    public final MusicActivity activity;

    public MusicBackClickListener(MusicActivity musicActivity) {
        this.activity = musicActivity;
    }
    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
