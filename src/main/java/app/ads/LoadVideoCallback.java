/*
 * Finishes one page load for ChildItemActivity in two asynchronous Retrofit steps. The token reply
 * becomes a bearer header, which requests page currentPage of category categoryIndex from
 * apiService.getVideoStatusMaker. The page's items are stored on the activity, shuffled and handed
 * to its adapter, and loadingData, finished and the loading dialog are updated. A failure of
 * either call goes to pageLost. All state is shared through loadTask.activity.
 */
package app.ads;

import android.util.Log;

import app.api.TokenResponse;
import app.net.model.GalleryResponse;

import com.lanrovia.photovideostatusmaker.Activity.ChildItemActivity;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadVideoCallback implements Callback<TokenResponse> {
        public final ChildItemActivity.LoadVideoTask loadTask;
        public LoadVideoCallback(ChildItemActivity.LoadVideoTask task) {
            this.loadTask = task;
        }

        @Override
        public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
            TokenResponse content = response.body();
            // An unsuccessful reply has no body; as with the gallery reply below, only the dialog
            // is dismissed.
            if (content == null) {
                this.loadTask.activity.loadingDialog.dismiss();
                return;
            }
           Log.e("llll.....", "LoadVideoTask.Load_data.......token :: [hidden]");
            // The header is rebuilt from each token reply and kept only in this local, so every
            // load asks for a token first.
            String tokenstr = "Bearer " + content.token;
            Log.e("llll1.....", "LoadVideoTask.Load_data.......Tokenstr :: Bearer [hidden]");
            // Page and category are read when the token arrives, so currentPage must already name
            // the wanted page.
            Call<GalleryResponse> apicall = this.loadTask.activity.apiService.getVideoStatusMaker(tokenstr, this.loadTask.activity.currentPage, this.loadTask.activity.categoryIndex);
            apicall.enqueue( new Callback<GalleryResponse>() {
                @Override
                public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                    GalleryResponse itemContainer = response.body();
                    // With a null body, only the dialog is dismissed after this block; loadingData
                    // keeps its value.
                    if (itemContainer != null) {
                    loadTask.activity.items = itemContainer.data;
                    Log.e("llll1.....", ".Load_AlldataArray.size()................ :: "+loadTask.activity.items.size()+"");
                    Integer recordsPerPage = itemContainer.recordsPerPage;
                    Integer totalRecords = itemContainer.totalRecords;
                    Integer totalPages = itemContainer.totalPages;
                    loadTask.activity.adInterval = totalPages;
                    loadTask.activity.totalPages = recordsPerPage;
                    // An empty page ends the load and returns.
                    if(loadTask.activity.items.isEmpty()) {
                        loadTask.activity.loadingData = false;
                        loadTask.activity.loadingDialog.dismiss();
                        return;
                    }
                    if(!loadTask.activity.ready){
                        Log.e("llll1.....", ".Load_data....... else if........................");
                        // Shuffling reorders activity.items in place before the adapter gets it,
                        // so display order differs from the server's.
                        Collections.shuffle(loadTask.activity.items);
                        loadTask.activity.adapter.appendVideos(loadTask.activity.items);
                    }
                    else {
                        loadTask.activity.ready = true;
                        Log.e("llll1.....", ".Load_data....... else...................");
                        Collections.shuffle(loadTask.activity.items);
                        loadTask.activity.adapter.setVideos(loadTask.activity.items);
                    }
                    loadTask.activity.loadingData = false;
                    // finished is true only when the page just read equals the reported page
                    // count, e.g. page 4 of 4; page 3 of 4 leaves it false.
                    loadTask.activity.finished = loadTask.activity.currentPage == totalPages;

                    Log.e("llll1.....", "....data :: " + recordsPerPage + " Page  .....  " + totalRecords + " Total  .....  " + totalPages + " Total Pages");
                    }
                // Together with the early return above, the dialog is closed after every gallery
                // reply, whatever its body.
                loadTask.activity.loadingDialog.dismiss();
                }

                @Override
                public void onFailure(Call<GalleryResponse> call, Throwable t) {
                    Log.e("llll1.....", ".Load_AlldataArray.size()................call :: "+call);
                    Log.e("llll1.....", ".Load_AlldataArray.size()................t :: "+t);
                    pageLost();
                }
            });
        }

        @Override
        public void onFailure(Call<TokenResponse> call, Throwable t) {
            Log.e("llll.....", ".Load_data.......call :: "+call);
            Log.e("llll.....", ".Load_data.......t :: "+t);
            pageLost();
        }

        /**
         * No answer: the page is given back so a later load asks for it again.
         */
        public void pageLost() {
            // Example: a currentPage of 3 becomes 2; with loadingData false, a new load may start
            // right away.
            this.loadTask.activity.currentPage--;
            this.loadTask.activity.loadingData = false;
            this.loadTask.activity.loadingDialog.dismiss();
        }

    }
