/*
 * Robolectric tests of VideoPlayActivity, the template preview that plays a video and, on Create,
 * downloads and unzips the template before starting VideoMakerActivity. Each test opens the screen
 * through open, which puts the template in the intent, then drives taps and polls with waitUntil.
 * Downloads come from the server field's base URL or from a local HttpServer made by serve, which
 * can hold back half the body behind a latch so that closing mid-download can be tested. zipOf
 * builds small archives in memory for the damaged-entry and path-escape cases, and create points a
 * template's zip at them.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;
import com.sun.net.httpserver.HttpServer;

import app.net.model.GalleryResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Job 6: a template's preview, and its download before the maker opens. */
public class VideoPlayTest extends AppTest {
    /**
     * The template travels as the "video" extra, and setup drives the activity through create,
     * start and resume before the test touches it.
     */
    private ActivityController<VideoPlayActivity> open(GalleryResponse.VideoItem template) {
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("video", template);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
    }

    /** Waits for the maker that the preview screen opens and returns the template it was given. */
    private static GalleryResponse.VideoItem awaitMaker(VideoPlayActivity play) throws InterruptedException {
        // A one-element array lets the polling lambda keep the intent it found, since the lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitUntil("the maker", () -> (started[0] = shadowOf(play).getNextStartedActivity()) != null);
        assertEquals(VideoMakerActivity.class.getName(), started[0].getComponent().getClassName());
        // The maker receives the template as Gson JSON under "video_object", so the test decodes
        // it to compare fields such as assetName.
        return new Gson().fromJson(started[0].getStringExtra("video_object"), GalleryResponse.VideoItem.class);
    }

    /** Serves the bytes at any path; with a gate, it sends the first half and holds the rest until the gate opens. */
    private static HttpServer serve(byte[] body, CountDownLatch gate) throws Exception {
        // Port 0 on the loopback address lets the system pick a free port, which url reads back
        // from getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // The full length is declared up front, so the client sees a normal response while
            // only half has arrived.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Writing and flushing the first half lets the download report progress above 0
                // while the rest is held.
                out.write(body, 0, body.length / 2);
                out.flush();
                if (gate != null) {
                    // The wait is capped at 60 seconds, so a test that never opens the gate cannot
                    // block the handler thread forever.
                    gate.await(60, TimeUnit.SECONDS);
                }
                // The second part starts at the same half index, so an odd length still adds up: 7
                // bytes go out as 3 and then 4.
                out.write(body, body.length / 2, body.length - body.length / 2);
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so the checked
                // InterruptedException is wrapped.
                throw new RuntimeException(e);
            }
        });
        http.start();
        return http;
    }

    private static String url(HttpServer http, String file) {
        // The server's single "/" context answers every path, so the file name only shapes the URL
        // the app sees.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + file;
    }

    @Test
    public void previewPlaysAndPausesAndCreateDownloadsTheTemplateForTheMaker() throws Exception {
        ActivityController<VideoPlayActivity> controller = open(templateItem("love01"));
        VideoPlayActivity play = controller.get();
        // The progress bar turning INVISIBLE is taken as the sign that the preview is playing.
        waitUntil("the preview ready", () -> play.progressBar.getVisibility() == View.INVISIBLE);
        assertTrue(play.player.getPlayWhenReady());
        play.mainLayout.performClick();
        assertEquals(View.VISIBLE, play.playPauseButton.getVisibility());
        assertFalse(play.player.getPlayWhenReady());
        play.mainLayout.performClick();
        assertEquals(View.GONE, play.playPauseButton.getVisibility());
        assertTrue(play.player.getPlayWhenReady());
        // A tap after the end replays on a new player and releases the old one.
        SimpleExoPlayer ended = play.player;
        // Calling the listener with STATE_ENDED stands in for the video reaching its end; the next
        // tap must build a new player and leave the old one idle.
        play.onPlayerStateChanged(false, Player.STATE_ENDED);
        play.mainLayout.performClick();
        assertEquals(Player.STATE_IDLE, ended.getPlaybackState());

        // Create shows the download dialog; the maker opens only after the zip is unpacked into
        // tempDir/love01 and the zip itself removed, with the progress text at 100%.
        play.createVideoText.performClick();
        assertTrue(play.downloadDialog.isShowing());
        assertEquals("love01", awaitMaker(play).assetName);
        assertEquals("100%", play.progressText.getText().toString());
        assertFalse(play.downloadDialog.isShowing());
        assertTrue(new File(MainActivity.tempDir, "love01/python.json").isFile());
        assertFalse(new File(MainActivity.tempDir, "love01.zip").exists());

        // Downloaded already: the maker opens at once.
        play.createVideoText.performClick();
        assertEquals(VideoMakerActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        // Tearing the activity down must release the player and clear the static instance.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, play.player.getPlaybackState());
        assertNull(VideoPlayActivity.instance);
    }

    @Test
    public void closeCancelsTheDownloadAndDeletesThePartialZip() throws Exception {
        GalleryResponse.VideoItem template = templateItem("love02");
        byte[] zip;
        // The real template zip is fetched first, so the gated server serves a valid archive.
        try (InputStream in = new URL(template.zip).openStream()) {
            zip = in.readAllBytes();
        }
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer http = serve(zip, gate);
        try {
            template.zip = url(http, "love02.zip");
            VideoPlayActivity play = open(template).get();
            play.createVideoText.performClick();
            // Progress above 0 means the first half arrived and the download is now held at the
            // gate.
            waitUntil("half the zip", () -> play.downloadProgress.getProgress() > 0);
            File partial = new File(MainActivity.tempDir, "love02.zip");
            assertTrue(partial.exists());
            // Close must dismiss the dialog and delete the partial zip while the download is still
            // blocked.
            play.closeDownloadText.performClick();
            assertFalse(play.downloadDialog.isShowing());
            assertFalse(partial.exists());
            // Opening the gate lets the held download finish reading, and the checks that follow
            // show that nothing is written back, no maker starts and the wake lock is released.
            gate.countDown();
            waitUntil("the download to stop", () -> play.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
            assertFalse(partial.exists());
            assertFalse(new File(MainActivity.tempDir, "love02").exists());
            assertNull(shadowOf(play).getNextStartedActivity());
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        } finally {
            // A second countDown on a latch already at zero has no effect, so this only matters
            // when the test fails before the gate opens.
            gate.countDown();
            http.stop(0);
        }
    }

    @Test
    public void downloadAnswering404WritesNothing() throws Exception {
        GalleryResponse.VideoItem template = templateItem("love03");
        // A path the test server does not hold gives a 404, which must end in a toast and no
        // files.
        template.zip = server.baseUrl() + "files/no-such-template.zip";
        VideoPlayActivity play = open(template).get();
        play.createVideoText.performClick();
        waitUntil("the download dialog to close", () -> !play.downloadDialog.isShowing());
        assertFalse(new File(MainActivity.tempDir, "love03.zip").exists());
        assertFalse(new File(MainActivity.tempDir, "love03").exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error: Server returned HTTP 404"));
        assertNull(shadowOf(play).getNextStartedActivity());
    }

    @Test
    public void aDamagedZipEntryEndsTheDownloadWithoutTheMaker() throws Exception {
        byte[] damaged = zipOf("dmg01/python.json", "{}");
        // The entry's deflate data follows the 30-byte local header and the name; 0xFF starts an invalid block.
        damaged[30 + "dmg01/python.json".length()] = (byte) 0xFF;
        // A null gate sends the whole damaged zip at once.
        HttpServer http = serve(damaged, null);
        try {
            VideoPlayActivity play = create(http, "dmg01");
            waitUntil("the download dialog to close", () -> !play.downloadDialog.isShowing());
            assertEquals("Unzip error", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(play).getNextStartedActivity());
            assertFalse(new File(MainActivity.tempDir, "dmg01").exists());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void zipEntryOutsideTheTemplateFolderIsNotWritten() throws Exception {
        // The second entry climbs out with "../"; the download must still succeed and open the
        // maker while that file is not written next to tempDir.
        HttpServer http = serve(zipOf("slip01/python.json", "{}", "../evil.txt", "outside"), null);
        try {
            VideoPlayActivity play = create(http, "slip01");
            assertEquals("slip01", awaitMaker(play).assetName);
            assertTrue(new File(MainActivity.tempDir, "slip01/python.json").isFile());
            assertFalse(new File(MainActivity.tempDir.getParentFile(), "evil.txt").exists());
        } finally {
            http.stop(0);
        }
    }

    /** A zip of the given entries, each name followed by its text. */
    private static byte[] zipOf(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip must be closed before toByteArray, since closing writes the archive's central
        // directory.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments go in name and text pairs; an odd count would fail on entries[i + 1].
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /** Taps Create on a template of that asset name whose zip the server holds. */
    private VideoPlayActivity create(HttpServer http, String asset) throws Exception {
        // fest01 only supplies a base item; the asset name decides the folder and zip file names
        // the checks look for.
        GalleryResponse.VideoItem template = templateItem("fest01");
        template.assetName = asset;
        template.zip = url(http, asset + ".zip");
        VideoPlayActivity play = open(template).get();
        play.createVideoText.performClick();
        return play;
    }
}
