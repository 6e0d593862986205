/*
 * Gson model for a bare list of video items under the key Data.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoData {
    @SerializedName("Data")
    public ArrayList<GalleryResponse.VideoItem> videos = null;
}
