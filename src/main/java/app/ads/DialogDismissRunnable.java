package app.ads;

import app.common.AppUtils;
import android.app.ProgressDialog;
import android.util.Log;

public final class DialogDismissRunnable implements Runnable {
    public final ProgressDialog dialog;

    public DialogDismissRunnable(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        // A null or already hidden dialog is tolerated, and show is called on
        // AppUtils.fbInterstitial in either case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Log.e("f--","showt");
        AppUtils.fbInterstitial.show();
    }
}
