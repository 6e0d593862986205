package c.e.b.b.l1;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 2.11 DefaultDataSourceFactory (obfuscated name c.e.b.b.l1.q): nothing is
 * read through it.
 */
public final class q {

    public q(Context context, String userAgent) {
    }
}
