/*
 * Sends every click on its view to CropImageActivity.onDoneClick with that view, so that activity
 * handler works as a listener.
 */
package app.imagecrop;

import android.view.View;

import com.lanrovia.photovideostatusmaker.CropImage.CropImageActivity;

public final class CropFirstClickListener implements View.OnClickListener {

    public final CropImageActivity activity;


    public CropFirstClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onDoneClick(view);
    }
}
