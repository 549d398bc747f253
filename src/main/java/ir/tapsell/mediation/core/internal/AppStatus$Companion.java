/*
 * Empty holder type, created once as the companion of the app status enum.
 */
package ir.tapsell.mediation.core.internal;

public final class AppStatus$Companion {

}
