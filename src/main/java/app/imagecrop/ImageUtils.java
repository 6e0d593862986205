/*
 * Bitmap helpers: decodeRotated loads an image file and turns it upright by its EXIF orientation,
 * and centerCrop draws a bitmap scaled to fit inside a new one of a given size.
 */
package app.imagecrop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Log;

public class ImageUtils {

    /**
     * Returns null when decoding runs out of memory or the EXIF step fails, since both end in a
     * caught exception.
     */
    public static Bitmap decodeRotated(String imagePath) {
        Bitmap decodedBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills options.outWidth and outHeight, which createBitmap below uses
        // as the source rectangle, i.e. the whole image.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, options);
        try {
            decodedBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        try {
            int rotate = 0;
            ExifInterface exif = new ExifInterface(imagePath);
            String exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            int orientation = exifOrientation == null ? ExifInterface.ORIENTATION_NORMAL : Integer.parseInt(exifOrientation);            // if we didn't get the orientation from EXIF, assume the image is upright
            // Any other orientation leaves the rotation at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }

            Matrix matrix = new Matrix();
            try {
                assert decodedBitmap != null;
                // Rotating about the centre with filtering, createBitmap sizes the result to the
                // rotated bounds, so ROTATE_90 turns a 4000x3000 image into 3000x4000.
                matrix.setRotate(rotate, ((float) decodedBitmap.getWidth()) / 2.0f, ((float) decodedBitmap.getHeight()) / 2.0f);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            Bitmap createBitmap = null;
            try {
                createBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
            }
            return createBitmap;
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * i and i2 are the output size; the smaller scale factor wins, so the whole bitmap fits and
     * the margin is split evenly. E.g. 200x100 into 100x100: scales 0.5 and 1, height2 = (100 -
     * 50) / 2 = 25, so it is drawn 100x50 at y 25, the rest transparent.
     */
    public static Bitmap centerCrop(Bitmap bitmap, int i, int i2, float f, float f2) {
        Bitmap createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        float f3 = (float) i;
        float width = f3 / ((float) bitmap.getWidth());
        float f4 = (float) i2;
        float height = f4 / ((float) bitmap.getHeight());
        float height2 = (f4 - (((float) bitmap.getHeight()) * width)) / 2.0f;
        float f5 = 0.0f;
        if (height2 < 0.0f) {
            f5 = (f3 - (((float) bitmap.getWidth()) * height)) / 2.0f;
            width = height;
            height2 = 0.0f;
        }
        Matrix matrix = new Matrix();
        // f multiplies the horizontal margin and f2 is added to the vertical one; since preScale
        // applies before this translation, both are in output pixels.
        matrix.postTranslate(f * f5, f2 + height2);
        Log.d("translation", "xTranslation :" + f5 + " yTranslation :" + height2);
        matrix.preScale(width, width);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        new Canvas(createBitmap).drawBitmap(bitmap, matrix, paint);
        return createBitmap;
    }
}
