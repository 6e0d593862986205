/*
 * Sends every click on its view to CropImageActivity.onCropTabClick with that view, so that
 * activity handler works as a listener.
 */
package app.imagecrop;

import android.view.View;

import com.lanrovia.photovideostatusmaker.CropImage.CropImageActivity;

public final class CropSecondClickListener implements View.OnClickListener {

    public final CropImageActivity activity;


    public CropSecondClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onCropTabClick(view);
    }
}
