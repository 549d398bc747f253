/*
 * Converts dp to pixels using the system display density, rounded to nearest: density 1.5 and 15
 * dp give 23.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.res.Resources;

import kotlin.LazyKt;
import kotlin.math.MathKt;

public abstract class DimensionUtils {

    static {
        LazyKt.lazy(() -> Resources.getSystem().getDisplayMetrics().density);
    }

    public static final int dpToPx(int n) {
        return MathKt.roundToInt(Resources.getSystem().getDisplayMetrics().density * (float)n);
    }

}
