package c.e.b.b;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import c.e.b.b.h1.p;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2.11 SimpleExoPlayer (obfuscated name c.e.b.b.w0). It decodes nothing.
 * d(source) checks the source: a local file must exist, an http(s) URL must answer. The listeners
 * in c_4.h then hear state 2 (buffering) and 3 (ready) on the main thread, or onPlayerError and
 * state 1 (idle) when the source can't be read. Play-when-ready, repeat mode, stop and release
 * keep their state and report it.
 */
public class w0 {

    /** Stands for the internal ExoPlayerImpl; h is its listener list. */
    public static final class Impl {
        public final CopyOnWriteArrayList<s.a_2> h = new CopyOnWriteArrayList<>();
    }

    public final Impl c_4 = new Impl();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int repeatMode;
    private int playbackState = 1;
    /** Bumped by every prepare, stop and release, so a check that is no longer wanted reports nothing. */
    private int generation;

    /** verifyApplicationThread */
    public void n() {
    }

    /** prepare */
    public void d(p source) {
        final int prepared = ++generation;
        final Uri uri = source.a;
        post(prepared, new Runnable() {
            @Override
            public void run() {
                setState(2);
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
                    setState(3);
                } else {
                    a0 playbackError = new a0(error);
                    for (s.a_2 holder : c_4.h) {
                        holder.a.p(playbackError);
                    }
                    setState(1);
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
        for (s.a_2 holder : c_4.h) {
            holder.a.f(playWhenReady, playbackState);
        }
    }

    /** setPlayWhenReady */
    public void G(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            reportState();
        }
    }

    /** getPlayWhenReady */
    public boolean N() {
        return playWhenReady;
    }

    /** setRepeatMode: 0 off, 1 one, 2 all */
    public void T(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            for (s.a_2 holder : c_4.h) {
                holder.a.o(repeatMode);
            }
        }
    }

    /** getPlaybackState */
    public int E() {
        return playbackState;
    }

    /** stop(reset) */
    public void l(boolean reset) {
        generation++;
        setState(1);
    }

    /** release */
    public void e() {
        generation++;
        setState(1);
    }
}
