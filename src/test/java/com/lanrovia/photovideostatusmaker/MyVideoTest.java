/*
 * Drives the saved-videos screen against real files placed in MainActivity.mainPath. One test
 * lists, opens, shares and deletes clips. The other holds the screen's AsyncTask work on a paused
 * executor, so that a pause and resume queue a second scan before either runs. The first test
 * needs an ffmpeg executable on the path. It also needs a SEND receiver registered with the shadow
 * package manager before the screen starts.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.MyVideoActivity;
import com.lanrovia.photovideostatusmaker.Activity.PreviewShareActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 14: the saved videos, newest first; a video opens the preview, is shared, and is deleted after asking. */
public class MyVideoTest extends AppTest {

    /**
     * Robolectric's native graphics look up their NIO classes on first use, and abort the JVM when that
     * first use is on one of Glide's decode threads; a first use on the main thread avoids it.
     */
    @Test
    public void savedVideosAreListedNewestFirstOpenedSharedAndDeleted() throws Exception {
        File folder = new File(MainActivity.mainPath);
        File older = new File(folder, "MyVideo_bday01_1.mp4");
        // Makes a one-second 64x64 test-pattern clip; the exit code is checked so a missing or
        // failing ffmpeg stops the test here rather than at the list.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=d=1:s=64x64",
                "-pix_fmt", "yuv420p", older.getPath()).start().waitFor());
        File newer = new File(folder, "MyVideo_love01_2.mp4");
        Files.copy(older.toPath(), newer.toPath());
        // The dot-prefixed copy, the zero-length MyVideo file and the text file must all be left
        // out of the listing, since the wait below expects exactly two rows.
        Files.copy(older.toPath(), new File(folder, ".MyVideo_hidden.mp4").toPath());
        new File(folder, "MyVideo_empty_3.mp4").createNewFile();
        Files.write(new File(folder, "notes.txt").toPath(), "not a video".getBytes());
        // Both real clips have the same bytes, so only these modification times order them; by
        // name bday01 would come first, while newest first puts love01 on top.
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);
        ComponentName receiver = new ComponentName("com.example.share", "com.example.share.Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(receiver);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(receiver, send);

        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView list = activity.recyclerView;
        waitUntil("the saved videos", () -> list.getChildCount() == 2);
        assertEquals(Arrays.asList(newer.getName(), older.getName()), names(list));

        list.getChildAt(0).findViewById(R.id.cv_video_list).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewShareActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(newer.getPath(), preview.getStringExtra("filePath"));
        // getIntExtra falls back to 0 here, so this passes only if the extra is present and set to
        // 1.
        assertEquals(1, preview.getIntExtra("finishornot", 0));

        list.getChildAt(0).findViewById(R.id.more).performClick();
        // The started intent is a wrapper; the SEND rides in its EXTRA_INTENT, and its stream is a
        // content Uri under the app's package authority rather than a file path.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lanrovia.photovideostatusmaker", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + newer.getName()));

        // Row 1 is the older clip; it goes only after OK in the confirmation dialog, and only its
        // row leaves the list.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        ask.findViewById(R.id.ad_ok).performClick();
        waitUntil("the row to go", () -> list.getChildCount() == 1);
        assertFalse(older.exists());
        assertFalse(ask.isShowing());
        assertEquals(Arrays.asList(newer.getName()), names(list));
    }

    @Test
    public void aResumeWhileTheScanRunsListsEachVideoOnce() throws Exception {
        Files.write(new File(MainActivity.mainPath, "MyVideo_a_1.mp4").toPath(), "a".getBytes());
        Files.write(new File(MainActivity.mainPath, "MyVideo_b_2.mp4").toPath(), "b".getBytes());
        // Setup queues the first scan on the paused executor and the pause and resume queue a
        // second; runAll runs both, then idling the main looper delivers their results.
        PausedExecutorService scans = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(scans);
        ActivityController<MyVideoActivity> screen = Robolectric.buildActivity(MyVideoActivity.class).setup();
        screen.pause().resume();
        scans.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Two files and two scans: a count of 4 would mean both scans' results were added to the
        // list.
        assertEquals(2, screen.get().videoList.size());
    }

    /**
     * Reads the name label of each attached row in screen order, so only rows laid out on screen
     * are seen.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}
