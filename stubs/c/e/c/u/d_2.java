package c.e.c.u;

import java.util.concurrent.Executor;

import c.e.c.u.n.e_2;
import c.e.c.u.n.f_2;
import c.e.c.u.n.k;

/**
 * Stand-in for FirebaseRemoteConfig (obfuscated name c.e.c.u.d_2): executor {@code b}, fetched
 * configs {@code c}, activated configs {@code d} and fetch handler {@code f}. {@code a(key)} is
 * getString(key): the activated value, or "" when there is none.
 */
public class d_2 {
    public final Executor b;
    public final e_2 c;
    public final e_2 d;
    public final k f;

    public d_2(Executor executor, e_2 fetched, e_2 activated, k fetchHandler) {
        this.b = executor;
        this.c = fetched;
        this.d = activated;
        this.f = fetchHandler;
    }

    public String a(String key) {
        f_2 active = d.c();
        if (active != null && active.configs.containsKey(key)) {
            return active.configs.get(key);
        }
        return "";
    }
}
