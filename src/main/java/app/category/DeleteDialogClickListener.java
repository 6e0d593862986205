/*
 * Builds and shows the custom delete confirmation dialog for one download row. The dialog is
 * stored in the adapter's shared deleteDialog field so that CancelDialogClickListener and
 * DeleteConfirmClickListener can dismiss it. Its OK view carries the row position on to the
 * delete.
 */
package app.category;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanrovia.photovideostatusmaker.R;

public class DeleteDialogClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int position;

    public DeleteDialogClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DownloadAdapter downloadAdapter = adapter;
        int position = this.position;
        // Each tap replaces the adapter's deleteDialog, so the listeners dismiss only the most
        // recently built dialog.
        downloadAdapter.deleteDialog = new Dialog(downloadAdapter.context);

        downloadAdapter.deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadAdapter.deleteDialog.setContentView(R.layout.disconnect_dialog);
        downloadAdapter.deleteDialog.setCanceledOnTouchOutside(false);
        // With both flags off, the dialog closes only through its two buttons, not by back press
        // or an outside touch.
        downloadAdapter.deleteDialog.setCancelable(false);

        TextView dialogTitleTxt = (TextView) downloadAdapter.deleteDialog.findViewById(R.id.dialog_title);
        TextView dialogTitle = (TextView) downloadAdapter.deleteDialog.findViewById(R.id.tiltle);
        TextView adCancel = (TextView) downloadAdapter.deleteDialog.findViewById(R.id.ad_cancel);
        TextView adOk = (TextView) downloadAdapter.deleteDialog.findViewById(R.id.ad_ok);

        dialogTitle.setText("Delete");
        dialogTitleTxt.setText("Are you sure you want to delete?");

        adCancel.setOnClickListener(new CancelDialogClickListener(downloadAdapter));
        // The bind-time position is handed on, so the confirm removes the entry that was at that
        // index when the row was bound.
        adOk.setOnClickListener(new DeleteConfirmClickListener(downloadAdapter, position));

        downloadAdapter.deleteDialog.show();
    }
}
