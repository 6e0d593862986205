/*
 * Click handler that passes any click on its view to the owning activity's onBackPressed, so the
 * view acts like the system back button.
 */
package app.ads;

import android.view.View;

import com.lanrovia.photovideostatusmaker.Activity.ChildItemActivity;

public class ChildItemBackClickListener implements View.OnClickListener {

    public final ChildItemActivity activity;

    public ChildItemBackClickListener(ChildItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
