package c.e.c.u;

import java.util.concurrent.Callable;

/**
 * Stand-in for the task body of FirebaseRemoteConfig.setConfigSettingsAsync (obfuscated name
 * c.e.c.u.c_2): it stores the settings' minimum fetch interval in the metadata preferences.
 */
public class c_2 implements Callable<Void> {
    private final d_2 remoteConfig;
    private final i_2 settings;

    public c_2(d_2 remoteConfig, i_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.f.h.a.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval)
                .commit();
        return null;
    }
}
