/*
 * Two-state app status; isDisabled is true only for IN_ACTIVE and false for ACTIVE.
 */
package ir.tapsell.mediation.core.internal;

public enum AppStatus {
    ACTIVE,
    IN_ACTIVE;

    public static final AppStatus$Companion Companion = new AppStatus$Companion();

    public boolean isDisabled() {
        return this == IN_ACTIVE;
    }
}
