/*
 * Visibility states mapped to Android View constants.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.NoWhenBranchMatchedException;

public enum Visibility2{
    GONE,
    INVISIBLE,
    VISIBLE;

    public static final VisibilityCompanion
    Companion = new VisibilityCompanion();


    /**
     * Returns View.GONE (8), View.INVISIBLE (4) or View.VISIBLE (0); the default branch only
     * guards against unmapped constants.
     */
    public final int toViewVisibility() {
        switch (this) {
            case GONE:
                return 8;
            case INVISIBLE:
                return 4;
            case VISIBLE:
                return 0;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
