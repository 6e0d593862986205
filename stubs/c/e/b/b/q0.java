package c.e.b.b;

/**
 * Stand-in for ExoPlayer 2.11 Player (obfuscated name c.e.b.b.q0), holding only its EventListener
 * (a_2). The default bodies are the p0 companions.
 */
public interface q0 {

    interface a_2 {

        /** onIsPlayingChanged */
        default void K(boolean isPlaying) {
            p0.a(this, isPlaying);
        }

        /** onLoadingChanged */
        default void g(boolean isLoading) {
            p0.b(this, isLoading);
        }

        /** onPlaybackParametersChanged */
        default void G(n0 playbackParameters) {
            p0.c(this, playbackParameters);
        }

        /** onPlaybackSuppressionReasonChanged */
        default void e(int reason) {
            p0.d(this, reason);
        }

        /** onPlayerError */
        default void p(a0 error) {
            p0.e(this, error);
        }

        /** onPlayerStateChanged: 1 idle, 2 buffering, 3 ready, 4 ended */
        void f(boolean playWhenReady, int playbackState);

        /** onPositionDiscontinuity */
        default void i(int reason) {
            p0.f(this, reason);
        }

        /** onRepeatModeChanged */
        default void o(int repeatMode) {
            p0.g(this, repeatMode);
        }

        /** onSeekProcessed */
        default void c() {
            p0.h(this);
        }

        /** onShuffleModeEnabledChanged */
        default void E(boolean shuffleModeEnabled) {
            p0.i(this, shuffleModeEnabled);
        }

        /** onTimelineChanged(Timeline, int) */
        default void t(x0 timeline, int reason) {
            p0.j(this, timeline, reason);
        }

        /** onTimelineChanged(Timeline, Object, int), deprecated */
        default void n(x0 timeline, Object manifest, int reason) {
            p0.k(this, timeline, manifest, reason);
        }

        /** onTracksChanged */
        default void B(c.e.b.b.h1.c0 trackGroups, c.e.b.b.j1.h_2 trackSelections) {
            p0.l(this, trackGroups, trackSelections);
        }
    }
}
