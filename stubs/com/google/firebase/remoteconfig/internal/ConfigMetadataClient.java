package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

/**
 * Stand-in for the Firebase remote-config ConfigMetadataClient (the type of the fetch handler's
 * field {@code frcMetadata}): {@code preferences} holds the metadata.
 */
public class ConfigMetadataClient {
    public final SharedPreferences preferences;

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
