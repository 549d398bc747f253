package ir.tapsell.mediation.core.internal

/**
 * The mediation app key from the manifest, in one of its formats.
 */
sealed interface AppKey
