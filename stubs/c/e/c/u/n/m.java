package c.e.c.u.n;

import android.content.SharedPreferences;

/**
 * Stand-in for the Firebase remote-config ConfigMetadataClient (the type of the fetch handler's
 * field {@code h}): {@code a} is its SharedPreferences.
 */
public class m {
    public final SharedPreferences a;

    public m(SharedPreferences preferences) {
        this.a = preferences;
    }
}
