/*
 * Declares an empty, final class with no fields, constructors or methods of its own.
 */
package ir.tapsell.mediation.ad.views.ntv;

public final class NativeAdViewUtils {
}
