/*
 * Pans an ImageCropView toward a target offset with cubic ease-out, one step per run. Each run
 * pans only by the change since the previous run. It re-posts itself to the view's handler until
 * the duration has passed.
 */
package app.imagecrop.anim;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

public class ScrollAnimator implements Runnable {
    public final ImageCropView view;
    public final double duration;
    public final long startTime;
    public final double targetX;
    public final double targetY;
    public double lastX;
    public double lastY;

    public ScrollAnimator(ImageCropView view, double duration, long startTime, double targetX,
                          double targetY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.lastX = 0.0d;
        this.lastY = 0.0d;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time is capped at the duration, so the final frame lands exactly on the target.
        double min = Math.min(this.duration, (double) (currentTimeMillis - this.startTime));
        // Cubic ease-out of the elapsed fraction
        double t = min / this.duration - 1.0d;
        // Halfway through, t is -0.5 and eased is 0.875. At the end, t is 0 and eased is 1.
        double eased = t * t * t + 1.0d;
        double x = this.targetX * eased;
        double y = eased * this.targetY;
        // Panning by the difference keeps the summed steps equal to targetX and targetY.
        this.view.panBy(x - this.lastX, y - this.lastY);
        this.lastX = x;
        this.lastY = y;
        if (min < this.duration) {
            this.view.mHandler.post(this);
        }
    }
}
