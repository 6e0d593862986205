/*
 * Opens an album when its row is tapped. It records the folder in the activity's static
 * selectedFolder and titles the action bar with the folder's name. It then installs a fresh
 * three-column ImageAdapter over the static photoList and fills the grid, either with all images
 * or with a background scan of that one folder. Every piece of state it touches is a field of
 * GalleryPhoto_Activity.
 */
package app.gallery;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrovia.photovideostatusmaker.gallerypicker.GalleryPhoto_Activity;

import java.io.File;

public class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    /**
     * Position from bind time, used as an index into GalleryPhoto_Activity.albumList, so that
     * list must match the adapter's order.
     */
    public final int position;

    public AlbumClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until the adapter's listener is set, and the cast below requires that
        // listener to be the GalleryPhoto_Activity.
        if (this.adapter.listener != null) {
            GalleryPhoto_Activity activity = (GalleryPhoto_Activity) this.adapter.listener;
            String folderPath = GalleryPhoto_Activity.albumList.get(this.position).title;
            GalleryPhoto_Activity.selectedFolder = folderPath;
            activity.getSupportActionBar().setTitle(new File(folderPath).getName());
            GalleryPhoto_Activity.photoAdapter = new ImageAdapter(activity, GalleryPhoto_Activity.photoList);
            GalleryPhoto_Activity.photoAdapter.listener = activity;
            // Three columns match ImageAdapter, which sizes each cell to a third of the screen
            // width.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 3);
            activity.photoRecyclerView.setLayoutManager(gridLayoutManager);
            activity.photoRecyclerView.setAdapter(GalleryPhoto_Activity.photoAdapter);
            activity.photoRecyclerView.setVisibility(View.VISIBLE);
            Log.e("kkkkkkkkkkkk", ".............Foldername.........." + GalleryPhoto_Activity.selectedFolder);
            // The storage root lists every image; any other folder is scanned in the background
            if (GalleryPhoto_Activity.selectedFolder.equals(Environment.getExternalStorageDirectory().toString())) {
                activity.loadAllImages(activity);
            } else {
                activity.new AlbumPhotoTask(folderPath).execute();
            }
        }
    }
}
