package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * Stand-in for FirebaseRemoteConfig's processActivatePutTask listener: once the fetched configs
 * are stored as active, the fetched cache is cleared.
 */
public class ActivatePutListener implements OnSuccessListener<ConfigContainer> {
    private final FirebaseRemoteConfig remoteConfig;

    public ActivatePutListener(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onSuccess(ConfigContainer activated) {
        remoteConfig.fetchedConfigsCache.clear();
    }
}
