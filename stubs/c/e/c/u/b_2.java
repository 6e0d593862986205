package c.e.c.u;

import c.e.b.c.g.SuccessContinuation;
import c.e.b.c.g.e0;
import c.e.b.c.g.h_2;
import c.e.c.u.n.f_2;

/**
 * Stand-in for the continuation that ends FirebaseRemoteConfig.fetch() (obfuscated name
 * c.e.c.u.b_2, instance {@code a}): a fetched container becomes a completed Task&lt;Void&gt;.
 */
public class b_2 implements SuccessContinuation<f_2, Void> {
    public static final b_2 a = new b_2();

    @Override
    public h_2<Void> a(f_2 fetched) {
        e0<Void> done = new e0<>();
        done.setResult(null);
        return done;
    }
}
