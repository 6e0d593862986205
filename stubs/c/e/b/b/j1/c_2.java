package c.e.b.b.j1;

/**
 * Stand-in for ExoPlayer 2.11 DefaultTrackSelector (obfuscated name c.e.b.b.j1.c_2): no tracks are
 * selected.
 */
public final class c_2 {

    public c_2(a_2.d_2 trackSelectionFactory) {
    }
}
