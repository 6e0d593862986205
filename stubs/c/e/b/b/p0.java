package c.e.b.b;

/**
 * Stand-in for the desugared default-method companion of ExoPlayer 2.11 Player.EventListener
 * (obfuscated name c.e.b.b.p0): the empty default bodies of q0.a_2, in the order of its callbacks.
 */
public final class p0 {

    public static void a(q0.a_2 listener, boolean isPlaying) {
    }

    public static void b(q0.a_2 listener, boolean isLoading) {
    }

    public static void c(q0.a_2 listener, n0 playbackParameters) {
    }

    public static void d(q0.a_2 listener, int reason) {
    }

    public static void e(q0.a_2 listener, a0 error) {
    }

    public static void f(q0.a_2 listener, int reason) {
    }

    public static void g(q0.a_2 listener, int repeatMode) {
    }

    public static void h(q0.a_2 listener) {
    }

    public static void i(q0.a_2 listener, boolean shuffleModeEnabled) {
    }

    public static void j(q0.a_2 listener, x0 timeline, int reason) {
    }

    public static void k(q0.a_2 listener, x0 timeline, Object manifest, int reason) {
    }

    public static void l(q0.a_2 listener, c.e.b.b.h1.c0 trackGroups, c.e.b.b.j1.h_2 trackSelections) {
    }
}
