package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * Stand-in for the continuation that ends FirebaseRemoteConfig.fetch() (one shared
 * {@code INSTANCE}): a fetched container becomes a completed Task&lt;Void&gt;.
 */
public class FetchDoneContinuation implements SuccessContinuation<ConfigContainer, Void> {
    public static final FetchDoneContinuation INSTANCE = new FetchDoneContinuation();

    @Override
    public Task<Void> then(ConfigContainer fetched) {
        return Tasks.forResult(null);
    }
}
