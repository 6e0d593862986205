package app.ads;

import android.app.ProgressDialog;
import android.util.Log;

public final class DialogDismissRunnable implements Runnable {
    public final ProgressDialog dialog;

    public DialogDismissRunnable(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        // A null or already hidden dialog is tolerated, and show is called on x.d in either case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Log.e("f--","showt");
        c.e.b.c.e.a.x.d.show();
    }
}
