/*
 * Player event listener for the preview and share screen that ties the activity's progress bar to
 * the player's buffering state.
 */
package app.ads;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.lanrovia.photovideostatusmaker.Activity.PreviewShareActivity;

/**
 * Only onPlayerStateChanged changes the UI. Every other callback is left empty.
 */
public class PreviewShareEventListener implements Player.EventListener {

    /**
     * The activity is held so the state callback can reach its public progressBar field.
     */
    public final PreviewShareActivity activity;

    public PreviewShareEventListener(PreviewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    // Show the progress bar while the player is buffering
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only playbackState decides the result and playWhenReady is ignored: STATE_BUFFERING
        // shows the bar even while paused, and every other state, such as ready, ended or idle,
        // hides it with INVISIBLE, which keeps its layout space.
        activity.progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }
}
