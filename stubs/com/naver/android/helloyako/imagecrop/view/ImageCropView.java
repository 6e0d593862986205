package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ImageView;

import app.imagecrop.anim.ScrollAnimator;
import app.imagecrop.attrs.ImageCropStyleable;
import app.imagecrop.drawable.BitmapPreviewDrawable;

/**
 * Stand-in for the helloyako ImageCropView (com.naver.android.helloyako.imagecrop.view), with the
 * members the code calls. It shows the image file given to setImageFilePath, scaled to cover a
 * crop window: the largest rect of the aspect ratio set by setAspectRatio(w, h) centred in the
 * view (inside the grid margins). Dragging pans the image (panBy), and a fling runs on through
 * ScrollAnimator posted on the Handler mHandler. getCroppedImage() returns the part of
 * the source bitmap under the crop window.
 */
public class ImageCropView extends ImageView {

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    private Bitmap bitmap;
    private int aspectWidth = 1;
    private int aspectHeight = 1;
    private double panX;
    private double panY;
    private final RectF cropRect = new RectF();
    private final Matrix matrix = new Matrix();

    private final Paint outsidePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float leftRightMargin;
    private final float topBottomMargin;

    private float lastX;
    private float lastY;
    private VelocityTracker velocityTracker;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ImageCropStyleable.ImageCropView);
        outsidePaint.setColor(a.getColor(ImageCropStyleable.ImageCropView_outsideLayerColor, 0x99000000));
        framePaint.setColor(a.getColor(ImageCropStyleable.ImageCropView_gridOuterColor, 0xFFFFFFFF));
        framePaint.setStrokeWidth(a.getDimension(ImageCropStyleable.ImageCropView_gridOuterStroke, 2 * context.getResources().getDisplayMetrics().density));
        leftRightMargin = a.getDimension(ImageCropStyleable.ImageCropView_gridLeftRightMargin, 0);
        topBottomMargin = a.getDimension(ImageCropStyleable.ImageCropView_gridTopBottomMargin, 0);
        a.recycle();
        framePaint.setStyle(Paint.Style.STROKE);
        setScaleType(ScaleType.MATRIX);
    }

    /** Shows the image file; a file that is not a readable image throws IllegalArgumentException. */
    public void setImageFilePath(String path) {
        Bitmap decoded = BitmapFactory.decodeFile(path);
        if (decoded == null) {
            throw new IllegalArgumentException("Not an image: " + path);
        }
        bitmap = decoded;
        panX = 0;
        panY = 0;
        setImageDrawable(new BitmapPreviewDrawable(decoded));
        updateMatrix();
    }

    public void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Aspect ratio must be positive: " + width + "x" + height);
        }
        aspectWidth = width;
        aspectHeight = height;
        updateMatrix();
    }

    public void panBy(double dx, double dy) {
        panX += dx;
        panY += dy;
        updateMatrix();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        RectF source = new RectF();
        if (getWidth() == 0 || getHeight() == 0) {
            fitCentred(0, 0, bitmap.getWidth(), bitmap.getHeight(), source);
        } else {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            inverse.mapRect(source, cropRect);
        }
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int right = Math.min(bitmap.getWidth(), Math.round(source.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(source.bottom));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    /** Puts into out the largest rect of the aspect ratio centred in the given bounds. */
    private void fitCentred(float left, float top, float right, float bottom, RectF out) {
        float width = Math.max(0, right - left);
        float height = Math.max(0, bottom - top);
        if (width * aspectHeight > height * aspectWidth) {
            width = height * aspectWidth / aspectHeight;
        } else {
            height = width * aspectHeight / aspectWidth;
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        out.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
    }

    /** Scales the image to cover the crop window and applies the pan, kept so the window stays covered. */
    private void updateMatrix() {
        fitCentred(getPaddingLeft() + leftRightMargin, getPaddingTop() + topBottomMargin,
                getWidth() - getPaddingRight() - leftRightMargin, getHeight() - getPaddingBottom() - topBottomMargin, cropRect);
        if (bitmap != null) {
            float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
            double slackX = (bitmap.getWidth() * scale - cropRect.width()) / 2;
            double slackY = (bitmap.getHeight() * scale - cropRect.height()) / 2;
            panX = Math.max(-slackX, Math.min(slackX, panX));
            panY = Math.max(-slackY, Math.min(slackY, panY));
            matrix.setScale(scale, scale);
            matrix.postTranslate((float) (cropRect.centerX() - bitmap.getWidth() * scale / 2 + panX),
                    (float) (cropRect.centerY() - bitmap.getHeight() * scale / 2 + panY));
            setImageMatrix(matrix);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), cropRect.top, outsidePaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), outsidePaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, outsidePaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, outsidePaint);
        // Only the outer frame is drawn: the library's view can also draw inner grid lines styled
        // by its gridInner attributes, which this stub neither reads nor draws.
        canvas.drawRect(cropRect, framePaint);
    }

    /**
     * Only one-finger drags and flings move the image here. The library's view also zooms with a
     * pinch, which this stub has no gesture for, so the scale stays fixed at just covering the
     * crop window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHandler.removeCallbacksAndMessages(null);
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                panBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    // A cubic ease-out starts at 3 * distance / duration, so this distance carries
                    // the release speed on over 300 ms.
                    double duration = 300;
                    double dx = velocityTracker.getXVelocity() * duration / 3000;
                    double dy = velocityTracker.getYVelocity() * duration / 3000;
                    velocityTracker.recycle();
                    velocityTracker = null;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && (dx != 0 || dy != 0)) {
                        mHandler.post(new ScrollAnimator(this, duration, System.currentTimeMillis(), dx, dy));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
