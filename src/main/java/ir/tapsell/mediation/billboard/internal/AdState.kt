package ir.tapsell.mediation.billboard.internal

/**
 * Where an onboard ad stands: built, drawing its pages, paused with its host, or over.
 */
internal enum class AdState {
    INITIATED,
    ACTIVE,
    PAUSED,
    TERMINATED
}
