package c.e.b.c.g;

import java.util.concurrent.Executor;

/**
 * Stand-in for a GMS Tasks internal executor wrapper (obfuscated name c.e.b.c.g.g0). It wraps
 * nothing: {@code a} returns the executor it is given.
 */
public final class g0 {
    public static Executor a(Executor executor) {
        return executor;
    }
}
