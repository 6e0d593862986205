package c.e.c.u.n;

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

import c.e.b.c.g.e0;
import c.e.b.c.g.h_2;

/**
 * Stand-in for the Firebase remote-config ConfigFetchHandler (obfuscated name c.e.c.u.n.k):
 * executor {@code c_4}, fetched cache {@code f}, metadata {@code h}, and {@code j}, the default
 * minimum fetch interval in seconds.
 *
 * The console's key/values are read from the properties file named by the system property
 * "remoteconfig.file". Without the property or the file the fetch fails, as with an unreachable
 * server.
 */
public class k {
    public static final long j = 12 * 60 * 60;

    public final Executor c_4;
    public final e_2 f;
    public final m h;

    public k(Executor executor, e_2 fetchedCache, m metadata) {
        this.c_4 = executor;
        this.f = fetchedCache;
        this.h = metadata;
    }

    /**
     * fetchIfCacheExpiredAndNotThrottled: keeps the cached container while it is younger than the
     * interval, otherwise fetches and stores the result as the fetched container.
     */
    public static h_2<f_2> b(k handler, long minimumFetchIntervalSeconds, h_2<f_2> cachedTask) {
        Date now = new Date();
        if (cachedTask.j()) {
            f_2 cached = cachedTask.getResult();
            if (cached != null
                    && now.getTime() < cached.c_4.getTime() + minimumFetchIntervalSeconds * 1000L) {
                return cachedTask;
            }
        }
        Map<String, String> configs;
        try {
            configs = fetch();
        } catch (IOException e) {
            e0<f_2> failed = new e0<>();
            failed.setException(e);
            return failed;
        }
        return handler.f.g(new f_2(configs, now), true);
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
