package com.google.android.gms.common.api.internal;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the GMS lifecycle fragment SupportLifecycleFragmentImpl: a headless AndroidX
 * Fragment that holds lifecycle callbacks by tag and tells them when its activity stops.
 * {@code fragmentsByActivity} caches it per activity, and {@code getCallbackOrNull(tag, Class)}
 * returns the callback registered under a tag.
 */
public class SupportLifecycleFragmentImpl extends Fragment {
    public static final WeakHashMap<Activity, WeakReference<SupportLifecycleFragmentImpl>>
            fragmentsByActivity = new WeakHashMap<>();

    private final Map<String, LifecycleCallback> callbacks = new HashMap<>();

    public <T> T getCallbackOrNull(String tag, Class<T> type) {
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
}
