package c.e.b.b;

/**
 * Stand-in for ExoPlayer 2.11 Timeline (obfuscated name c.e.b.b.x0): only a type in the listener
 * signatures.
 */
public abstract class x0 {
}
