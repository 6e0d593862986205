/*
 * Drawable that paints a single bitmap at the canvas origin at its own pixel size. It takes its
 * intrinsic and minimum sizes from the bitmap when constructed, and alpha and color filter
 * settings go to the shared paint.
 */
package app.imagecrop.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapPreviewDrawable extends Drawable {

    public Bitmap bitmap;
    public int width;
    public int height;
    public Paint paint;

    public BitmapPreviewDrawable(Bitmap bitmap) {
        // The bitmap must be non-null, because its size is read immediately.
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.paint = new Paint();
        this.paint.setDither(true);
        // Filtering smooths the bitmap when the canvas scales it.
        this.paint.setFilterBitmap(true);
    }

    public void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    public int getOpacity() {
        // The bitmap may have transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    public int getIntrinsicWidth() {
        return this.width;
    }

    public int getIntrinsicHeight() {
        return this.height;
    }

    public int getMinimumWidth() {
        // The minimum size equals the bitmap size, so layouts are asked not to shrink it.
        return this.width;
    }

    public int getMinimumHeight() {
        return this.height;
    }

    public void draw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, so the frame stays empty instead.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            // Drawn at 0,0 without scaling to the bounds.
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        }
    }

}
