package com.google.firebase.remoteconfig.internal;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

/**
 * Stand-in for the Firebase remote-config ConfigFetchHandler, with its executor, its cache of
 * fetched configs and its metadata client.
 *
 * The console's key/values are read from the properties file named by the system property
 * "remoteconfig.file". Without the property or the file the fetch fails, as with an unreachable
 * server.
 */
public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigMetadataClient frcMetadata;

    public ConfigFetchHandler(Executor executor, ConfigCacheClient fetchedConfigsCache,
            ConfigMetadataClient frcMetadata) {
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
        this.frcMetadata = frcMetadata;
    }

    /**
     * Keeps the cached container while it is younger than the interval, otherwise fetches and
     * stores the result as the fetched container.
     */
    public Task<ConfigContainer> fetchIfCacheExpiredAndNotThrottled(
            Task<ConfigContainer> cachedFetchConfigsTask, long minimumFetchIntervalInSeconds) {
        Date now = new Date();
        if (cachedFetchConfigsTask.isSuccessful()) {
            ConfigContainer cached = cachedFetchConfigsTask.getResult();
            if (cached != null && now.getTime()
                    < cached.fetchTime.getTime() + minimumFetchIntervalInSeconds * 1000L) {
                return cachedFetchConfigsTask;
            }
        }
        Map<String, String> configs;
        try {
            configs = fetch();
        } catch (IOException e) {
            TaskImpl<ConfigContainer> failed = new TaskImpl<>();
            failed.setException(e);
            return failed;
        }
        return fetchedConfigsCache.put(new ConfigContainer(configs, now), true);
    }

    private static Map<String, String> fetch() throws IOException {
        String path = System.getProperty("remoteconfig.file");
        if (path == null) {
            throw new IOException("The remote config server is unreachable: remoteconfig.file is not set");
        }
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        Map<String, String> configs = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            configs.put(key, properties.getProperty(key));
        }
        return configs;
    }
}
