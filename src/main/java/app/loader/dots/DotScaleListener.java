/*
 * Update listener for one dot. It copies the animator's current value into that dot's slot in the
 * scales array and asks for a redraw.
 */
package app.loader.dots;

import android.animation.ValueAnimator;

public class DotScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final DotsDrawable drawable;
    public final int index;

    public DotScaleListener(DotsDrawable drawable, int index) {
        this.drawable = drawable;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The index must be 0 to 2, matching the scales array used by draw.
        this.drawable.scales[this.index] = (Float) valueAnimator.getAnimatedValue();
        this.drawable.invalidateSelf();
    }
}
