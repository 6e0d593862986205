package app.ads;

import android.view.View;

import c.e.b.b.q0;
import c.e.b.b.x0;

import com.lanrovia.photovideostatusmaker.Activity.PreviewShareActivity;

/**
 * Only f changes the UI. Every other callback is left empty.
 */
public class PreviewShareEventListener implements q0.a_2 {

    public final PreviewShareActivity activity;

    public PreviewShareEventListener(PreviewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void n(x0 timeline, Object manifest, int reason) {

    }

    @Override
    public void B(c.e.b.b.h1.c0 trackGroups, c.e.b.b.j1.h_2 trackSelections) {

    }

    @Override
    public void E(boolean value) {

    }

    // Show the progress bar while the player is buffering (state 2)
    @Override
    public void f(boolean playWhenReady, int playbackState) {
        // INVISIBLE rather than GONE keeps the progress bar's space, so the layout does not shift
        // as it toggles.
        activity.progressBar.setVisibility(playbackState == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void i(int value) {

    }

    @Override
    public void g(boolean value) {

    }

    @Override
    public void p(c.e.b.b.a0 error) {

    }

    @Override
    public void o(int value) {

    }

    @Override
    public void G(c.e.b.b.n0 playbackParameters) {

    }

    @Override
    public void c() {

    }
}
