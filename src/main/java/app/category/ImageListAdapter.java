/*
 * Shows the slots of the chosen template in the video maker as a RecyclerView of cards built from
 * ParsedJsonData entries. onBindViewHolder chooses the picture and two overlay visibilities from
 * each entry's label, title and name fields. Each card's tap goes to ImageItemClickListener, which
 * reads images, activity and selectedVideo back from this adapter.
 */
package app.category;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

import app.net.model.GalleryResponse;
import app.net.model.ParsedJsonData;

public class ImageListAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the width and height that ImageItemClickListener passes to the gallery picker.
     */
    public GalleryResponse.VideoItem selectedVideo;
    /**
     * ImageItemClickListener serializes this whole list when a non-text slot is tapped.
     */
    public ArrayList<ParsedJsonData> images;
    public VideoMakerActivity activity;

    public ImageListAdapter(VideoMakerActivity activity, ArrayList<ParsedJsonData> images, GalleryResponse.VideoItem selectedVideo) {
        this.activity = activity;

        this.images = images;
        this.selectedVideo = selectedVideo;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_layout_image_list, viewGroup, false);
        ImageViewHolder holder = new ImageViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder holder1 = (ImageViewHolder) holder;

        Log.e("kkkkkkkkkkk", "................imageList.get(i).getImagePath().............." + images.get(i).title);
        Log.e("kkkkkkkkkkk", ".......11.....getName..........." + images.get(i).name);
        Log.e("kkkkkkkkkkk", "............getPrefix..........." + images.get(i).items);
        Log.e("kkkkkkkkkkkkkkk", "......2222222..........text_json..............." + VideoMakerActivity.textsJson);

        // Both overlays start hidden and are set on every bind, so a recycled row never keeps the
        // visibility of its previous item.
        int visibility = View.GONE;
        int visibility1 = View.GONE;

        // Without a label, the add overlay is always shown. A null title also shows the
        // placeholder, the edit-text icon and the edit label, while a non-null title is loaded
        // with Glide.
        if (images.get(i).label == null) {
            if (images.get(i).title == null) {
                holder1.imageView.setImageResource(R.drawable.img);
                holder1.plusIcon.setImageResource(R.drawable.ic_edit_text);
                visibility1 = View.VISIBLE;
            } else {
                Glide.with(activity)
                        .load(images.get(i).title)
                        .into(holder1.imageView);
            }
            visibility = View.VISIBLE;
        } else {
            Log.e("kkkkkkkkkkk", "................imageList.get(i).getSelectedPath().............." + images.get(i).label);
            // With a label set, image slots load the label and keep both overlays hidden; slots
            // whose name contains "text" show the placeholder and both overlays instead.
            if (!images.get(i).name.contains("text")) {
                Glide.with(activity)
                        .load(images.get(i).label)
                        .into(holder1.imageView);
            } else {
                holder1.imageView.setImageResource(R.drawable.img);
                holder1.plusIcon.setImageResource(R.drawable.ic_edit_text);

                visibility = View.VISIBLE;
                visibility1 = View.VISIBLE;
            }
        }

        holder1.addImageLayout.setVisibility(visibility);
        holder1.editTextLabel.setVisibility(visibility1);

        // The listener keeps the bind-time index i, so it refers to this entry until the row is
        // bound again.
        holder1.cardView.setOnClickListener(new ImageItemClickListener(this, i));

    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView plusIcon, imageView;
        public TextView editTextLabel;
        public LinearLayout addImageLayout;
        public CardView cardView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_parent_layout);
            addImageLayout = itemView.findViewById(R.id.add_image);
            plusIcon = itemView.findViewById(R.id.iv_plus);
            imageView = itemView.findViewById(R.id.iv_video_image);
            editTextLabel = itemView.findViewById(R.id.edittext);
        }
    }
}
