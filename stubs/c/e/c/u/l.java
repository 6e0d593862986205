package c.e.c.u;

import android.content.Context;

import java.util.concurrent.Executor;

import c.e.c.u.n.e_2;
import c.e.c.u.n.k;
import c.e.c.u.n.m;

/**
 * Stand-in for the Firebase RemoteConfigComponent (obfuscated name c.e.c.u.l). {@code c()} is
 * getDefault(): the one FirebaseRemoteConfig, made on first use. Its executor runs each command
 * on the calling thread, so a fetch reads the config file at once and its listeners run in order.
 */
public class l {
    private final Context context;
    private d_2 remoteConfig;

    public l(Context context) {
        this.context = context;
    }

    public synchronized d_2 c() {
        if (remoteConfig == null) {
            Executor executor = Runnable::run;
            e_2 fetched = new e_2();
            e_2 activated = new e_2();
            m metadata = new m(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
            remoteConfig = new d_2(executor, fetched, activated, new k(executor, fetched, metadata));
        }
        return remoteConfig;
    }
}
