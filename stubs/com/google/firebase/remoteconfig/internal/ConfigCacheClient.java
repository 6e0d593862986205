package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Firebase remote-config ConfigCacheClient, kept in memory.
 * {@code cachedContainerTask} is the cached container task.
 */
public class ConfigCacheClient {
    public Task<ConfigContainer> cachedContainerTask;
    private ConfigContainer stored;

    public synchronized Task<ConfigContainer> get() {
        if (cachedContainerTask == null
                || (cachedContainerTask.isComplete() && !cachedContainerTask.isSuccessful())) {
            cachedContainerTask = Tasks.forResult(stored);
        }
        return cachedContainerTask;
    }

    public ConfigContainer getBlocking() {
        Task<ConfigContainer> task = get();
        return task.isSuccessful() ? task.getResult() : null;
    }

    /**
     * This completes at once, whereas Firebase's put first writes the container to a file on its
     * executor and only then updates memory.
     */
    public synchronized Task<ConfigContainer> put(ConfigContainer container,
            boolean updateInMemory) {
        stored = container;
        Task<ConfigContainer> written = Tasks.forResult(container);
        if (updateInMemory) {
            cachedContainerTask = written;
        }
        return written;
    }

    public synchronized void clear() {
        stored = null;
        cachedContainerTask = Tasks.forResult(null);
    }
}
