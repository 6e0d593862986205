/*
 * Stand-in for the phone's media framework reading a file's duration, for Robolectric: the
 * shadows of MediaMetadataRetriever and MediaPlayer know nothing about a file until it is
 * registered. This reads the real duration with Debian's ffprobe and registers it for a path:
 * METADATA_KEY_DURATION (VideoMakerActivity.runFfmpeg, StatusCategoryFragment.getDuration) and
 * the MediaPlayer media info (TrimAudioDialog plays Uri.parse(path)). Robolectric clears both
 * registries between tests, so register in each test.
 */
package host;

import android.media.MediaMetadataRetriever;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class MediaDurations {
    private MediaDurations() {
    }

    /** The duration of a media file in milliseconds, as ffprobe reads it. */
    public static long probeMillis(File file) throws IOException {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            if (p.waitFor() != 0) {
                throw new IOException("ffprobe failed on " + file + ": " + out);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        try {
            return Math.round(Double.parseDouble(out) * 1000);
        } catch (NumberFormatException e) {
            throw new IOException("no duration for " + file + ": " + out);
        }
    }

    /** Registers the file's own duration for its path. */
    public static long register(File file) throws IOException {
        return registerAs(file.getPath(), file);
    }

    /**
     * Registers the duration of probed for path, e.g. a download destination before the download
     * has written it.
     */
    public static long registerAs(String path, File probed) throws IOException {
        long millis = probeMillis(probed);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(millis));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo((int) millis, 0));
        return millis;
    }
}
