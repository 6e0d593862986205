package b.u;

import android.content.Context;

import c.e.b.b.j1.c_2;
import c.e.b.b.w0;

/**
 * Stand-in for ExoPlayer 2.11 ExoPlayerFactory (its static newSimpleInstance was moved into the
 * obfuscated class b.u.u): Z(context, trackSelector) makes a new player.
 */
public final class u {

    public static w0 Z(Context context, c_2 trackSelector) {
        return new w0();
    }
}
