/*
 * Builds the play, maker and preview screens in that order around a copied export, then checks the
 * preview's player, its four share buttons and its back press. WhatsApp and Instagram get launcher
 * entries and Facebook does not, so three buttons start a chooser and one only toasts. Back is
 * checked to finish all three screens through isFinishing.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.PreviewShareActivity;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;

import app.net.model.GalleryResponse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the exported video plays, goes to the share targets, and back closes the creation screens. */
public class PreviewShareTest extends AppTest {

    /** As in MyVideoTest: the maker's slot images are decoded on Glide's threads. */
    @Test
    public void exportedVideoPlaysSharesAndBackClosesTheCreationScreens() throws Exception {
        GalleryResponse.VideoItem template = templateItem("bday01");
        File video = new File(MainActivity.mainPath, "MyVideo_bday01_1.mp4");
        // Copies the template's downloaded output.mp4 under a saved-video name in mainPath; this
        // is the file the preview plays and shares.
        Files.copy(new File(downloadTemplate("bday01"), "output.mp4").toPath(), video.toPath());
        installLauncher("com.whatsapp");
        installLauncher("com.instagram.android");
        // These are static, so their values can survive from earlier tests in the same JVM; each
        // is set here before any screen starts.
        SplashScreenActivity.interstitialShown = true;
        MainActivity.searchScreenOpen = false;
        MainActivity.childScreenOpen = false;
        String json = new Gson().toJson(template);
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("video", template)).setup().get();
        VideoMakerActivity maker = Robolectric.buildActivity(VideoMakerActivity.class, new Intent().putExtra("video_object", json)).setup().get();
        // finishornot 0, unlike the 1 the saved-videos list sends, is the value under which back
        // is expected to finish the maker and play screens too.
        PreviewShareActivity preview = Robolectric.buildActivity(PreviewShareActivity.class, new Intent()
                .putExtra("filePath", video.getPath()).putExtra("fileName", video.getName())
                .putExtra("video_object", json).putExtra("finishornot", 0)).setup().get();
        // Waits for ExoPlayer to report STATE_READY; by then the progress bar must be hidden and
        // the toolbar titled with the file name.
        waitUntil("the player", () -> preview.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.INVISIBLE, preview.progressBar.getVisibility());
        assertEquals(video.getName(), preview.toolbar.getTitle().toString());

        int[] buttons = {R.id.whatsapp_share, R.id.insta_share, R.id.share_more};
        // Null for the last button: the general share names no package, so any app may take it.
        String[] packages = {"com.whatsapp", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            preview.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("video/mp4", send.getType());
            assertEquals(packages[i], send.getPackage());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.lanrovia.photovideostatusmaker", uri.getScheme() + "://" + uri.getAuthority());
            // Querying the Uri through the content resolver must reach the exported file itself:
            // its display name and byte length match the file on disk.
            try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals(video.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(video.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
        // Facebook has no launcher entry, so this button starts nothing and only shows a toast.
        preview.findViewById(R.id.fb_share).performClick();
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals("Facebook not installed...", ShadowToast.getTextOfLatestToast());

        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertTrue(maker.isFinishing());
        assertTrue(play.isFinishing());
    }

    /** An app with a launcher entry, as the share buttons look it up. */
    private void installLauncher(String packageName) throws Exception {
        // Each app gets a component named packageName.Main with a MAIN/LAUNCHER filter, the lookup
        // the share buttons rely on.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }
}
