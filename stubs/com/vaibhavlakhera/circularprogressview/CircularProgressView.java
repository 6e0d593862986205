package com.vaibhavlakhera.circularprogressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.format.PercentFormatter;

/**
 * Stand-in for com.vaibhavlakhera CircularProgressView 0.1.2: a ring filled to the progress
 * (0..100) set by setProgress(progress, animate), with the percentage in its centre,
 * formatted by PercentFormatter.
 */
public class CircularProgressView extends View {

    private float progress;
    private ValueAnimator animator;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        // The attributes are only handed to View, and the ring, track and text colours are fixed
        // below, whereas the library's view takes them from its XML attributes.
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFF2196F3);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress, boolean animate) {
        float target = Math.max(0, Math.min(100, progress));
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(this.progress, target);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CircularProgressView.this.progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            this.progress = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size * 0.08f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x40808080);
        canvas.drawOval(oval, ringPaint);
        ringPaint.setColor(0xFF2196F3);
        canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
        textPaint.setTextSize(size * 0.22f);
        String text = PercentFormatter.instance.invoke().format(Math.round(progress) / 100.0);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
