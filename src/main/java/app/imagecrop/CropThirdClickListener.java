/*
 * Sends every click on its view to CropImageActivity.onNoCropTabClick with that view, so that
 * activity handler works as a listener.
 */
package app.imagecrop;

import android.view.View;

import com.lanrovia.photovideostatusmaker.CropImage.CropImageActivity;

public final class CropThirdClickListener implements View.OnClickListener {

    public final CropImageActivity activity;


    public CropThirdClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onNoCropTabClick(view);
    }
}
