/*
 * Gson model for a paged listing of video templates. The annotated fields map the response's JSON
 * keys, including keys with spaces and a slash, and the unannotated fields map by field name. The
 * class and VideoItem are both Serializable, so instances can be put into Intents or Bundles.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryResponse implements Serializable {
    @SerializedName("Data")
    public ArrayList<VideoItem> data = new ArrayList<>();
    @SerializedName("Total Pages")
    public Integer totalPages;
    @SerializedName("Records/Page")
    public Integer recordsPerPage;
    @SerializedName("Total Records")
    public Integer totalRecords;
    public long timestamp;
    public String query;
    public String nextUrl;
    public String previousUrl;
    public String name;
    public long longDuration;

    /**
     * Each entry names its assets as strings; VideoData reuses this type for its list.
     */
    public static class VideoItem implements Serializable {
        @SerializedName("Category")
        public String category;
        @SerializedName("Title")
        public String title;
        @SerializedName("VideoCategoryNumber")
        public Integer videoCategoryNumber;
        @SerializedName("Duration")
        public Integer duration;
        @SerializedName("Height")
        public Integer height;
        @SerializedName("Width")
        public Integer width;
        @SerializedName("AssetName")
        public String assetName;
        @SerializedName("Zip")
        public String zip;
        @SerializedName("Thumb")
        public String thumb;
        @SerializedName("Audio")
        public String audio;
        @SerializedName("Video")
        public String video;

    }
}
