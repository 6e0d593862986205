package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Stand-in for crystalrangeseekbar 1.1.3 CrystalRangeSeekbar (LONG data type): a bar with two
 * thumbs over whole values (seconds here). apply() sets the selection to [min, min + fixGap],
 * kept within the maximum. Dragging a thumb reports valueChanged, and releasing it finalValue.
 */
public class CrystalRangeSeekbar extends View {

    private float minValue;
    private float maxValue;
    private float fixGap;

    private float barMin;
    private float barMax;
    private float selectedMin;
    private float selectedMax;
    /** The thumb being dragged: 0 none, 1 the left, 2 the right. */
    private int dragging;

    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the thumb size is set here; values given in attrs, such as a min value or fix gap
        // from the layout, are ignored in this stub, unlike the library, which reads them from the
        // layout.
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    public void apply() {
        barMin = minValue;
        barMax = Math.max(maxValue, barMin);
        selectedMin = barMin;
        selectedMax = Math.min(barMin + fixGap, barMax);
        reportChange();
        invalidate();
    }

    /** Reports the current range at once, then on every move. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        reportChange();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    private void reportChange() {
        if (changeListener != null) {
            changeListener.valueChanged(Math.round((double) selectedMin), Math.round((double) selectedMax));
        }
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float width() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - left());
    }

    private float toX(float value) {
        return barMax > barMin ? left() + (value - barMin) / (barMax - barMin) * width() : left();
    }

    private float toValue(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - left()) / width()));
        return Math.round(barMin + fraction * (barMax - barMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float minX = toX(selectedMin);
        float maxX = toX(selectedMax);
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, left() + width(), y, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawLine(minX, y, maxX, y, paint);
        canvas.drawCircle(minX, y, thumbRadius, paint);
        canvas.drawCircle(maxX, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when they overlap, the side of the touch decides.
                float minDistance = Math.abs(x - toX(selectedMin));
                float maxDistance = Math.abs(x - toX(selectedMax));
                dragging = minDistance < maxDistance || (minDistance == maxDistance && x < toX(selectedMin)) ? 1 : 2;
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    dragging = 0;
                    if (finalValueListener != null) {
                        finalValueListener.finalValue(Math.round((double) selectedMin), Math.round((double) selectedMax));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = toValue(x);
        if (dragging == 1) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        reportChange();
        invalidate();
    }
}
