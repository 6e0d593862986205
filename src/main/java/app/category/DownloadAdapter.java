/*
 * Lists saved videos in a RecyclerView, one card per GalleryResponse entry, showing previousUrl as
 * the name and loading nextUrl as the thumbnail with Glide. Each bind wires the row's delete,
 * share and preview views to listener objects that hold this adapter and the bound position. Those
 * listeners read and change the shared videos, context and deleteDialog fields. The static
 * deleteRecursively helper removes files for both single and clear-all deletes and adds their
 * sizes to bytesDeleted.
 */
package app.category;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrovia.photovideostatusmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.net.model.GalleryResponse;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the confirmation dialog currently open; DeleteDialogClickListener sets it, and the
     * cancel and confirm listeners dismiss it.
     */
    public Dialog deleteDialog;
    public Context context;
    /**
     * The listeners use this list directly and remove entries from it; previousUrl is shown as the
     * name and nextUrl is treated as a file path.
     */
    public ArrayList<GalleryResponse> videos;
    /**
     * Static running total shared by all instances; deleteRecursively adds each deleted file's
     * length, and nothing here resets it.
     */
    public static long bytesDeleted = 0;

    public DownloadAdapter(Context context, ArrayList<GalleryResponse> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_video_item, parent, false);
        DownloadViewHolder holder = new DownloadViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DownloadViewHolder holder1 = (DownloadViewHolder) holder;

        Random rand = new Random();
        holder1.nameText.setText(videos.get(position).previousUrl);
        Glide.with(context)
                .load(videos.get(position).nextUrl)
                .into(holder1.thumbnail);

        // The position is captured at bind time; after a removal, the listeners call
        // notifyDataSetChanged so rows are rebound with current positions.
        holder1.deleteButton.setOnClickListener(new DeleteDialogClickListener(this,position));

        holder1.moreButton.setOnClickListener(new ShareClickListener(this,position));
        holder1.cardView.setOnClickListener(new PreviewClickListener(this,position));

        Handler handler = new Handler(new ClearListCallback(this));
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, moreButton, deleteButton;
        public TextView nameText;
        public ConstraintLayout thumbLayout;
        public CardView cardView;

        public DownloadViewHolder(final View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumb);
            nameText = itemView.findViewById(R.id.name);
            cardView = itemView.findViewById(R.id.cv_video_list);
            moreButton = itemView.findViewById(R.id.more);
            deleteButton = itemView.findViewById(R.id.delete);
            thumbLayout = itemView.findViewById(R.id.clThumb);
        }
    }

    // Deletes the file or directory tree, counting the removed bytes; returns whether the top-level delete succeeded.
    public static boolean deleteRecursively(File file) {
        boolean deleted = false;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();

                if ((files != null) && (files.length > 0)) {
                    for (File child : files) {
                        // Children go first because File.delete fails on a non-empty directory;
                        // each call counts its own file's bytes.
                        deleteRecursively(child);
                    }
                }
            }
            // The size is read before delete, because File.length returns 0 once the file no
            // longer exists.
            bytesDeleted += file.length();
            deleted = file.delete();
        }
        return deleted;
    }

}
