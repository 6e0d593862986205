package com.google.android.gms.common.api.internal;

/** Stand-in for the GMS LifecycleCallback: told when the fragment's activity stops. */
public abstract class LifecycleCallback {
    public void onStop() {
    }
}
