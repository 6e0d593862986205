package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.CropImage.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 9: the crop screen's two tabs, each saving a JPEG and returning its path. */
public class CropImageTest extends AppTest {

    /** A 200x100 photo, black on the left half and white on the right. */
    static File writePhoto(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        canvas.drawRect(100, 0, 200, 100, white);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Presses Done on the given tab and returns the saved JPEG, checking where it was saved. */
    static Bitmap saveOnTab(Intent intent, boolean blurTab) throws Exception {
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        if (blurTab) {
            crop.noCropTab.performClick();
        }
        crop.doneButton.performClick();
        waitUntil("saved crop", crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File saved = new File(shadowOf(crop).getResultIntent().getStringExtra("result"));
        assertEquals(new File(MainActivity.mainPath, "cropimages"), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        return bitmap;
    }

    @Test
    public void cropTabSavesSlotShapedCropAndBlurTabSavesBlurredFitOfSlotSize() throws Exception {
        File photo = writePhoto(new File(Environment.getExternalStorageDirectory(), "Pictures/edge.jpg"));
        Intent intent = new Intent(app, CropImageActivity.class)
                .putExtra("ImagePath", photo.getPath()).putExtra("ImageWidth", 360).putExtra("ImageHeight", 640);

        Bitmap cropped = saveOnTab(intent, false);
        assertEquals(100, cropped.getHeight());
        assertEquals(100 * 360 / 640.0, cropped.getWidth(), 1);

        Bitmap blurred = saveOnTab(intent, true);
        assertEquals(360, blurred.getWidth());
        assertEquals(640, blurred.getHeight());
        // The photo fits the middle band (y 230 to 410) sharply; above it lies the blurred cover,
        // where the black/white edge at x = 180 has become a ramp.
        assertTrue(Color.red(blurred.getPixel(170, 320)) < 30 && Color.red(blurred.getPixel(190, 320)) > 225);
        for (int x : new int[]{170, 180, 190}) {
            int red = Color.red(blurred.getPixel(x, 20));
            assertTrue("blurred at x " + x + ": " + red, red > 30 && red < 225);
        }
        assertTrue(Color.red(blurred.getPixel(170, 20)) < Color.red(blurred.getPixel(190, 20)));

        // A closed crop screen leaves no receiver behind.
        Intent loadImage = new Intent("com.example.videomaster.BRLoadImage");
        int receivers = shadowOf(app).getReceiversForIntent(loadImage).size();
        Robolectric.buildActivity(CropImageActivity.class, intent).setup().pause().stop().destroy();
        assertEquals(receivers, shadowOf(app).getReceiversForIntent(loadImage).size());
    }
}
