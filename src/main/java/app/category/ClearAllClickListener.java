/*
 * Handles the Yes button of the clear-list dialog. It removes every video entry from the adapter,
 * deletes each one's file or directory from storage, then refreshes the list and shows a toast.
 */
package app.category;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class ClearAllClickListener implements DialogInterface.OnClickListener {
    public final DownloadAdapter adapter;

    public ClearAllClickListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Walks from the last index down, so removing entry i never shifts the entries still to be
        // visited.
        for (int i = adapter.videos.size() - 1; i >= 0; i--) {
            File file = new File(adapter.videos.get(i).nextUrl);
            Log.e("kkkkkkkkkkk", ".............file.video..............." + file.getPath());
            adapter.videos.remove(i);
            DownloadAdapter.deleteRecursively(file);
            adapter.notifyItemRangeRemoved(i, 1);
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.context, "All video deleted successfully", Toast.LENGTH_SHORT).show();
    }
}
