package com.google.firebase.remoteconfig;

import java.util.concurrent.Executor;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * Stand-in for FirebaseRemoteConfig, with its executor, its caches of fetched and activated
 * configs and its fetch handler. {@code getString(key)} is the activated value, or "" when there
 * is none.
 */
public class FirebaseRemoteConfig {
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigFetchHandler fetchHandler;

    public FirebaseRemoteConfig(Executor executor, ConfigCacheClient fetched,
            ConfigCacheClient activated, ConfigFetchHandler fetchHandler) {
        this.executor = executor;
        this.fetchedConfigsCache = fetched;
        this.activatedConfigsCache = activated;
        this.fetchHandler = fetchHandler;
    }

    public String getString(String key) {
        ConfigContainer active = activatedConfigsCache.getBlocking();
        if (active != null && active.configs.containsKey(key)) {
            return active.configs.get(key);
        }
        return "";
    }
}
