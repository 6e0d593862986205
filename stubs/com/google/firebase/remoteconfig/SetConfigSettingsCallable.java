package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

/**
 * Stand-in for the task body of FirebaseRemoteConfig.setConfigSettingsAsync: it stores the
 * settings' minimum fetch interval in the metadata preferences.
 */
public class SetConfigSettingsCallable implements Callable<Void> {
    private final FirebaseRemoteConfig remoteConfig;
    private final FirebaseRemoteConfigSettings settings;

    public SetConfigSettingsCallable(FirebaseRemoteConfig remoteConfig,
            FirebaseRemoteConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.fetchHandler.frcMetadata.preferences.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval)
                .commit();
        return null;
    }
}
