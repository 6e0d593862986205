/*
 * Starts a LoadVideoTask for the next page when the child item list is scrolled to its end and the
 * activity is neither loading nor finished.
 */
package app.ads;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrovia.photovideostatusmaker.Activity.ChildItemActivity;

public class ChildItemScrollListener extends RecyclerView.OnScrollListener {

    public final ChildItemActivity activity;

    public ChildItemScrollListener(ChildItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = this.activity.layoutManager.getChildCount();
        int totalItemCount = this.activity.layoutManager.getItemCount();
        // Only the first span's first visible position is used.
        int pastVisiblesItems = this.activity.layoutManager.findFirstVisibleItemPositions(null)[0];
        boolean notLoading = !this.activity.loadingData && !this.activity.finished;
        // Example: 6 visible children starting at position 14 with 20 items gives 6 + 14 >= 20, so
        // the end counts as reached.
        boolean reachedEnd = visibleItemCount + pastVisiblesItems >= totalItemCount;
        boolean validPosition = pastVisiblesItems >= -1;
        boolean enoughItems = totalItemCount >= this.activity.totalPages;
        boolean loadMore = validPosition && reachedEnd && enoughItems && notLoading;
        Log.e("llll1.....", "...@@@@.....shouldLoadMore :: " + loadMore);
        // Loading also stops once currentPage passes adInterval; with adInterval 3, pages 1 to 3
        // still start a task.
        if (loadMore && this.activity.adInterval.intValue() >= this.activity.currentPage) {
            this.activity.new LoadVideoTask(null).execute();
        }
    }
}
