/*
 * Sends every click on its view to CropImageActivity.onBackClick with that view, so that activity
 * handler works as a listener.
 */
package app.imagecrop;

import android.view.View;

import com.lanrovia.photovideostatusmaker.CropImage.CropImageActivity;

public final class CropFourthClickListener implements View.OnClickListener {

    public final CropImageActivity activity;


    public CropFourthClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackClick(view);
    }
}
