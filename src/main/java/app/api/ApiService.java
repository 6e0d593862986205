/*
 * Retrofit endpoints resolved against the base URL of the Retrofit instance that builds this
 * interface; the catalogue and gallery calls send their arguments as request headers, the
 * gallery's paging included.
 */
package app.api;

import app.net.model.GalleryResponse;
import app.net.model.ItemContainer;
import app.net.model.VideoData;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {
    @GET("token")
    Call<TokenResponse> getToken();

    @GET("catlist")
    Call<ItemContainer> getCatList(@Header("Authorization") String authorization);

    @POST("audiostatus")
    Call<VideoData> getAudioStatus();

    @GET("videostatusmaker")
    Call<GalleryResponse> getVideoStatusMaker(@Header("Authorization") String authorization, @Header("currentpage") int currentPage, @Header("indexnumber") int indexNumber);
}
