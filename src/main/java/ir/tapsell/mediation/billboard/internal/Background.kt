package ir.tapsell.mediation.billboard.internal

/**
 * The drawable behind a progress element: a spinning circle or a running bar.
 */
internal sealed interface Background
