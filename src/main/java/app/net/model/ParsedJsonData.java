package app.net.model;

import org.json.JSONArray;

public class ParsedJsonData {

    public String name;

    /**
     * Neither constructor sets label.
     */
    public String label = null;

    public String title;

    public JSONArray items;

    public JSONArray extras;

    public ParsedJsonData(String s, int i, int i2, String s2, JSONArray jsonArray, JSONArray jsonArray2) {
        this.name = s;
        this.title = s2;
        this.items = jsonArray;
        this.extras = jsonArray2;
    }

    /**
     * This constructor sets only name and items; title and extras stay null.
     */
    public ParsedJsonData(String s, JSONArray jsonArray, JSONArray jsonArray2) {
        this.name = s;
        this.items = jsonArray;
    }
}
