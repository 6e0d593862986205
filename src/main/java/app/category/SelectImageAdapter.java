/*
 * Shows a strip of the image slots in the gallery picker and highlights the selected one. The
 * selection is kept in the static selectedPosition, which the constructor sets and
 * SelectImageClickListener overwrites before calling notifyDataSetChanged, so every bound row
 * redraws its background. Rows are hidden for text slots that have a label and for slots with
 * neither label nor title.
 */
package app.category;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

import app.net.model.ParsedJsonData;

public class SelectImageAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every instance and SelectImageClickListener share it; creating a new adapter
     * resets it through the constructor.
     */
    public static int selectedPosition = 0;
    public Context context;

    public ArrayList<ParsedJsonData> images;

    public SelectImageAdapter(Context context, ArrayList<ParsedJsonData> images, int selectedPosition) {
        this.context = context;
        this.images = images;
        // Writes the static field through this, so the value applies to every instance.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.img_item_selected, viewGroup, false);
        SelectImageViewHolder holder = new SelectImageViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectImageViewHolder holder1 = (SelectImageViewHolder) holder;
        Log.e("kkkkkkkkkkkkkk", ".........onBindViewHolder........getImagePath........." + images.get(position).title);

        // With label null, untitled rows are hidden and titled rows show the default drawable.
        // With label set, image slots load it and text slots are hidden. A recycled row is shown
        // again first.
        holder1.mainLayout.setVisibility(View.VISIBLE);
        if (images.get(position).label == null) {
            if (images.get(position).title == null) {
                holder1.mainLayout.setVisibility(View.GONE);
            } else {
                holder1.imageView.setImageResource(R.drawable.img);
            }
        } else {
            Log.e("kkkkkkkkkkkkkk", ".........onBindViewHolder..11111......." + images.get(position).label);
            if (!images.get(position).name.contains("text")) {

                Glide.with(context)
                        .load(images.get(position).label)
                        .into(holder1.imageView);

            } else {
                holder1.mainLayout.setVisibility(View.GONE);
            }
        }

        // The holder is passed so the listener can read the row's adapter position at tap time,
        // not only the bound one.
        holder1.imageView.setOnClickListener(new SelectImageClickListener(this, position, holder1));

        // Set on each bind, so a recycled row loses the highlight when it no longer matches.
        // Example: after a tap on row 2, every row is rebound and only row 2 gets selected_img.
        if (selectedPosition == position) {
            holder1.rootLayout.setBackgroundResource(R.drawable.selected_img);
        } else {
            holder1.rootLayout.setBackgroundResource(R.drawable.unselected_img);
        }

    }

    public class SelectImageViewHolder extends RecyclerView.ViewHolder {
        public TextView tabLabel;
        public ImageView imageView, deleteButton;
        public RelativeLayout addImageLayout, rootLayout, mainLayout;

        public SelectImageViewHolder(View itemView) {
            super(itemView);
            tabLabel = itemView.findViewById(R.id.tv_tab);
            imageView = itemView.findViewById(R.id.imageItem);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            addImageLayout = itemView.findViewById(R.id.add_image);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.layoutRoot);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_rel);
        }
    }
}
