package c.e.b.b.e1;

/**
 * Stand-in for ExoPlayer 2.11 DefaultExtractorsFactory (obfuscated name c.e.b.b.e1.f_2): nothing
 * is extracted.
 */
public final class f_2 {
}
