/*
 * Kotlin no-argument lambda that returns a percent formatter for the default locale; a single
 * shared instance is provided.
 */
package app.format;

import java.text.NumberFormat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PercentFormatter extends Lambda<NumberFormat> implements Function0<NumberFormat> {
    public static final PercentFormatter instance = new PercentFormatter();

    public PercentFormatter() {
        // Arity 0 matches Function0, which takes no parameters.
        super(0);
    }

    @Override
    public NumberFormat invoke() {
        // Each call asks NumberFormat for a percent formatter.
        return NumberFormat.getPercentInstance();
    }
}
