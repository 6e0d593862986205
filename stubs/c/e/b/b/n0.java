package c.e.b.b;

/**
 * Stand-in for ExoPlayer 2.11 PlaybackParameters (obfuscated name c.e.b.b.n0): only a type in
 * the listener signatures.
 */
public final class n0 {
}
