package com.google.firebase.remoteconfig;

import android.content.Context;

import java.util.concurrent.Executor;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

/**
 * Stand-in for the Firebase RemoteConfigComponent. {@code getDefault()} returns the one
 * FirebaseRemoteConfig, made on first use. Its executor runs each command on the calling thread,
 * so a fetch reads the config file at once and its listeners run in order.
 */
public class RemoteConfigComponent {
    private final Context context;
    private FirebaseRemoteConfig remoteConfig;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized FirebaseRemoteConfig getDefault() {
        if (remoteConfig == null) {
            Executor executor = Runnable::run;
            ConfigCacheClient fetched = new ConfigCacheClient();
            ConfigCacheClient activated = new ConfigCacheClient();
            ConfigMetadataClient metadata = new ConfigMetadataClient(
                    context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
            remoteConfig = new FirebaseRemoteConfig(executor, fetched, activated,
                    new ConfigFetchHandler(executor, fetched, metadata));
        }
        return remoteConfig;
    }
}
