/*
 * Confirms a single delete: removes the entry at the captured position, deletes its file,
 * refreshes the list and closes the dialog.
 */
package app.category;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class DeleteConfirmClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int position;

    public DeleteConfirmClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("kkkkkkkkkkk", "kk..........pos....." + position);
        // remove returns the entry it took out, and that entry's nextUrl is used as the path to
        // delete.
        File file = new File(adapter.videos.remove(position).nextUrl);
        DownloadAdapter.deleteRecursively(file);
        adapter.notifyItemRangeRemoved(position, 1);
        adapter.notifyDataSetChanged();

        Toast.makeText(adapter.context, "video delete successfully", Toast.LENGTH_SHORT).show();


        // deleteDialog is the dialog that DeleteDialogClickListener built for this row.
        adapter.deleteDialog.dismiss();
    }
}
