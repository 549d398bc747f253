package ir.tapsell.mediation.core.internal

/** Marks SDK API meant for the SDK's own modules, not for the host app. */
@Retention(AnnotationRetention.BINARY)
annotation class VisibleForInternalUse
