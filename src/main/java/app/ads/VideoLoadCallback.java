/*
 * Loads one page of videos for MainActivity in two network steps: this callback receives an auth
 * token, then issues the gallery request for currentPage with it. The gallery reply updates the
 * activity's paging fields, fills videoAdapter and the static allVideos list, and dismisses
 * loadingDialog. A network failure in either step goes through pageLost, which rolls the page
 * back. isLoadingPage is cleared when a page is applied, comes back empty, or fails.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import app.api.TokenResponse;
import app.net.model.GalleryResponse;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;

import java.util.Collections;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLoadCallback implements Callback<TokenResponse> {

    /**
     * The load task; all state read and written here lives on its mainActivity.
     */
    public final MainActivity.LoadVideosTask host;

    public VideoLoadCallback(MainActivity.LoadVideosTask host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        TokenResponse tokenResponse = response.body();
        // An unsuccessful reply has no body; as with the gallery reply below, only the dialog is
        // dismissed.
        if (tokenResponse == null) {
            host.mainActivity.loadingDialog.dismiss();
            return;
        }
        // A token of abc becomes the string Bearer abc, which is passed to the gallery call.
        String tokenStr = "Bearer " + tokenResponse.token;

        // The gallery request is nested in the token callback, so it starts only once a token
        // exists.
        host.mainActivity.videoRepository.getVideoStatusMaker(tokenStr, host.mainActivity.currentPage, 0).enqueue(new Callback<GalleryResponse>() {
            @Override
            public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                GalleryResponse galleryResponse = response.body();
                if (galleryResponse != null) {
                    ArrayList<GalleryResponse.VideoItem> data = galleryResponse.data;
                    // videos is replaced by this page's list rather than extended, and it is the
                    // same list object as data, so the shuffles below reorder it in place.
                    host.mainActivity.videos = data;
                    Log.e("llll1.....", ".Load_AlldataArray.size()................ :: " + host.mainActivity.videos.size());
                    Integer recordsPerPage = galleryResponse.recordsPerPage;
                    Integer totalRecords = galleryResponse.totalRecords;
                    Integer totalPages = galleryResponse.totalPages;
                    // columnCount takes the reply's totalPages, and the activity's totalPages
                    // field takes recordsPerPage.
                    host.mainActivity.columnCount = totalPages;
                    host.mainActivity.totalPages = recordsPerPage;
                    // An empty page shows the internet-check layout, ends the load and returns.
                    if (host.mainActivity.videos.isEmpty()) {
                        host.mainActivity.internetCheckLayout.setVisibility(View.VISIBLE);
                        host.mainActivity.isLoadingPage = false;
                        host.mainActivity.loadingDialog.dismiss();
                        return;
                    } else if (!host.mainActivity.isRefreshing) {
                        Log.e("llll1.....", ".Load_data....... else if........................");
                        Collections.shuffle(host.mainActivity.videos);
                        host.mainActivity.videoAdapter.appendVideos(host.mainActivity.videos);
                        MainActivity.allVideos.addAll(host.mainActivity.videos);
                    } else {
                        host.mainActivity.isRefreshing = true;
                        Log.e("llll1.....", ".Load_data....... else...................");
                        Collections.shuffle(host.mainActivity.videos);
                        // When refreshing, the adapter's list is replaced by the shuffled page
                        // instead of extended.
                        host.mainActivity.videoAdapter.setVideos(host.mainActivity.videos);
                        MainActivity.allVideos.addAll(host.mainActivity.videos);
                    }
                    // Reset once the page has been applied, so the next page load can start.
                    host.mainActivity.isLoadingPage = false;
                    // hasMore is true only when currentPage equals the reply's totalPages: page 3
                    // of 3 gives true, and page 2 of 3 gives false.
                    host.mainActivity.hasMore = host.mainActivity.currentPage == totalPages.intValue();
                    Log.e("llll1.....", "....data :: " + recordsPerPage + " Page  .....  " + totalRecords + " Total  .....  " + totalPages + " Total Pages");
                }
                // A null gallery body skips straight here, so the dialog closes and nothing else
                // changes.
                host.mainActivity.loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<GalleryResponse> call, Throwable t) {
                Log.e("llll1.....", ".Load_AlldataArray.size()................call :: " + call);
                Log.e("llll1.....", ".Load_AlldataArray.size()................t :: " + t);
                pageLost();
            }

        });
    }

    @Override
    public void onFailure(Call<TokenResponse> call, Throwable t) {
        Log.e("llll.....", ".Load_data.......call :: " + call);
        Log.e("llll.....", ".Load_data.......t :: " + t);
        pageLost();
    }

    /**
     * No network: the internet-check layout shows, and the page is given back so a later load
     * asks for it again.
     */
    public void pageLost() {
        host.mainActivity.internetCheckLayout.setVisibility(View.VISIBLE);
        // For example, a failed load of page 4 leaves currentPage at 3.
        host.mainActivity.currentPage--;
        host.mainActivity.isLoadingPage = false;
        host.mainActivity.loadingDialog.dismiss();
    }
}
