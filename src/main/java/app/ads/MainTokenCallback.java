package app.ads;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.api.TokenResponse;
import app.category.CategoryAdapter;
import app.net.model.ItemContainer;

import com.lanrovia.photovideostatusmaker.Activity.MainActivity;

/**
 * Fetches a token, then uses it to load the category list into a single horizontal row.
 */
public class MainTokenCallback implements j.d_2<TokenResponse> {
    public final MainActivity activity;

    public MainTokenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j.b_2<TokenResponse> call, j.n<TokenResponse> response) {
        TokenResponse content = response.b;
        Log.e("llll.....", ".Load_data.......token :: [hidden]");
        String str = "Bearer " + content.token;
        Log.e("llll.....", ".Load_d" +
                "Tokenstr :..................: Bearer [hidden]");
        // The request carries the Bearer token built above.
        j.b_2<ItemContainer> apicall = this.activity.videoRepository.b(str);
        apicall.P( new j.d_2<ItemContainer>() {
            @Override
            public void a(j.b_2<ItemContainer> call, j.n<ItemContainer> response) {
                ItemContainer itemContainer = response.b;
                // A null container leaves the list untouched. Both failure callbacks are empty, so
                // errors leave no trace.
                if (itemContainer != null) {
                    activity.musicItems = itemContainer.data;
                    // One span with HORIZONTAL orientation gives a single scrolling row. Every
                    // response replaces the layout manager and adapter with new ones.
                    StaggeredGridLayoutManager mStaggeredLayoutManager3 = new StaggeredGridLayoutManager(1, LinearLayout.HORIZONTAL);
                    activity.recyclerView.setLayoutManager(mStaggeredLayoutManager3);
                    activity.mediaAdapter = new CategoryAdapter(activity, activity.musicItems);
                    activity.recyclerView.setAdapter(activity.mediaAdapter);
                    Log.e("kkkkkkkkk", "onResponse:................... " + activity.musicItems.size());
                }
            }
            @Override
            public void b(j.b_2<ItemContainer> call, Throwable t) {
            }
        });
    }

    @Override
    public void b(j.b_2<TokenResponse> call, Throwable t) {
    }
}
