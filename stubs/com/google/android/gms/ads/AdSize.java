package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads 17-19 AdSize, with the one size the code uses: BANNER, 320x50 dp.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
