/*
 * Loads a font resource as a Typeface for a context, delegating to ResourcesCompat.getFont.
 */
package app.common.res.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public class FontUtils {
    public static Typeface getFont(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
