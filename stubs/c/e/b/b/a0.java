package c.e.b.b;

/**
 * Stand-in for ExoPlayer 2.11 ExoPlaybackException (obfuscated name c.e.b.b.a0): the error
 * w0 reports through onPlayerError when a source can't be read.
 */
public final class a0 extends Exception {

    public a0(Throwable cause) {
        super(cause);
    }
}
