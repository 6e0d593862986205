package c.e.b.b.j1;

import c.e.b.b.l1.o;

/**
 * Stand-in for ExoPlayer 2.11 AdaptiveTrackSelection (obfuscated name c.e.b.b.j1.a_2), holding only
 * its Factory (d_2). No tracks are selected.
 */
public final class a_2 {

    public static final class d_2 {

        public d_2(o bandwidthMeter) {
        }
    }
}
