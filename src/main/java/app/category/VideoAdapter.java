/*
 * Backs the video gallery grid. Each bind shows a VideoItem's title and thumbnail, sizes the
 * thumbnail from a width computed when view holders are created, and opens VideoPlayActivity on
 * tap through VideoClickListener. Paging adds items with appendVideos, setVideos swaps the shown
 * list, and the filter rebuilds the shown list from fullList.
 */
package app.category;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;
import java.util.Random;

import app.net.model.GalleryResponse;

/**
 * Grid adapter for gallery videos. Each card gets a thumbnail sized from itemWidth and a border
 * picked at random from borderDrawables. The filter matches titles within the list given at
 * construction.
 */
public class VideoAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Recomputed whenever a view holder is created and read in onBindViewHolder; it stays 0 until
     * the first holder exists.
     */
    public int itemWidth;
    public Activity activity;
    public ArrayList<GalleryResponse.VideoItem> videos;
    /**
     * Starts as the same list object as videos, so appends made before any filter or setVideos
     * also grow it.
     */
    public ArrayList<GalleryResponse.VideoItem> fullList;
    public int minIndex = 0;
    /**
     * Inclusive bounds for the random index into borderDrawables; 0 to 5 covers its six entries.
     */
    public int maxIndex = 5;

    public int[] borderDrawables = {R.drawable.bg_border, R.drawable.bg_border_orange, R.drawable.bg_border_purple, R.drawable.bg_border_blue, R.drawable.bg_border_pink, R.drawable.bg_border_yellow};

    public VideoAdapter(Activity activity, ArrayList<GalleryResponse.VideoItem> videos,boolean dddd) {
        this.activity = activity;
        this.videos = videos;
        this.fullList = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.all_data_item, viewGroup, false);
        VideoViewHolder viewHolder = new VideoViewHolder(view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // half the screen width minus 16dp
        itemWidth = ((displayMetrics.widthPixels / 2) - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics())));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder holder1 = (VideoViewHolder) holder;
        // Prepare thumbnail
        ViewGroup.LayoutParams params = holder1.thumbnail.getLayoutParams();
        // Videos at most 540 wide get a 16:9 portrait thumbnail and wider ones 9:10. Example: with
        // itemWidth 324, width 540 gives height 576 and width 720 gives 291, since integer
        // division truncates.
        params.height =videos.get(position).width<=540?itemWidth * 16 / 9:itemWidth * 9 / 10;
        holder1.thumbnail.setLayoutParams(params);
        int thumbnailHeight = holder1.container.getWidth();

        holder1.nameText.setText(videos.get(position).title);

        Glide.with(activity)
                .load(videos.get(position).thumb)
                .into(holder1.thumbnail);
        Random r = new Random();

        Random rand = new Random();

        // picks a random border for the card
        for (int x = 0; x < videos.size(); x++) {
            // nextInt(6) + 0 yields 0 to 5, so each pick is a valid index; only the last of the
            // loop's videos.size() picks stays as the background.
            int i1 = rand.nextInt(maxIndex - minIndex + 1) + minIndex;
            holder1.container.setBackground(ContextCompat.getDrawable(activity, borderDrawables[i1]));
        }


        // The listener reads videos when tapped, so the bind position indexes whatever list is
        // current at that moment.
        holder1.thumbnail.setOnClickListener(new VideoClickListener(this,position));

        Log.e("kkkkkkkkkkkkkkkk", "kkkkk........songname.size()........" + videos.size());
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout container;
        public TextView nameText;

        public VideoViewHolder(final View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_list_thumb);
            container = itemView.findViewById(R.id.clThumb);
            nameText = itemView.findViewById(R.id.tv_video_name);
        }
    }

    public void appendVideos(ArrayList<GalleryResponse.VideoItem> list) {
        int start = videos.size();

        // Adds to the list currently shown; after a filter or setVideos this is no longer
        // fullList, so later filtering will not see these items.
        videos.addAll(list);

        // Only the new range is announced. Example: with 10 shown, appending 5 notifies inserts at
        // positions 10 through 14.
        notifyItemRangeInserted(start, list.size());
    }

    public void setVideos(ArrayList<GalleryResponse.VideoItem> list) {
        // Replaces only the shown list; fullList keeps the constructor's list, so the filter still
        // searches that one.
        this.videos = list;
        Log.e("llll....", ".........list :: " + list.size());
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint must not be null because toString is called on it; lower-casing
                // uses the default locale, and an empty query matches every item.
                String query = constraint.toString().toLowerCase();
                ArrayList<GalleryResponse.VideoItem> matches = new ArrayList<>();
                for (GalleryResponse.VideoItem item : fullList) {
                    // Items with a null title match only the empty query.
                    if (query.isEmpty() || (item.title != null && item.title.toLowerCase().contains(query))) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, and the new list then backs getItemCount and the click
                // listeners.
                videos = (ArrayList<GalleryResponse.VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
