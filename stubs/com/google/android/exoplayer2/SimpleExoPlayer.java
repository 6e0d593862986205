/*
 * Reports always run on the main looper, whatever thread made the player, whereas ExoPlayer calls
 * its listeners on the looper of the thread that built it.
 */
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2.11 SimpleExoPlayer. It decodes nothing. prepare(source) checks the
 * source: a local file must exist, an http(s) URL must answer. The listeners added with
 * addListener then hear STATE_BUFFERING and STATE_READY on the main thread, or onPlayerError and
 * STATE_IDLE when the source can't be read. Play-when-ready, repeat mode, stop and release keep
 * their state and report it.
 */
public class SimpleExoPlayer {

    /** Each listener is held once, as addIfAbsent keeps it. */
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int repeatMode = Player.REPEAT_MODE_OFF;
    private int playbackState = Player.STATE_IDLE;
    /** Bumped by every prepare, stop and release, so a check that is no longer wanted reports nothing. */
    private int generation;

    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void prepare(ExtractorMediaSource source) {
        final int prepared = ++generation;
        final Uri uri = source.uri;
        post(prepared, new Runnable() {
            @Override
            public void run() {
                setState(Player.STATE_BUFFERING);
            }
        });
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    finishPrepare(prepared, checkUrl(uri.toString()));
                }
            }).start();
        } else if (scheme == null || "file".equals(scheme)) {
            File file = new File(uri.getPath());
            finishPrepare(prepared, file.exists() ? null : new FileNotFoundException(file.getPath()));
        } else {
            finishPrepare(prepared, new IOException("Unsupported source " + uri));
        }
    }

    private static IOException checkUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            return code >= 200 && code < 400 ? null : new IOException("HTTP " + code + " for " + url);
        } catch (IOException e) {
            return e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finishPrepare(int prepared, final IOException error) {
        post(prepared, new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    setState(Player.STATE_READY);
                } else {
                    ExoPlaybackException playbackError = ExoPlaybackException.createForSource(error);
                    for (Player.EventListener listener : listeners) {
                        listener.onPlayerError(playbackError);
                    }
                    setState(Player.STATE_IDLE);
                }
            }
        });
    }

    private void post(final int prepared, final Runnable report) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared == generation) {
                    report.run();
                }
            }
        });
    }

    private void setState(int state) {
        if (state != playbackState) {
            playbackState = state;
            reportState();
        }
    }

    private void reportState() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            reportState();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            for (Player.EventListener listener : listeners) {
                listener.onRepeatModeChanged(repeatMode);
            }
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * reset is ignored here: ExoPlayer with reset true also drops the media source and position,
     * while this only cancels a pending check and goes idle.
     */
    public void stop(boolean reset) {
        generation++;
        setState(Player.STATE_IDLE);
    }

    /**
     * Unlike ExoPlayer, which must not be used after release, this player stays usable, and a
     * later prepare runs as before.
     */
    public void release() {
        generation++;
        setState(Player.STATE_IDLE);
    }
}
