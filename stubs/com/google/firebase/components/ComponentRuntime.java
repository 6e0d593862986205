package com.google.firebase.components;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

/**
 * Stand-in for the Firebase ComponentRuntime (the type of FirebaseApp's field
 * {@code componentRuntime}). Its one component is the {@link RemoteConfigComponent}.
 */
public class ComponentRuntime {
    private final RemoteConfigComponent remoteConfigComponent;

    public ComponentRuntime(Context context) {
        this.remoteConfigComponent = new RemoteConfigComponent(context);
    }

    public <T> T get(Class<T> type) {
        return type.cast(remoteConfigComponent);
    }
}
