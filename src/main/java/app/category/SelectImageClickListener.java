/*
 * Moves the picker's selection to the tapped row and redraws the whole strip.
 */
package app.category;

import android.view.View;

import com.lanrovia.photovideostatusmaker.gallerypicker.GalleryPhoto_Activity;

public class SelectImageClickListener implements View.OnClickListener {
    public final SelectImageAdapter adapter;
    public final int position;
    public final SelectImageAdapter.SelectImageViewHolder holder;

    public SelectImageClickListener(SelectImageAdapter adapter, int position, SelectImageAdapter.SelectImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SelectImageAdapter.selectedPosition = position;
        // Uses the holder's live adapter position, which can differ from the bound position if
        // items moved; GalleryPhoto_Activity.instance must already be set.
        GalleryPhoto_Activity.instance.selectedImagePosition = holder.getAdapterPosition();
        adapter.notifyDataSetChanged();
    }
}
