package c.e.b.b.l1;

/**
 * Stand-in for ExoPlayer 2.11 DefaultBandwidthMeter (obfuscated name c.e.b.b.l1.o): nothing is
 * measured.
 */
public final class o {
}
