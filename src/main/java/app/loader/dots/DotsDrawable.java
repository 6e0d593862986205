package app.loader.dots;

import app.loader.BaseDotsDrawable;

/**
 * Three-dot loading drawable; DotScaleListener animates each dot's scale.
 */
public class DotsDrawable extends BaseDotsDrawable {
    public float[] scales = {1.0f, 1.0f, 1.0f};
}
