/*
 * Carries a name, a title and two JSON arrays taken from parsed JSON; label starts as null and is
 * left for callers to set.
 */
package app.net.model;

import org.json.JSONArray;

public class ParsedJsonData {

    public String name;

    public String label = null;

    public String title;

    public JSONArray items;

    public JSONArray extras;

    public ParsedJsonData(String name, int width, int height, String title, JSONArray items, JSONArray extras) {
        this.name = name;
        this.title = title;
        this.items = items;
        this.extras = extras;
    }

    public ParsedJsonData(String name, JSONArray items, JSONArray extras) {
        this.name = name;
        this.items = items;
    }
}
