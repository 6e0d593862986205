/*
 * Cancels the AlertDialog when its No button is pressed; the adapter passed in is not kept.
 */
package app.category;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(DownloadAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
