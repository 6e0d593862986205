package c.e.b.b.j1;

/**
 * Stand-in for ExoPlayer 2.11 TrackSelectionArray (obfuscated name c.e.b.b.j1.h_2): only a type in
 * the listener signatures.
 */
public final class h_2 {
}
