package c.e.b.c.e.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the Google Mobile Ads internal UnifiedNativeAd implementation (obfuscated name
 * c.e.b.c.e.a.s4). {@code c_4} is the icon (getIcon()) and its {@code b} the icon's Drawable.
 * Nothing makes one here, since every load gets no fill.
 */
public class s4 extends UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    public final Icon c_4;

    public s4(String headline, String body, String callToAction, Icon icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.c_4 = icon;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public NativeAd.Image getIcon() {
        return c_4;
    }

    /** Holds no resources, so there is nothing to release. */
    @Override
    public void destroy() {
    }

    /** The icon image; {@code b} is its Drawable. */
    public static class Icon extends NativeAd.Image {
        public final Drawable b;

        public Icon(Drawable drawable) {
            this.b = drawable;
        }

        @Override
        public Drawable getDrawable() {
            return b;
        }
    }
}
