/*
 * Holds a label together with two JSON arrays passed in by the caller.
 */
package app.net.model;

import org.json.JSONArray;

public class JsonPair {
    public String label;
    public JSONArray first;
    public JSONArray second;

    public JsonPair(String jsonString, String label, JSONArray first, JSONArray second) {
        this.label = label;
        this.first = first;
        this.second = second;
    }
}
