package c.e.b.b.h1;

/**
 * Stand-in for ExoPlayer 2.11 TrackGroupArray (obfuscated name c.e.b.b.h1.c0): only a type in the
 * listener signatures.
 */
public final class c0 {
}
