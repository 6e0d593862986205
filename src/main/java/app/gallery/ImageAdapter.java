/*
 * Shows photo records as square thumbnails in a grid. Every cell is a third of the screen width,
 * measured once in the constructor, and each bound item gets its own ImageClickListener. The
 * context must be an Activity, because the constructor casts it, and clicks do nothing until the
 * listener field is set.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    public int columnWidth;
    public Context context;
    public SelectionCallback listener;
    public ArrayList<ItemRecord> images;

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout rootLayout;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageItem);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.layoutRoot);
        }
    }

    public ImageAdapter(Context context, ArrayList<ItemRecord> list) {
        // This empty list is replaced at once by the passed list, which the adapter then shares
        // with the caller.
        this.images = new ArrayList<>();
        this.columnWidth = 0;
        this.context = context;
        this.images = list;
        Activity activity = (Activity) context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division drops the remainder, e.g. a 1080-pixel-wide screen gives 360-pixel
        // cells.
        this.columnWidth = displayMetrics.widthPixels / 3;
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        // The layout params are edited in place on every bind, so recycled rows keep the square
        // size.
        imageViewHolder.rootLayout.getLayoutParams().height = this.columnWidth;
        imageViewHolder.imageView.getLayoutParams().width = this.columnWidth;
        imageViewHolder.imageView.getLayoutParams().height = this.columnWidth;
        // The path is passed to Glide as a string, which Glide resolves as a file path or URI.
        ItemRecord imageModel = (ItemRecord) this.images.get(i);
        ((RequestBuilder) Glide.with(this.context).load(imageModel.path).placeholder(R.drawable.ic_image)).into(imageViewHolder.imageView);
        Log.e("llll.....","............imageModel.getImageCount().." + imageModel.index);

        // The listener holds the record itself, not the position, so it targets the same item
        // after the list changes.
        imageViewHolder.itemView.setOnClickListener(new ImageClickListener(this, imageModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.img_row_list_album, viewGroup, false));
    }
}
