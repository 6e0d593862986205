/*
 * Drives the photo flow end to end under Robolectric. Two photos are written to external storage,
 * the maker's first slot is clicked, and the picker activity it starts is built from the captured
 * intent. The test then walks the albums, the photos and the crop, handing each activity's result
 * back to its caller with receiveResult, and finally checks the maker's slots. Each step depends
 * on the one before it: the crop intent comes from the picker, and the picker's result feeds the
 * maker.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;
import com.lanrovia.photovideostatusmaker.CropImage.CropImageActivity;
import com.lanrovia.photovideostatusmaker.gallerypicker.GalleryPhoto_Activity;

import app.category.SelectImageAdapter;
import app.net.model.ParsedJsonData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 8: a maker slot filled through the photo picker's albums, photos and the crop. */
public class GalleryPhotoTest extends AppTest {

    /**
     * Reads the label of every attached album row in child order. Only rows currently laid out are
     * counted, so the list matches getChildCount rather than the adapter's full item count.
     */
    static List<String> albumNames(RecyclerView albums) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < albums.getChildCount(); i++) {
            names.add(((TextView) albums.getChildAt(i).findViewById(R.id.name_album)).getText().toString());
        }
        return names;
    }

    @Test
    public void pickedAndCroppedPhotoBecomesTheSlotsImage() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // party.jpg goes to Camera and beach.jpg to Holiday, so three albums are expected: All
        // Photos plus one for each folder.
        CropImageTest.writePhoto(new File(storage, "DCIM/Camera/party.jpg"));
        File beach = CropImageTest.writePhoto(new File(storage, "Pictures/Holiday/beach.jpg"));
        downloadTemplate("bday01");
        VideoMakerActivity maker = openMaker("bday01");

        maker.imageRecyclerView.getChildAt(0).findViewById(R.id.cv_parent_layout).performClick();
        Intent pick = shadowOf(maker).getNextStartedActivityForResult().intent;
        assertEquals(GalleryPhoto_Activity.class.getName(), pick.getComponent().getClassName());
        GalleryPhoto_Activity picker = Robolectric.buildActivity(GalleryPhoto_Activity.class, pick).setup().get();
        // Three rows are All Photos plus the two folders written above. The rows are awaited
        // rather than asserted at once.
        waitUntil("albums", () -> picker.folderRecyclerView.getChildCount() == 3);
        List<String> albums = albumNames(picker.folderRecyclerView);
        assertEquals("All Photos", albums.get(0));
        // The order of the folder albums is not pinned here, so only the first row is checked by
        // position and the rest by membership.
        assertTrue(albums.containsAll(Arrays.asList("Camera", "Holiday")));

        // All Photos shows both photos; Back goes from the photos to the albums.
        picker.folderRecyclerView.getChildAt(0).performClick();
        waitUntil("all photos", () -> picker.photoRecyclerView.getChildCount() == 2);
        // Back from the photo grid must return to the album list without finishing the picker. The
        // three asserts below check the grid's visibility, the title and that the activity is
        // still alive.
        picker.onBackPressed();
        assertEquals(View.GONE, picker.photoRecyclerView.getVisibility());
        assertEquals("Album", picker.getSupportActionBar().getTitle());
        assertFalse(picker.isFinishing());

        // The row index is looked up from the names gathered earlier because the folder order is
        // unchecked.
        picker.folderRecyclerView.getChildAt(albums.indexOf("Holiday")).performClick();
        assertEquals("Holiday", picker.getSupportActionBar().getTitle());
        // Holiday holds only beach.jpg, so exactly one photo row is expected.
        waitUntil("album photos", () -> picker.photoRecyclerView.getChildCount() == 1);
        picker.photoRecyclerView.getChildAt(0).performClick();
        Intent cropIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(beach.getPath(), cropIntent.getStringExtra("ImagePath"));
        // The crop must get the slot size from the maker's videoItem. The dimensions are cast to
        // int to match the int extras.
        assertEquals((int) maker.videoItem.width, cropIntent.getIntExtra("ImageWidth", 0));
        assertEquals((int) maker.videoItem.height, cropIntent.getIntExtra("ImageHeight", 0));

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.doneButton.performClick();
        waitUntil("crop", crop::isFinishing);
        String cropped = shadowOf(crop).getResultIntent().getStringExtra("result");
        // Results are delivered by hand: the crop's result intent goes to the picker under the
        // same intent the picker started.
        shadowOf(picker).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(cropped, GalleryPhoto_Activity.selectedImageArray.get(0).label);
        // After one crop the selection index moves from 0 to 1, and the cropped path sits at index
        // 0 of the static selectedImageArray.
        assertEquals(1, picker.selectedImagePosition);

        picker.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertTrue(picked.getBooleanExtra("changes", false));
        // The selection is also saved under the list key of the default shared preferences. The
        // cropped path only has to appear somewhere in that stored string.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("list", "").contains(cropped));

        // The picker's result goes back to the maker under the original pick intent, after which
        // the maker is expected to show its three slot rows again.
        shadowOf(maker).receiveResult(pick, Activity.RESULT_OK, picked);
        waitUntil("slots again", () -> maker.imageRecyclerView.getChildCount() == 3);
        assertEquals(cropped, maker.parsedItems.get(0).label);
        // The filled first slot hides its add icon, while the still-empty second slot keeps it.
        assertEquals(View.GONE, maker.imageRecyclerView.getChildAt(0).findViewById(R.id.add_image).getVisibility());
        assertEquals(View.VISIBLE, maker.imageRecyclerView.getChildAt(1).findViewById(R.id.add_image).getVisibility());
    }

    @Test
    public void stripRowHiddenForTheTextSlotShowsAgainForAPhotoSlot() {
        // A photo slot at position 0 and a text slot at position 1. Binding one holder to both
        // shows that visibility is reset on each rebind, not only set once.
        ArrayList<ParsedJsonData> slots = new ArrayList<>(Arrays.asList(
                new ParsedJsonData("image1.jpg", 0, 0, "image1.jpg", null, null), new ParsedJsonData("text", null, null)));
        SelectImageAdapter strip = new SelectImageAdapter(app, slots, 0);
        // A bare FrameLayout serves as the parent and 0 as the view type.
        SelectImageAdapter.SelectImageViewHolder row = (SelectImageAdapter.SelectImageViewHolder) strip.onCreateViewHolder(new FrameLayout(app), 0);
        strip.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.mainLayout.getVisibility());
        strip.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.mainLayout.getVisibility());
    }

    @Test
    public void pickerOpensWithoutASavedSelection() throws Exception {
        CropImageTest.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/party.jpg"));
        // Both a missing preference (null) and an empty JSON array are tried; each must leave the
        // selection index at 0.
        for (String list : new String[] {null, "[]"}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("list", list).commit();
            GalleryPhoto_Activity picker = Robolectric.buildActivity(GalleryPhoto_Activity.class).setup().get();
            // Two albums: All Photos plus Camera.
            waitUntil("albums", () -> picker.folderRecyclerView.getChildCount() == 2);
            // A crop result arriving with nothing saved is expected to leave selectedImagePosition
            // at 0.
            picker.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result", "cropped.jpg"));
            assertEquals(0, picker.selectedImagePosition);
        }
    }
}
