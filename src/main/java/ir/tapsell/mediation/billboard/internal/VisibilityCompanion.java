package ir.tapsell.mediation.billboard.internal;

/**
 * The companion object of {@link Visibility2}; it holds nothing.
 */
public final class VisibilityCompanion {
}
