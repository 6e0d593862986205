/*
 * Exercises music selection for the maker. Songs on external storage are listed, filtered and
 * trimmed; online categories are shown as tabs and downloaded from a local HTTP server; and the
 * trim dialog copies a byte range in proportion to the chosen seconds. Songs are fetched from the
 * shared test server and registered with MediaDurations, which the tests also use to probe lengths
 * in milliseconds. songServer points SplashScreenActivity.secondaryServerUrl at an in-process
 * server whose gate latch lets a test hold back the song list. Static fields of TrimAudioDialog
 * and OnlineMusicFragment carry state across dialogs, fragments and tests, so the tests set them
 * explicitly where it matters.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.MusicActivity;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;

import app.allevex.TrimAudioDialog;
import app.net.model.GalleryResponse;
import app.songs.download.LocalMusicFragment;
import app.songs.download.OnlineMusicFragment;
import app.songs.download.StatusCategoryFragment;

import com.sun.net.httpserver.HttpServer;

import host.MediaDurations;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Job 11, music: the offline and online lists, the download, the trim dialog and its byte range. */
public class MusicTest extends AppTest {

    /** As in MyVideoTest: the maker's slot images are decoded on Glide's threads. */
    @Test
    public void offlineSongIsFilteredTrimmedAndReturnedToTheMaker() throws Exception {
        // Two fetched songs and a two-second sine tone made by ffmpeg give three files on storage;
        // the tone is shorter than the template.
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File sunrise = fetchSong("Sunrise Melody.mp3", music);
        fetchSong("Dance Floor.mp3", music);
        File jingle = new File(music, "jingle.mp3");
        // ffmpeg must be on the path. A nonzero exit fails the test before the app is touched.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=2", jingle.getPath())
                .start().waitFor());
        // Sunrise Melody is the song trimmed below, and its probed length feeds the byte
        // arithmetic at the end.
        MediaDurations.register(sunrise);
        GalleryResponse.VideoItem template = templateItem("bday01");
        downloadTemplate("bday01");
        VideoMakerActivity maker = openMaker("bday01");

        maker.findViewById(R.id.change_music).performClick();
        Intent intent = shadowOf(maker).getNextStartedActivityForResult().intent;
        // The maker is expected to pass the template's duration to the music screen as an int
        // extra.
        assertEquals((int) template.duration, intent.getIntExtra("duration", 0));
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        LocalMusicFragment offline = fragment(activity, LocalMusicFragment.class);
        // All three files on storage appear, in this order.
        assertEquals(Arrays.asList("jingle", "Sunrise Melody", "Dance Floor"), titles(offline.recyclerView));
        // The filter ignores case: RISE matches only Sunrise Melody. Clearing the text afterwards
        // brings back all three rows for the clicks below.
        offline.searchEditText.setText("RISE");
        assertEquals(Arrays.asList("Sunrise Melody"), titles(offline.recyclerView));
        offline.searchEditText.setText("");

        // The two-second tone is shorter than the template, so a toast naming the required
        // duration is expected.
        row(offline.recyclerView, "jingle").performClick();
        assertEquals("please select song atleast " + template.duration + " durations...", ShadowToast.getTextOfLatestToast());
        row(offline.recyclerView, "Sunrise Melody").performClick();
        TrimAudioDialog trim = (TrimAudioDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the frames that lay the dialog out
        // The end time starts at the template's duration, printed as two-digit seconds.
        assertEquals(String.format("00:%02d", template.duration), trim.endTimeText.getText().toString());
        View bar = trim.rangeSeekbar;
        // First the right thumb is dragged to the bar's end, then the left thumb from 0 to the
        // middle. The asserts then expect a start above 0 and an end at 12 s, with both labels
        // showing them.
        drag(bar, bar.getWidth(), bar.getWidth());
        drag(bar, 0, bar.getWidth() / 2f);
        long start = TrimAudioDialog.startFromSec;
        assertTrue(start > 0 && TrimAudioDialog.endAtSec == 12);
        assertEquals(String.format("00:%02d", start), trim.startTimeText.getText().toString());
        assertEquals("00:12", trim.endTimeText.getText().toString());

        trim.useMusicButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File trimmed = new File(shadowOf(activity).getResultIntent().getStringExtra("audiopath"));
        // The trimmed file is expected in a .trimaudio folder under mainPath.
        assertEquals(new File(MainActivity.mainPath, ".trimaudio"), trimmed.getParentFile());
        long millis = MediaDurations.probeMillis(sunrise);
        long size = sunrise.length();
        // The copy spans from start*1000*size/millis to 12000*size/millis, each bound computed
        // with its own integer division, so the expected length is their difference. For example,
        // size 120000, millis 12000 and start 6 give 120000 - 60000 = 60000 bytes.
        assertEquals(12000 * size / millis - start * 1000 * size / millis, trimmed.length());
    }

    @Test
    public void onlineCategoriesAreTabsAndASongDownloadsThenOpensTheTrim() throws Exception {
        // The song is fetched to a probe folder, and its duration is registered under the path the
        // download will later have, before that file exists.
        File probe = fetchSong("Sunrise Melody.mp3", new File(MainActivity.tempDir, "probe"));
        MediaDurations.registerAs(new File(MainActivity.downloadMusicDir, "Sunrise Melody.mp3").getPath(), probe);
        // A required duration of 5 s makes every song long enough, so the download leads to the
        // trimmer.
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, new Intent().putExtra("duration", 5)).setup().get();
        OnlineMusicFragment online = fragment(activity, OnlineMusicFragment.class);
        // The category tabs arrive asynchronously; three are expected.
        waitUntil("the song categories", () -> online.tabLayout.getTabCount() == 3);
        String[][] songs = {{"Romantic", "Sunrise Melody", "Evening Breeze"}, {"Party", "Dance Floor", "Happy Beats"},
                {"Devotional", "Morning Prayer"}};
        for (int i = 0; i < songs.length; i++) {
            assertEquals(songs[i][0], online.tabLayout.getTabAt(i).getText().toString());
            // Each page is selected without smooth scrolling, and the looper is idled so that its
            // fragment exists before it is looked up by name.
            OnlineMusicFragment.categoryViewPager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(songs[i]).subList(1, songs[i].length), titles(category(activity, songs[i][0]).Recycler_view_data));
        }
        OnlineMusicFragment.categoryViewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        StatusCategoryFragment romantic = category(activity, "Romantic");
        // The search matches in any case, so breeze finds Evening Breeze.
        romantic.MyEditTextStatus.setText("breeze");
        assertEquals(Arrays.asList("Evening Breeze"), titles(romantic.Recycler_view_data));
        romantic.MyEditTextStatus.setText("");

        View sunrise = row(romantic.Recycler_view_data, "Sunrise Melody");
        // The use icon stays hidden while the song is not yet downloaded.
        assertEquals(View.GONE, sunrise.findViewById(R.id.ic_use).getVisibility());
        sunrise.performClick();
        StatusCategoryFragment.SongAdapter adapter = romantic.adapter;
        assertTrue(adapter.downloadDialog.isShowing());
        // The progress dialog closes when the download ends. The progress then reads 100%, and the
        // saved file has the probe copy's byte count.
        waitUntil("the download", () -> !adapter.downloadDialog.isShowing());
        assertEquals("100%", adapter.progressText.getText().toString());
        assertEquals(probe.length(), new File(MainActivity.downloadMusicDir, "Sunrise Melody.mp3").length());
        assertEquals(View.VISIBLE, sunrise.findViewById(R.id.ic_use).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TrimAudioDialog);

        // A fresh music screen is still expected to show the use icon for the song already
        // downloaded.
        MusicActivity again = Robolectric.buildActivity(MusicActivity.class, new Intent().putExtra("duration", 5)).setup().get();
        OnlineMusicFragment onlineAgain = fragment(again, OnlineMusicFragment.class);
        waitUntil("the song categories again", () -> onlineAgain.tabLayout.getTabCount() == 3);
        View downloaded = row(category(again, "Romantic").Recycler_view_data, "Sunrise Melody");
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.ic_use).getVisibility());
    }

    @Test
    public void trimCopiesTheByteRangeProportionalToTheChosenSeconds() throws Exception {
        File song = fetchSong("Evening Breeze.mp3", new File(Environment.getExternalStorageDirectory(), "Music"));
        long millis = MediaDurations.register(song);
        byte[] bytes = Files.readAllBytes(song.toPath());
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, new Intent().putExtra("duration", 5)).setup().get();
        // Three ranges: a middle span, the whole song from 0 to its length in whole seconds, and
        // an empty span where start equals end, which must give an empty file.
        long[][] ranges = {{3, 9}, {0, millis / 1000}, {7, 7}};
        for (long[] range : ranges) {
            TrimAudioDialog trim = new TrimAudioDialog(activity, song.getName(), song.getPath(), millis, 5);
            trim.show();
            // The range is written into the static fields the use button acts on, after the dialog
            // is shown.
            TrimAudioDialog.startFromSec = range[0];
            TrimAudioDialog.endAtSec = range[1];
            trim.useMusicButton.performClick();
            byte[] trimmed = Files.readAllBytes(new File(shadowOf(activity).getResultIntent().getStringExtra("audiopath")).toPath());
            // Seconds are scaled to bytes by bytes.length/millis using integer division. For
            // example, 3 s of a 10000 ms, 50000-byte song gives 3*1000*50000/10000 = 15000.
            int from = (int) (range[0] * 1000 * bytes.length / millis);
            int to = (int) (range[1] * 1000 * bytes.length / millis);
            assertArrayEquals(Arrays.copyOfRange(bytes, from, to), trimmed);
            // The latest wake lock must be released after each copy.
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        }

        // A song the player can't open closes the dialog once it shows.
        ShadowMediaPlayer.addException(DataSource.toDataSource(song.getPath()), new IOException("unreadable"));
        TrimAudioDialog broken = new TrimAudioDialog(activity, song.getName(), song.getPath(), millis, 5);
        broken.show();
        // Idling lets the failure handling run. The dialog must then be dismissed, show the
        // failure toast and hold no wake lock.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(broken.isShowing());
        assertEquals("Music Play Failed...", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aDownloadIsCheckedThenFoundUnderItsTitleAndABrokenOneIsDropped() throws Exception {
        // A zero-count latch means the song list is answered at once.
        HttpServer http = songServer(200, new CountDownLatch(0));
        File sunrise = new File(MainActivity.downloadMusicDir, "Sunrise Melody.mp3");
        // The duration for the future download path is registered from a probe copy before that
        // file exists.
        MediaDurations.registerAs(sunrise.getPath(), fetchSong("Sunrise Melody.mp3", new File(MainActivity.tempDir, "probe")));
        try {
            MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, new Intent().putExtra("duration", 13)).setup().get();
            OnlineMusicFragment online = fragment(activity, OnlineMusicFragment.class);
            // Only one tab appears, since this server lists just two songs and both are Romantic.
            waitUntil("the song categories", () -> online.tabLayout.getTabCount() == 1);
            StatusCategoryFragment romantic = category(activity, "Romantic");

            // 12 s is short of 13 s: the song stays downloaded, the trimmer stays closed.
            row(romantic.Recycler_view_data, "Sunrise Melody").performClick();
            waitUntil("the download", () -> !romantic.adapter.downloadDialog.isShowing());
            assertEquals("please select song atleast 13 durations...", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog() instanceof TrimAudioDialog);
            assertEquals(new File(MainActivity.tempDir, "probe/Sunrise Melody.mp3").length(), sunrise.length());
            // Rebinding the rows is expected to show the use icon for the kept download.
            romantic.adapter.notifyDataSetChanged();
            assertEquals(View.VISIBLE, row(romantic.Recycler_view_data, "Sunrise Melody").findViewById(R.id.ic_use).getVisibility());

            // Evening Breeze is served only halfway. The download must fail, leave no file behind
            // and keep the icon hidden.
            row(romantic.Recycler_view_data, "Evening Breeze").performClick();
            waitUntil("the broken download", () -> !romantic.adapter.downloadDialog.isShowing());
            assertEquals("Music Download Failed...", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(MainActivity.downloadMusicDir, "Evening Breeze.mp3").exists());
            assertEquals(View.GONE, row(romantic.Recycler_view_data, "Evening Breeze").findViewById(R.id.ic_use).getVisibility());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void aFailedSongListClosesTheLoadingDialog() throws Exception {
        // The 500 answer is sent without a body.
        HttpServer http = songServer(500, new CountDownLatch(0));
        // First an error answer, then, with the server gone, no answer at all.
        for (boolean answering : new boolean[] {true, false}) {
            if (!answering) {
                http.stop(0);
            }
            MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, new Intent().putExtra("duration", 5)).setup().get();
            OnlineMusicFragment online = fragment(activity, OnlineMusicFragment.class);
            // Both a failed status and a refused connection must close the loading dialog and
            // leave no tabs.
            waitUntil("the loading dialog to close", () -> !online.loadingDialog.isShowing());
            assertEquals(0, online.tabLayout.getTabCount());
        }
    }

    @Test
    public void aSongListAnsweredAfterTheScreenIsLeftIsStillRead() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer http = songServer(200, gate);
        // Cleared so that the wait below can succeed only on a list read from this server.
        OnlineMusicFragment.onlineTracks = null;
        try {
            ActivityController<MusicActivity> screen = Robolectric.buildActivity(MusicActivity.class, new Intent().putExtra("duration", 5)).setup();
            // The screen is destroyed before the gate opens, so the answer arrives after the
            // screen is gone. The static onlineTracks is still expected to get both songs.
            screen.pause().stop().destroy();
            gate.countDown();
            waitUntil("the song list", () -> OnlineMusicFragment.onlineTracks != null);
            assertEquals(2, OnlineMusicFragment.onlineTracks.size());
        } finally {
            http.stop(0);
        }
    }

    /**
     * A song server, set as the app's second server: POST /audiostatus answers with code once gate
     * opens, listing two Romantic songs served from here under names other than their titles:
     * Sunrise Melody whole, and Evening Breeze, whose transfer breaks off halfway.
     */
    private static HttpServer songServer(int code, CountDownLatch gate) throws Exception {
        // Port 0 picks a free loopback port, and the base URL is built from the port actually
        // bound.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/audiostatus")) {
                try {
                    // Holds the list answer for up to 60 s until the test opens the gate; after a
                    // timeout it answers anyway.
                    gate.await(60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                byte[] body = ("{\"Data\":[{\"Category\":\"Romantic\",\"Title\":\"Sunrise Melody\",\"Audio\":\"" + base + "tracks/1.mp3\"},"
                        + "{\"Category\":\"Romantic\",\"Title\":\"Evening Breeze\",\"Audio\":\"" + base + "tracks/2.mp3\"}]}")
                        .getBytes(StandardCharsets.UTF_8);
                // A length of -1 sends headers with no body, so an error code comes with an empty
                // response.
                exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
                if (code == 200) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
                return;
            }
            // Any other path is a track: /tracks/1.mp3 maps to Sunrise Melody and every other path
            // to Evening Breeze, both read from the shared test server.
            boolean whole = path.equals("/tracks/1.mp3");
            byte[] song;
            try (InputStream in = new URL(server.baseUrl() + "files/songs/" + (whole ? "Sunrise%20Melody" : "Evening%20Breeze") + ".mp3").openStream()) {
                song = in.readAllBytes();
            }
            // Chunked, so that the connection closed halfway reads as a broken transfer.
            exchange.sendResponseHeaders(200, whole ? song.length : 0);
            OutputStream out = exchange.getResponseBody();
            // The broken track writes only half its bytes and then throws, so the exchange ends
            // without the final chunk.
            out.write(song, 0, whole ? song.length : song.length / 2);
            out.flush();
            if (!whole) {
                throw new IOException("connection dropped");
            }
            out.close();
        });
        // A cached pool lets track requests be served while a list request waits on the gate.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        // This static setting stays in place for later code until something sets it again.
        SplashScreenActivity.secondaryServerUrl = base;
        return http;
    }

    /**
     * Copies a song from the shared test server into dir, creating the folder and replacing any
     * earlier copy. Spaces in the name are encoded as %20 for the URL.
     */
    private static File fetchSong(String name, File dir) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = new URL(server.baseUrl() + "files/songs/" + name.replace(" ", "%20")).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * Returns the first attached fragment of the given type, failing the test when there is none.
     */
    private static <T extends Fragment> T fragment(MusicActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Finds a category page by its categoryName. Only pages the pager has created can be found,
     * which is why callers select the page and idle first.
     */
    private static StatusCategoryFragment category(MusicActivity activity, String name) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatusCategoryFragment && name.equals(((StatusCategoryFragment) f).categoryName)) {
                return (StatusCategoryFragment) f;
            }
        }
        throw new AssertionError("no page " + name);
    }

    /** The titles the list shows, laid out as on a phone. */
    private static List<String> titles(RecyclerView list) {
        // Idling first runs pending list updates, such as filtering after setText, before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 720 by 2000 pixel measure and layout attach the rows, so only rows that fit that
        // height are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text_audio_name)).getText().toString());
        }
        return titles;
    }

    /**
     * Finds the row shown with that title and returns its main_rel view for clicks and icon
     * checks. A missing title fails the test with the title as the message.
     */
    private static View row(RecyclerView list, String title) {
        int index = titles(list).indexOf(title);
        assertTrue(title, index >= 0);
        return list.getChildAt(index).findViewById(R.id.main_rel);
    }

    /** A finger put down at x, moved to toX and lifted. */
    private static void drag(View view, float x, float toX) {
        // All three events share one timestamp and the view's vertical middle, so only x changes
        // between down and up.
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
