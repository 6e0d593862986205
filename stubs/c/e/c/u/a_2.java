package c.e.c.u;

import c.e.b.c.g.OnSuccessListener;
import c.e.c.u.n.f_2;

/**
 * Stand-in for FirebaseRemoteConfig's processActivatePutTask listener (obfuscated name
 * c.e.c.u.a_2): once the fetched configs are stored as active, the fetched cache is cleared.
 */
public class a_2 implements OnSuccessListener<f_2> {
    private final d_2 remoteConfig;

    public a_2(d_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void a(f_2 activated) {
        remoteConfig.c.clear();
    }
}
