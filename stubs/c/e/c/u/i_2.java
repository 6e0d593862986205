package c.e.c.u;

import c.e.c.u.n.k;

/**
 * Stand-in for FirebaseRemoteConfigSettings (obfuscated name c.e.c.u.i_2). Its builder
 * {@code b_2} holds the minimum fetch interval in seconds in {@code c_4}; the constructor is
 * build() (the second argument is the compiler's unused access marker).
 */
public class i_2 {
    public final long minimumFetchInterval;

    public i_2(b_2 builder, Object unused) {
        this.minimumFetchInterval = builder.c_4;
    }

    public static class b_2 {
        public long c_4 = k.j;
    }
}
