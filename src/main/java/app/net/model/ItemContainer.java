/*
 * Gson model for a category list under the key Data, where each entry gives a category name and
 * its index number.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemContainer {
    @SerializedName("Data")
    public ArrayList<CategoryEntry> data = new ArrayList<>();

    public static class CategoryEntry {
        @SerializedName("Category")
        public String category;

        @SerializedName("Index Number")
        public Integer indexNumber;
    }
}
