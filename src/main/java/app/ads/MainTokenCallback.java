/*
 * Runs MainActivity's category loading after the token call answers. The token becomes a bearer
 * header for videoRepository.getCatList, and the returned list is shown as one horizontal row in
 * recyclerView. Both steps are asynchronous Retrofit calls. An empty body or a failure only ends
 * the chain or logs it, leaving the earlier adapter in place.
 */
package app.ads;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.api.TokenResponse;
import app.category.CategoryAdapter;
import app.net.model.ItemContainer;

import com.lanrovia.photovideostatusmaker.Activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainTokenCallback implements Callback<TokenResponse> {
    public final MainActivity activity;

    public MainTokenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        TokenResponse content = response.body();
        // An unsuccessful reply has no body; as with the category reply below, the row stays as
        // it is.
        if (content == null) {
            return;
        }
        Log.e("llll.....", ".Load_data.......token :: [hidden]");
        // The header is built per reply and kept only in this local; it is not stored on the
        // activity.
        String authorization = "Bearer " + content.token;
        Log.e("llll.....", ".Load_d" +
                "Tokenstr :..................: Bearer [hidden]");
        Call<ItemContainer> apicall = this.activity.videoRepository.getCatList(authorization);
        apicall.enqueue( new Callback<ItemContainer>() {
            @Override
            public void onResponse(Call<ItemContainer> call, Response<ItemContainer> response) {
                ItemContainer itemContainer = response.body();
                // A null container leaves the list untouched. A failure is only logged.
                if (itemContainer != null) {
                    activity.musicItems = itemContainer.data;
                    // One span with HORIZONTAL orientation gives a single scrolling row; each
                    // successful reply installs a new layout manager and a new CategoryAdapter
                    // over musicItems.
                    StaggeredGridLayoutManager mStaggeredLayoutManager3 = new StaggeredGridLayoutManager(1, LinearLayout.HORIZONTAL);
                    activity.recyclerView.setLayoutManager(mStaggeredLayoutManager3);
                    activity.mediaAdapter = new CategoryAdapter(activity, activity.musicItems);
                    activity.recyclerView.setAdapter(activity.mediaAdapter);
                    Log.e("kkkkkkkkk", "onResponse:................... " + activity.musicItems.size());
                }
            }
            @Override
            public void onFailure(Call<ItemContainer> call, Throwable t) {
                Log.e("kkkkkkkkk", "onFailure:................... " + t);
            }
        });
    }

    @Override
    public void onFailure(Call<TokenResponse> call, Throwable t) {
        // A token failure stops the chain here, so no category request is made.
        Log.e("llll.....", ".Load_data.......t :: " + t);
    }
}
