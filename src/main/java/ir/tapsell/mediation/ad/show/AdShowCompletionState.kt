package ir.tapsell.mediation.ad.show

/**
 * How a full-screen ad ended when it was closed.
 */
enum class AdShowCompletionState {
    COMPLETED,
    SKIPPED,
    UNKNOWN,
}
