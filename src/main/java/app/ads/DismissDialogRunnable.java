/*
 * Dismisses the given progress dialog when it is non-null and showing, then shows the shared
 * Google interstitial from AppUtils whatever the dialog's state was.
 */
package app.ads;

import app.common.AppUtils;
import android.app.ProgressDialog;

public final class DismissDialogRunnable implements Runnable {
    public final ProgressDialog dialog;

    public DismissDialogRunnable(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        AppUtils.googleInterstitial.show();
    }
}
