package c.e.b.c.b.i.a;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the GMS lifecycle fragment SupportLifecycleFragmentImpl (obfuscated name
 * c.e.b.c.b.i.a.e_2): a headless AndroidX Fragment that holds lifecycle callbacks by tag and tells
 * them when its activity stops. {@code a0} caches it per activity, and {@code c(tag, Class)}
 * returns the callback registered under a tag.
 */
public class e_2 extends Fragment {
    public static final WeakHashMap<Activity, WeakReference<e_2>> a0 = new WeakHashMap<>();

    private final Map<String, LifecycleCallback> callbacks = new HashMap<>();

    public <T> T c(String tag, Class<T> type) {
        synchronized (callbacks) {
            return type.cast(callbacks.get(tag));
        }
    }

    public void addCallback(String tag, LifecycleCallback callback) {
        synchronized (callbacks) {
            callbacks.put(tag, callback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        synchronized (callbacks) {
            for (LifecycleCallback callback : callbacks.values()) {
                callback.onStop();
            }
        }
    }

    /** Stand-in for the GMS LifecycleCallback: told when the fragment's activity stops. */
    public abstract static class LifecycleCallback {
        public void onStop() {
        }
    }
}
