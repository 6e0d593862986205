/*
 * Animatable loader that draws three dots whose sizes pulse. On the first start it builds three
 * repeating scale animators, with staggered delays, and maps each one to a listener. Each start
 * reattaches those listeners and starts all three. The listeners write into the DotsDrawable
 * scales array, and draw reads that array. The code casts itself to DotsDrawable, so only that
 * subclass works.
 */
package app.loader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.loader.dots.DotScaleListener;
import app.loader.dots.DotsDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseDotsDrawable extends Drawable implements Animatable {
    /**
     * Shared default, used until the first bounds change.
     */
    public static final Rect EMPTY_RECT = new Rect();
    public ArrayList<ValueAnimator> animators;
    /**
     * Kept between stop and start, because stop detaches the listeners and start re-adds them from
     * this map.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();

    public int alpha = 255;
    public Rect bounds = EMPTY_RECT;
    public Paint paint;
    public boolean started;

    public BaseDotsDrawable() {
        this.paint = new Paint();
        // -1 as an ARGB color is opaque white.
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    // Draws three dots side by side, each scaled by its animated value
    public void draw(Canvas canvas) {
        Paint paint = this.paint;
        DotsDrawable dots = (DotsDrawable) this;
        // For bounds of 100 by 60, the radius is (60 - 8) / 6, about 8.67, and the diameter is
        // about 17.33.
        float radius = (Math.min(dots.bounds.width(), dots.bounds.height()) - 8.0f) / 6.0f;
        float centerX = dots.bounds.width() / 2;
        float diameter = 2.0f * radius;
        // With a centre of 50, the first dot sits at about 28.67 and the others at 50 and 71.33,
        // with a 4 px gap between them.
        float startX = centerX - (diameter + 4.0f);
        float centerY = dots.bounds.height() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float position = i;
            canvas.translate(position * 4.0f + (diameter * position + startX), centerY);
            float[] scales = dots.scales;
            // The scale runs between 1 and 0.3, so each dot shrinks around its own centre.
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0.0f, 0.0f, radius, paint);
            canvas.restore();
        }
    }

    public void setAlpha(int i) {
        this.alpha = i;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public int getOpacity() {
        return -1;
    }

    /**
     * Only the first animator is checked; start runs all three together. Before the first start
     * there are no animators, so nothing runs.
     */
    public boolean isRunning() {
        if (this.animators == null) {
            return false;
        }
        Iterator<ValueAnimator> it = this.animators.iterator();
        if (it.hasNext()) {
            return it.next().isRunning();
        }
        return false;
    }

    public void stop() {
        // Before the first start there are no animators, so this does nothing.
        if (this.animators != null) {
            Iterator<ValueAnimator> it = this.animators.iterator();
            while (it.hasNext()) {
                ValueAnimator next = it.next();
                if (next != null && next.isStarted()) {
                    // Detaching before end() stops the final value from reaching the scales array.
                    next.removeAllUpdateListeners();
                    next.end();
                }
            }
        }
    }

    public void start() {
        boolean it;
        // The animators and listeners are created only once, and later starts reuse them.
        if (!this.started) {
            DotsDrawable dots = (DotsDrawable) this;
            ArrayList<ValueAnimator> list = new ArrayList<>();
            int[] delays = {120, 240, 360};
            for (int i = 0; i < 3; i++) {
                // Each dot shrinks to 30% and returns, over 750 ms, repeating without end.
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
                animator.setDuration(750L);
                animator.setRepeatCount(-1);
                // Delays of 120, 240 and 360 ms offset the dots to make a wave.
                animator.setStartDelay(delays[i]);
                DotScaleListener listener = new DotScaleListener(dots, i);
                dots.listeners.put(animator, listener);
                list.add(animator);
            }
            this.animators = list;
            this.started = true;
        }
        if (this.animators != null) {
            Iterator<ValueAnimator> it2 = this.animators.iterator();
            if (it2.hasNext()) {
                it = it2.next().isStarted();
            } else {
                it = false;
            }
            // Only the first animator is checked, so calling start while running does not add
            // listeners twice.
            if (!it) {
                for (int i = 0; i < this.animators.size(); i++) {
                    ValueAnimator valueAnimator = this.animators.get(i);
                    ValueAnimator.AnimatorUpdateListener animatorUpdateListener = this.listeners.get(valueAnimator);
                    if (animatorUpdateListener != null) {
                        valueAnimator.addUpdateListener(animatorUpdateListener);
                    }
                    valueAnimator.start();
                }
                invalidateSelf();
            }
        }
    }

    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // A copy is stored, so later changes to the caller's Rect do not move the dots.
        this.bounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

}
