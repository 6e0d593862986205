/*
 * Scroll listener on MainActivity's staggered grid that starts a new LoadVideosTask once the end
 * of the list is on screen and the activity's flags allow another load.
 */
package app.ads;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrovia.photovideostatusmaker.Activity.MainActivity;

public class MainScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public MainScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView parent, int dx, int dy) {
        int visibleItemCount = this.activity.gridLayoutManager.getChildCount();
        int totalItemCount =this.activity. gridLayoutManager.getItemCount();
        // One first-visible position is returned per span; only the first span's is used.
        int firstVisibleItem =this.activity. gridLayoutManager.findFirstVisibleItemPositions(null)[0];
        Log.e("kkkkkkkkk", "onScrolled:................firstVisibleItemPosition............. " + firstVisibleItem);
        // Example: first visible 18 plus 6 visible children reaches 24 of 24 items; isLoadingPage
        // and hasMore must also be false, and the item count at least totalPages.
        boolean shouldLoadMore = !this.activity.isLoadingPage && !this.activity.hasMore &&
                firstVisibleItem + visibleItemCount >= totalItemCount &&
                firstVisibleItem >= -1 && totalItemCount >= this.activity.totalPages;
        Log.e("llll1.....", "...@@@@.....shouldLoadMore :: " + shouldLoadMore + "");
        if (shouldLoadMore) {
            if (this.activity.columnCount >= this.activity.currentPage) {
                this.activity.new LoadVideosTask().execute();
            }
        }

    }
}
