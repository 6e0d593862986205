/*
 * Opens the video maker on a downloaded template and checks what it builds from the template
 * folder: slot rows from python.json, a PNG watermark in the temp dir, the output path and a
 * player that reaches the ready state. The second test removes or truncates python.json and
 * expects an empty slot list, with the activity not finishing. Export is then expected to fail
 * with a toast and hide the overlay.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the maker on a downloaded template, and a missing or broken python.json. */
public class MakerTest extends AppTest {

    @Test
    public void makerShowsImageSlotsAndTextSlotWritesWatermarkAndPlaysTemplate() throws Exception {
        File folder = downloadTemplate("bday01");
        File watermark = new File(MainActivity.tempDir, app.getString(R.string.watermark_image));
        // Deleted first, so the check below shows that the maker writes the watermark itself.
        watermark.delete();

        VideoMakerActivity maker = openMaker("bday01");

        RecyclerView slots = maker.imageRecyclerView;
        assertEquals(3, slots.getChildCount());
        // The first two slots are image1.jpg and image2.jpg, each showing the add icon and hiding
        // the text box; the third slot is the text slot.
        for (int i = 0; i < 2; i++) {
            assertEquals("image" + (i + 1) + ".jpg", maker.parsedItems.get(i).name);
            assertEquals(View.VISIBLE, slots.getChildAt(i).findViewById(R.id.add_image).getVisibility());
            assertEquals(View.GONE, slots.getChildAt(i).findViewById(R.id.edittext).getVisibility());
        }
        assertEquals("text", maker.parsedItems.get(2).name);
        assertEquals(View.VISIBLE, slots.getChildAt(2).findViewById(R.id.edittext).getVisibility());

        // decodeFile fills outMimeType, which shows that the file decodes as a PNG and does not
        // merely exist.
        BitmapFactory.Options png = new BitmapFactory.Options();
        assertNotNull(BitmapFactory.decodeFile(watermark.getPath(), png));
        assertEquals("image/png", png.outMimeType);

        assertEquals(new File(folder, "output.mp4").getPath(), maker.outputPath);
        waitUntil("player ready", () -> maker.exoPlayer.getPlaybackState() == Player.STATE_READY);
        // Once the player is ready, the loading bar is expected to be invisible.
        assertEquals(View.INVISIBLE, maker.loadingBar.getVisibility());
    }

    @Test
    public void missingOrBrokenPythonJsonLeavesNoSlots() throws Exception {
        File pythonJson = new File(downloadTemplate("love01"), "python.json");
        pythonJson.delete();
        VideoMakerActivity missing = openMaker("love01");
        assertEquals(0, missing.imageAdapter.getItemCount());
        assertFalse(missing.isFinishing());

        // An unterminated JSON array, so this case exercises a parse failure rather than a missing
        // file.
        Files.write(pythonJson.toPath(), "{\"images\": [".getBytes());
        VideoMakerActivity broken = openMaker("love01");
        assertEquals(0, broken.imageAdapter.getItemCount());
        assertFalse(broken.isFinishing());
        // Export on it fails and says so, and the overlay goes.
        broken.exportButton.performClick();
        waitUntil("the fail toast", () -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        // exportLayout is static on the activity, so it is read through the class.
        assertEquals(View.GONE, VideoMakerActivity.exportLayout.getVisibility());
    }
}
